/*
 * ViewModel reporting whether the Bundle's "term" string is null or empty, and holding a mutable
 * list of tab titles.
 */
package mobi.renlenor.rankhistorygraph.view

import android.os.Bundle
import androidx.lifecycle.ViewModel

class MainGraphHistoryViewModel(private val arguments: Bundle) : ViewModel() {

  val isTermEmpty: Boolean
    get() = arguments.getString("term").isNullOrEmpty()
  val tabTitles: MutableList<String> = mutableListOf()
}

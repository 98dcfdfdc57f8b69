/*
 * Kodein type token for Bundle, the argument type of the view model factory binding.
 */
package mobi.renlenor.rankhistorygraph.view

import android.os.Bundle
import org.kodein.di.TypeReference

class ViewModelBundleTypeReference : TypeReference<Bundle>()

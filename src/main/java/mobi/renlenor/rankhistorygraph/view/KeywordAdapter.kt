/*
 * RecyclerView adapter that shows keywords, each as a colour-tinted icon beside a text label, and
 * reports row taps by adapter position to an optional listener. Callers replace the contents
 * through setAll, which copies the given list but does not notify the RecyclerView, so a notify
 * call must follow for changes to appear.
 */
package mobi.renlenor.rankhistorygraph.view

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import mobi.renlenor.R
import mobi.renlenor.ui.CMTextView

class KeywordAdapter : RecyclerView.Adapter<KeywordAdapter.ViewHolder>() {

  data class Keyword(val color: Int, val text: String)

  interface EventListener {
    fun onItemClick(position: Int)
  }

  private val data = mutableListOf<Keyword>()
  var eventListener: EventListener? = null

  fun setAll(data: List<Keyword>) {
    this.data.clear()
    this.data.addAll(data)
  }

  override fun getItemCount(): Int = data.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
      ViewHolder(
          LayoutInflater.from(parent.context).inflate(R.layout.item_rank_graph_keyword, parent,
              false))

  override fun onBindViewHolder(holder: KeywordAdapter.ViewHolder, position: Int) {
    holder.bind(data[position])
  }

  override fun getItemId(position: Int): Long = position.toLong()

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(keyword: Keyword) {
    itemView.findViewById<ImageView>(R.id.menuIconImageView)
        .setColorFilter(keyword.color, PorterDuff.Mode.SRC_ATOP)
      itemView.findViewById<CMTextView>(R.id.keyWordNameTextView)
          .text = keyword.text
      itemView.setOnClickListener {
        // Read at click time rather than bind time, so the reported position stays current after
        // rows move.
        eventListener?.onItemClick(bindingAdapterPosition)
      }
    }
  }
}

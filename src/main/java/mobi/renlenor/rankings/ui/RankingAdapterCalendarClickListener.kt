/*
 * Forwards a tap on a ranking row to the adapter's content listener as a calendar click for that
 * row's item.
 */
package mobi.renlenor.rankings.ui

import android.view.View

class RankingAdapterCalendarClickListener(
    private val holder: RankingAdapter.ContentViewHolder,
    private val item: RankingContent
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.adapter.contentListener.onCalendarClick(item)
    }
}

/*
 * Handles a tap on the week-rank column header by flipping that column's sort direction. It then
 * has the adapter sort by SortBy.W from the header's position, writes the new header back into the
 * list and redraws it.
 */
package mobi.renlenor.rankings.ui

import android.view.View

class RankingAdapterSortByWeekRankClickListener(
    private val holder: RankingAdapter.HeaderViewHolder,
    private val item: RankingHeader
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A column with no order (null) starts ascending, and a set order is negated, so false
        // becomes true.
        val isWeekRankSortedAscending = if (item.isWeekRankSortedAscending == null) {
            true
        } else {
            !item.isWeekRankSortedAscending
        }
        // Toggle this column's order and clear the order of every other column
        val header = item.copy(
            isTermSortedAscending = null,
            isTermConditionSortedAscending = null,
            isRankSortedAscending = null,
            isDayRankSortedAscending = null,
            isWeekRankSortedAscending = isWeekRankSortedAscending,
            isMonthRankSortedAscending = null
        )

        if (header.isWeekRankSortedAscending != null) {
            holder.adapter.sort(
                holder.bindingAdapterPosition,
                RankingAdapter.SortBy.W,
                header.isWeekRankSortedAscending
            )
        }
        // Sort, write-back and notify all take bindingAdapterPosition, so they all act on the
        // tapped header's position.
        holder.adapter.rankingList[holder.bindingAdapterPosition] = header
        holder.adapter.notifyItemChanged(holder.bindingAdapterPosition)
        // The icon follows the new header, which reflects the order just applied.
        holder.setSortingImage(header)
    }
}

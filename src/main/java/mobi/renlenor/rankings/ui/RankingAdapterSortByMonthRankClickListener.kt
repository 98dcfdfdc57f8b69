/*
 * Handles a tap on the month-rank column header by flipping that column's sort direction. It then
 * has the adapter sort by SortBy.M from the header's position, writes the new header back into the
 * list and redraws it.
 */
package mobi.renlenor.rankings.ui

import android.view.View

class RankingAdapterSortByMonthRankClickListener(
    private val holder: RankingAdapter.HeaderViewHolder,
    private val item: RankingHeader
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // An unsorted column (null) starts ascending, and a sorted one reverses, so ascending true
        // becomes false.
        val isMonthRankSortedAscending = if (item.isMonthRankSortedAscending == null) {
            true
        } else {
            !item.isMonthRankSortedAscending
        }
        // Toggle this column's order and clear the order of every other column
        val header = item.copy(
            isTermSortedAscending = null,
            isTermConditionSortedAscending = null,
            isRankSortedAscending = null,
            isDayRankSortedAscending = null,
            isWeekRankSortedAscending = null,
            isMonthRankSortedAscending = isMonthRankSortedAscending
        )

        if (header.isMonthRankSortedAscending != null) {
            holder.adapter.sort(
                holder.bindingAdapterPosition,
                RankingAdapter.SortBy.M,
                header.isMonthRankSortedAscending
            )
        }
        // Every step reads bindingAdapterPosition, so sort, the write-back and notifyItemChanged
        // all use the same header position.
        holder.adapter.rankingList[holder.bindingAdapterPosition] = header
        holder.adapter.notifyItemChanged(holder.bindingAdapterPosition)
        // The icon is set from the new header, not from the stale item, so it shows the order just
        // chosen.
        holder.setSortingImage(header)
    }
}

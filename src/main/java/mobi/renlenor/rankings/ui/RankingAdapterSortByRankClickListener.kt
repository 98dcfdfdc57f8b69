/*
 * Handles a tap on the rank column header by flipping that column's sort direction. It then has
 * the adapter sort by SortBy.RANK from the header's position, writes the new header back into the
 * list and redraws it.
 */
package mobi.renlenor.rankings.ui

import android.view.View

class RankingAdapterSortByRankClickListener(
    private val holder: RankingAdapter.HeaderViewHolder,
    private val item: RankingHeader
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The first tap gives ascending (null becomes true), and each later tap inverts the stored
        // value.
        val isRankSortedAscending = if (item.isRankSortedAscending == null) {
            true
        } else {
            !item.isRankSortedAscending
        }
        // Toggle this column's order and clear the order of every other column
        val header = item.copy(
            isTermSortedAscending = null,
            isTermConditionSortedAscending = null,
            isRankSortedAscending = isRankSortedAscending,
            isDayRankSortedAscending = null,
            isWeekRankSortedAscending = null,
            isMonthRankSortedAscending = null
        )

        // The field was just set from a non-null Boolean, and this check lets it be passed to sort
        // unwrapped.
        if (header.isRankSortedAscending != null) {
            holder.adapter.sort(
                holder.bindingAdapterPosition,
                RankingAdapter.SortBy.RANK,
                header.isRankSortedAscending
            )
        }
        // The rebuilt header goes back at the same position before notifyItemChanged, so the
        // rebind sees the new order.
        holder.adapter.rankingList[holder.bindingAdapterPosition] = header
        holder.adapter.notifyItemChanged(holder.bindingAdapterPosition)
        holder.setSortingImage(header)
    }
}

/*
 * Handles a tap on the term column header by flipping that column's sort direction. It then has
 * the adapter sort by SortBy.TERM from the header's position, writes the new header back into the
 * list and redraws it.
 */
package mobi.renlenor.rankings.ui

import android.view.View

class RankingAdapterSortByTermClickListener(
    private val holder: RankingAdapter.HeaderViewHolder,
    private val item: RankingHeader
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Ascending is the default when the column has no order (null), and the direction inverts
        // on each later tap.
        val isTermSortedAscending = if (item.isTermSortedAscending == null) {
            true
        } else {
            !item.isTermSortedAscending
        }
        // Toggle this column's order and clear the order of every other column
        val header = item.copy(
            isTermSortedAscending = isTermSortedAscending,
            isTermConditionSortedAscending = null,
            isRankSortedAscending = null,
            isDayRankSortedAscending = null,
            isWeekRankSortedAscending = null,
            isMonthRankSortedAscending = null
        )

        if (header.isTermSortedAscending != null) {
            holder.adapter.sort(
                holder.bindingAdapterPosition,
                RankingAdapter.SortBy.TERM,
                header.isTermSortedAscending
            )
        }
        // The header is stored at its position so the adapter's list keeps the order now in use.
        holder.adapter.rankingList[holder.bindingAdapterPosition] = header
        holder.adapter.notifyItemChanged(holder.bindingAdapterPosition)
        // The sort icon for this holder is refreshed from the new header.
        holder.setSortingImage(header)
    }
}

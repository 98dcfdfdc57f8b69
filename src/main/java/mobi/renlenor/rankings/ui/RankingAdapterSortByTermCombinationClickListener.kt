/*
 * Handles a tap on the term-combination column header by flipping that column's sort direction,
 * held in isTermConditionSortedAscending. It then has the adapter sort by SortBy.TERM_COMBINATION
 * from the header's position, writes the new header back and redraws it.
 */
package mobi.renlenor.rankings.ui

import android.view.View

class RankingAdapterSortByTermCombinationClickListener(
    private val holder: RankingAdapter.HeaderViewHolder,
    private val item: RankingHeader
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // null gives true, so an unsorted column starts ascending, and true or false is negated on
        // every later tap.
        val isTermConditionSortedAscending = if (item.isTermConditionSortedAscending == null) {
            true
        } else {
            !item.isTermConditionSortedAscending
        }
        // Toggle this column's order and clear the order of every other column
        val header = item.copy(
            isTermSortedAscending = null,
            isTermConditionSortedAscending = isTermConditionSortedAscending,
            isRankSortedAscending = null,
            isDayRankSortedAscending = null,
            isWeekRankSortedAscending = null,
            isMonthRankSortedAscending = null
        )

        // The check lets the nullable field be handed to sort as a Boolean.
        if (header.isTermConditionSortedAscending != null) {
            holder.adapter.sort(
                holder.bindingAdapterPosition,
                RankingAdapter.SortBy.TERM_COMBINATION,
                header.isTermConditionSortedAscending
            )
        }
        // The new header replaces the old one at the tapped position, and the row is then rebound.
        holder.adapter.rankingList[holder.bindingAdapterPosition] = header
        holder.adapter.notifyItemChanged(holder.bindingAdapterPosition)
        holder.setSortingImage(header)
    }
}

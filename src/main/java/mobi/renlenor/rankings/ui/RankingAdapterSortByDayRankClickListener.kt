/*
 * Handles a tap on the day-rank column header by flipping that column's sort direction. It then
 * has the adapter sort by SortBy.D from the header's position, writes the new header back into the
 * list and redraws it.
 */
package mobi.renlenor.rankings.ui

import android.view.View

class RankingAdapterSortByDayRankClickListener(
    private val holder: RankingAdapter.HeaderViewHolder,
    private val item: RankingHeader
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A column with no order yet starts ascending (null gives true); otherwise the order
        // flips, so true gives false and false gives true.
        val isDayRankSortedAscending = if (item.isDayRankSortedAscending == null) {
            true
        } else {
            !item.isDayRankSortedAscending
        }
        // Toggle this column's order and clear the order of every other column
        val header = item.copy(
            isTermSortedAscending = null,
            isTermConditionSortedAscending = null,
            isRankSortedAscending = null,
            isDayRankSortedAscending = isDayRankSortedAscending,
            isWeekRankSortedAscending = null,
            isMonthRankSortedAscending = null
        )

        // The null check smart-casts the field, so sort receives a plain Boolean.
        if (header.isDayRankSortedAscending != null) {
            holder.adapter.sort(
                holder.bindingAdapterPosition,
                RankingAdapter.SortBy.D,
                header.isDayRankSortedAscending
            )
        }
        // The copy replaces the old header at its own position, so the list matches what is drawn.
        holder.adapter.rankingList[holder.bindingAdapterPosition] = header
        holder.adapter.notifyItemChanged(holder.bindingAdapterPosition)
        holder.setSortingImage(header)
    }
}

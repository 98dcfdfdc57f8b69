/*
 * Shows a flat list of ranking rows in a RecyclerView, where header items split the list into
 * sections and the content items after each header belong to that header. The caller fills
 * rankingList through clear() and add() and sets the orientation flag. RecyclerView then calls
 * getItemViewType, onCreateViewHolder and onBindViewHolder, which pick the header or content
 * holder by the item's class. Both holders read the shared isLandscapeOrientation flag at bind
 * time to show or hide the day, week and month columns. Tapping a header column leads to sort(),
 * which reorders only that header's section using one of the comparator classes at the end of the
 * file.
 */
package mobi.renlenor.rankings.ui

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import mobi.renlenor.R

/**
 * Every item in rankingList must be a RankingHeader or a RankingContent, because getItemViewType
 * throws for any other type. The context is used to resolve text colors and the rank_101_plus
 * string while content rows are bound.
 */
class RankingAdapter(
	internal val contentListener: ContentEventListener,
	private val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	/**
	 * Callbacks for the graph and calendar icons of a content row, each given that row's
	 * RankingContent.
	 */
	interface ContentEventListener {
		fun onGraphClick(rankingContent: RankingContent)
		fun onCalendarClick(rankingContent: RankingContent)
	}
	
	/**
	 * Read only when a row is bound. Changing it does not notify RecyclerView, so rows already on
	 * screen keep their old column visibility until they are bound again.
	 */
	internal var isLandscapeOrientation = false
	/**
	 * Each header comes before its own content items. sort() depends on this order to find where a
	 * section ends.
	 */
	internal val rankingList: MutableList<RankingViewType> = mutableListOf()
	
	/**
	 * Selects the field sort() orders by. D, W and M use yesterdayRank, weekAgoRank and
	 * monthAgoRank respectively.
	 */
	enum class SortBy {
		TERM,
		TERM_COMBINATION,
		RANK,
		D,
		W,
		M
	}
	
	/**
	 * Does not notify RecyclerView, so the caller has to signal the data change after refilling
	 * the list.
	 */
	fun clear() {
		rankingList.clear()
	}
	
	/**
	 * runCatching swallows any exception thrown by the add. Like clear(), this does not notify
	 * RecyclerView.
	 */
	fun add(rankingView: RankingViewType) {
		runCatching { rankingList.add(rankingView) }
	}
	
	val isEmpty: Boolean
		get() = rankingList.isEmpty()
	
	fun setLandscapeOrientation(isLandscape: Boolean) {
		isLandscapeOrientation = isLandscape
	}
	
	/**
	 * position is the header's index. The sorted range runs from the row after the header up to
	 * the next header, or to the end of the list. For example, with [H, C, C, C, H, C] and
	 * position 0, from is 1, until is 4, and three rows are sorted. When isSortedAscending is true
	 * the Desc comparator is used, and when it is false the Asc comparator is used.
	 */
	internal fun sort(position: Int, type: SortBy, isSortedAscending: Boolean) {
		val from = position + 1
		// The section ends before the next header
		val until = (from until rankingList.size).firstOrNull { rankingList[it] is RankingHeader } ?: rankingList.size
		// subList is a live view, so Collections.sort writes the new order straight back into
		// rankingList. The range holds no headers, so the comparators' casts to RankingContent
		// succeed.
		val sort = rankingList.subList(from, until)
		when(type) {
			SortBy.TERM -> {
				if(isSortedAscending) {
					// The range is empty when the header is the last item or is directly followed
					// by another header. In that case no sort is run.
					if(!sort.isEmpty()) {
						Collections.sort(
							sort,
							DescByTermComparator()
						)
					}
				}
				else {
					if(!sort.isEmpty()) {
						Collections.sort(
							sort,
							AscByTermComparator()
						)
					}
				}
			}
			SortBy.TERM_COMBINATION -> {
				if(isSortedAscending) {
					if(!sort.isEmpty()) {
						Collections.sort(
							sort,
							DescByTermCombComparator()
						)
					}
				}
				else {
					if(!sort.isEmpty()) {
						Collections.sort(
							sort,
							AscByTermCombComparator()
						)
					}
				}
			}
			SortBy.RANK -> {
				if(isSortedAscending) {
					if(!sort.isEmpty()) {
						Collections.sort(
							sort,
							DescByRankComparator()
						)
					}
				}
				else {
					if(!sort.isEmpty()) {
						Collections.sort(
							sort,
							AscByRankComparator()
						)
					}
				}
			}
			SortBy.D -> {
				if(isSortedAscending) {
					if(!sort.isEmpty()) {
						Collections.sort(
							sort,
							DescByDComparator()
						)
					}
				}
				else {
					if(!sort.isEmpty()) {
						Collections.sort(
							sort,
							AscByDComparator()
						)
					}
				}
			}
			SortBy.W -> {
				if(isSortedAscending) {
					if(!sort.isEmpty()) {
						Collections.sort(
							sort,
							DescByWComparator()
						)
					}
				}
				else {
					if(!sort.isEmpty()) {
						Collections.sort(
							sort,
							AscByWComparator()
						)
					}
				}
			}
			SortBy.M -> {
				if(isSortedAscending) {
					if(!sort.isEmpty()) {
						Collections.sort(
							sort,
							DescByMComparator()
						)
					}
				}
				else {
					if(!sort.isEmpty()) {
						Collections.sort(
							sort,
							AscByMComparator()
						)
					}
				}
			}
		}
		// Rebinds only the rows of this section, with count until - from (3 in the example above).
		// The header row itself is not rebound by this call.
		notifyItemRangeChanged(from, until - from)
	}
	
	/**
	 * viewType comes from getItemViewType. Any other value throws IndexOutOfBoundsException.
	 */
	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): RecyclerView.ViewHolder {
		when(viewType) {
			HEADER_VIEW_TYPE -> {
				val view = LayoutInflater
					.from(parent.context)
					.inflate(R.layout.item_ranking_header, parent, false)
				return HeaderViewHolder(view)
			}
			CONTENT_VIEW_TYPE -> {
				val view = LayoutInflater
					.from(parent.context)
					.inflate(R.layout.item_ranking_content, parent, false)
				return ContentViewHolder(view)
			}
			else -> throw IndexOutOfBoundsException()
		}
	}
	
	override fun getItemCount(): Int {
		return rankingList.size
	}
	
	/**
	 * The holder class always matches the item class at this position, because both come from the
	 * same rankingList entry through getItemViewType.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val type = rankingList[position]
		if(holder is HeaderViewHolder) {
			holder.bind(type as RankingHeader)
		}
		else if(holder is ContentViewHolder) {
			// A row is the last of its section when the next item is a header or when it is the
			// last item in the list. The lastIndex check guards position + 1 against running past
			// the end. For [H, C, C, H, C], positions 2 and 4 give true and position 1 gives
			// false.
			if((position != rankingList.lastIndex && rankingList[position + 1] is RankingHeader) || position == rankingList.size - 1) {
				holder.bind(type as RankingContent, true)
			}
			else {
				holder.bind(type as RankingContent)
			}
		}
	}
	
	/**
	 * Returns the ids declared in the companion object. These ids are matched in
	 * onCreateViewHolder.
	 */
	override fun getItemViewType(position: Int): Int {
		return when {
			rankingList[position] is RankingHeader  -> HEADER_VIEW_TYPE
			rankingList[position] is RankingContent -> CONTENT_VIEW_TYPE
			else                                    -> throw IndexOutOfBoundsException()
		}
	}
	
	/**
	 * Inner class, so it can read the adapter's isLandscapeOrientation and pass itself to the sort
	 * click listeners.
	 */
	inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		
		/**
		 * Gives code that holds only this holder access to the enclosing adapter, for example the
		 * listener objects created in setClickListeners.
		 */
		internal val adapter: RankingAdapter get() = this@RankingAdapter
		
		private val headerLinearLayout: LinearLayout = itemView.findViewById(R.id.headerLinearLayout)
		
		/**
		 * Called on every bind, so a recycled holder gets its icons, listeners and column
		 * visibility reset for the current header.
		 */
		fun bind(item: RankingHeader) {
			headerLinearLayout.setBackgroundResource(R.drawable.shadow_rounded_top_corners_rectangle_white)
			setSortingImage(item)
			setContentVisibility(isLandscapeOrientation)
			setClickListeners(item)
			setLayoutVisibility(isLandscapeOrientation)
		}
		
		/**
		 * In portrait, GONE is used instead of INVISIBLE, so the hidden day, week and month
		 * columns take up no width.
		 */
		private fun setLayoutVisibility(isLandscapeOrientation: Boolean) {
			if(isLandscapeOrientation) {
				val mDayLinearLayout: LinearLayout = headerLinearLayout.findViewById(R.id.dayLinearLayout)
				mDayLinearLayout.visibility = View.VISIBLE
				val mWeekLinearLayout: LinearLayout = headerLinearLayout.findViewById(R.id.weekLinearLayout)
				mWeekLinearLayout.visibility = View.VISIBLE
				val mMonthLinearLayout: LinearLayout = headerLinearLayout.findViewById(R.id.monthLinearLayout)
				mMonthLinearLayout.visibility = View.VISIBLE
			}
			else {
				val mDayLinearLayout: LinearLayout = headerLinearLayout.findViewById(R.id.dayLinearLayout)
				mDayLinearLayout.visibility = View.GONE
				val mWeekLinearLayout: LinearLayout = headerLinearLayout.findViewById(R.id.weekLinearLayout)
				mWeekLinearLayout.visibility = View.GONE
				val mMonthLinearLayout: LinearLayout = headerLinearLayout.findViewById(R.id.monthLinearLayout)
				mMonthLinearLayout.visibility = View.GONE
			}
		}
		
		/**
		 * Applies the same visibility rule as setLayoutVisibility to the same three layouts.
		 */
		private fun setContentVisibility(isLandscapeOrientation: Boolean) {
			if(!isLandscapeOrientation) {
				val mDayLinearLayout: LinearLayout = headerLinearLayout.findViewById(R.id.dayLinearLayout)
				mDayLinearLayout.visibility = View.GONE
				val mWeekLinearLayout: LinearLayout = headerLinearLayout.findViewById(R.id.weekLinearLayout)
				mWeekLinearLayout.visibility = View.GONE
				val mMonthLinearLayout: LinearLayout = headerLinearLayout.findViewById(R.id.monthLinearLayout)
				mMonthLinearLayout.visibility = View.GONE
			}
			else {
				val mDayLinearLayout: LinearLayout = headerLinearLayout.findViewById(R.id.dayLinearLayout)
				mDayLinearLayout.visibility = View.VISIBLE
				val mWeekLinearLayout: LinearLayout = headerLinearLayout.findViewById(R.id.weekLinearLayout)
				mWeekLinearLayout.visibility = View.VISIBLE
				val mMonthLinearLayout: LinearLayout = headerLinearLayout.findViewById(R.id.monthLinearLayout)
				mMonthLinearLayout.visibility = View.VISIBLE
			}
		}
		
		/**
		 * Each of the six header fields is a nullable Boolean with three states: null gives
		 * ic_sort, false gives ic_up, and true gives ic_down. Each column is set on its own, so
		 * several columns can show a direction at the same time.
		 */
		internal fun setSortingImage(item: RankingHeader) {
			when(item.isTermSortedAscending) {
				null -> this.itemView.findViewById<ImageView>(R.id.termImageView).setImageResource(R.drawable.ic_sort)
				false -> this.itemView.findViewById<ImageView>(R.id.termImageView).setImageResource(R.drawable.ic_up)
				else -> this.itemView.findViewById<ImageView>(R.id.termImageView).setImageResource(R.drawable.ic_down)
			}
			when(item.isTermConditionSortedAscending) {
				null -> this.itemView.findViewById<ImageView>(R.id.termConditionImageView).setImageResource(R.drawable.ic_sort)
				false -> this.itemView.findViewById<ImageView>(R.id.termConditionImageView).setImageResource(R.drawable.ic_up)
				else -> this.itemView.findViewById<ImageView>(R.id.termConditionImageView).setImageResource(R.drawable.ic_down)
			}
			when(item.isRankSortedAscending) {
				null -> this.itemView.findViewById<ImageView>(R.id.rankImageView).setImageResource(R.drawable.ic_sort)
				false -> this.itemView.findViewById<ImageView>(R.id.rankImageView).setImageResource(R.drawable.ic_up)
				else -> this.itemView.findViewById<ImageView>(R.id.rankImageView).setImageResource(R.drawable.ic_down)
			}
			when(item.isDayRankSortedAscending) {
				null -> this.itemView.findViewById<ImageView>(R.id.dayImageView).setImageResource(R.drawable.ic_sort)
				false -> this.itemView.findViewById<ImageView>(R.id.dayImageView).setImageResource(R.drawable.ic_up)
				else -> this.itemView.findViewById<ImageView>(R.id.dayImageView).setImageResource(R.drawable.ic_down)
			}
			when(item.isWeekRankSortedAscending) {
				null -> this.itemView.findViewById<ImageView>(R.id.weekImageView).setImageResource(R.drawable.ic_sort)
				false -> this.itemView.findViewById<ImageView>(R.id.weekImageView).setImageResource(R.drawable.ic_up)
				else -> this.itemView.findViewById<ImageView>(R.id.weekImageView).setImageResource(R.drawable.ic_down)
			}
			when(item.isMonthRankSortedAscending) {
				null -> this.itemView.findViewById<ImageView>(R.id.monthImageView).setImageResource(R.drawable.ic_sort)
				false -> this.itemView.findViewById<ImageView>(R.id.monthImageView).setImageResource(R.drawable.ic_up)
				else -> this.itemView.findViewById<ImageView>(R.id.monthImageView).setImageResource(R.drawable.ic_down)
			}
		}
		
		/**
		 * New listeners are built on every bind from this holder and the current item, so a
		 * recycled header never acts on the item it showed before.
		 */
		private fun setClickListeners(item: RankingHeader) {
			headerLinearLayout.findViewById<LinearLayout>(R.id.termLinearLayout).setOnClickListener(RankingAdapterSortByTermClickListener(this, item))
			headerLinearLayout.findViewById<LinearLayout>(R.id.termConditionLinearLayout).setOnClickListener(RankingAdapterSortByTermCombinationClickListener(this, item))
			headerLinearLayout.findViewById<LinearLayout>(R.id.rankLinearLayout).setOnClickListener(RankingAdapterSortByRankClickListener(this, item))
			headerLinearLayout.findViewById<LinearLayout>(R.id.dayLinearLayout).setOnClickListener(RankingAdapterSortByDayRankClickListener(this, item))
			headerLinearLayout.findViewById<LinearLayout>(R.id.weekLinearLayout).setOnClickListener(RankingAdapterSortByWeekRankClickListener(this, item))
			headerLinearLayout.findViewById<LinearLayout>(R.id.monthLinearLayout).setOnClickListener(RankingAdapterSortByMonthRankClickListener(this, item))
		}
	}
	
	/**
	 * Inner class, so it reads the adapter's context and orientation flag directly.
	 */
	inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		
		internal val adapter: RankingAdapter get() = this@RankingAdapter
		
		private val contentElement: LinearLayout = itemView.findViewById(R.id.rankingContentLinearLayout)
		
		/**
		 * isLast defaults to false and only affects the background drawable. onBindViewHolder
		 * passes true for the final row of each section.
		 */
		fun bind(item: RankingContent, isLast: Boolean = false) {
			setupRankColor(item)
			setupLayoutVisibility(isLandscapeOrientation)
			setupLayoutText(item, isLandscapeOrientation)
			setupClickListeners(item)
			// Below API 23 the background is never set here, so the row keeps its layout default
			// or whatever an earlier bind left on the recycled view.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				setItemBackgroundColor(isLast)
			}
			setLayoutVisibility(isLandscapeOrientation)
		}
		
		/**
		 * The check for "501" runs first, so that value never goes through parseInt against
		 * yesterdayRank. Otherwise both strings are parsed as ints. A higher number than yesterday
		 * gives the down color, a lower one gives the up color, and an equal one gives the eq
		 * color. For example, rank "3" against yesterday "7" gives the up color. A string that is
		 * not numeric throws NumberFormatException.
		 */
		private fun setupRankColor(item: RankingContent) {
			when {
				item.rank == "501" -> {
					itemView.findViewById<TextView>(R.id.rankTextView).setTextColor(ContextCompat.getColor(context, R.color.txt_eq_color))
				}
				Integer.parseInt(item.rank) > Integer.parseInt(item.yesterdayRank) -> {
					itemView.findViewById<TextView>(R.id.rankTextView).setTextColor(ContextCompat.getColor(context, R.color.txt_down_color))
				}
				Integer.parseInt(item.rank) < Integer.parseInt(item.yesterdayRank) -> {
					itemView.findViewById<TextView>(R.id.rankTextView).setTextColor(ContextCompat.getColor(context, R.color.txt_up_color))
				}
				else -> {
					itemView.findViewById<TextView>(R.id.rankTextView).setTextColor(ContextCompat.getColor(context, R.color.txt_eq_color))
				}
			}
		}
		
		/**
		 * Repeats setupLayoutVisibility, but looks the views up through contentElement instead of
		 * itemView. The visibility applied here is the one that remains.
		 */
		private fun setLayoutVisibility(isLandscapeOrientation: Boolean) {
			if(isLandscapeOrientation) {
				val mDayTextView: TextView = contentElement.findViewById(R.id.dayRankTextView)
				mDayTextView.visibility = View.VISIBLE
				val mWeekTextView: TextView = contentElement.findViewById(R.id.weekRankTextView)
				mWeekTextView.visibility = View.VISIBLE
				val mMonthTextView: TextView = contentElement.findViewById(R.id.monthRankTextView)
				mMonthTextView.visibility = View.VISIBLE
			}
			else {
				val mDayTextView: TextView = contentElement.findViewById(R.id.dayRankTextView)
				mDayTextView.visibility = View.GONE
				val mWeekTextView: TextView = contentElement.findViewById(R.id.weekRankTextView)
				mWeekTextView.visibility = View.GONE
				val mMonthTextView: TextView = contentElement.findViewById(R.id.monthRankTextView)
				mMonthTextView.visibility = View.GONE
			}
		}
		
		/**
		 * For each rank field, the value "501" is shown as the rank_101_plus string instead of the
		 * raw text. Any other value is shown as it is.
		 */
		private fun setupLayoutText(item: RankingContent, isLandscapeOrientation: Boolean) {
			if(item.rank == "501") {
				val mRankTextView: TextView = contentElement.findViewById(R.id.rankTextView)
				mRankTextView.text = context.getString(R.string.rank_101_plus)
			}
			else {
				val mRankTextView: TextView = contentElement.findViewById(R.id.rankTextView)
				mRankTextView.text = item.rank
			}
			val mTermTextView: TextView = contentElement.findViewById(R.id.termTextView)
			mTermTextView.text = item.name
			val mTermCombinationTextView: TextView = contentElement.findViewById(R.id.termCombinationTextView)
			mTermCombinationTextView.text = item.termCombination
			// In portrait the day, week and month texts are not updated, so a recycled row may
			// still hold an older item's values in those hidden views.
			if(isLandscapeOrientation) {
				if(item.yesterdayRank == "501") {
					val mDayTextView: TextView = contentElement.findViewById(R.id.dayRankTextView)
					mDayTextView.text = context.getString(R.string.rank_101_plus)
				}
				else {
					val mDayTextView: TextView = contentElement.findViewById(R.id.dayRankTextView)
					mDayTextView.text = item.yesterdayRank
				}
				if(item.weekAgoRank == "501") {
					val mWeekTextView: TextView = contentElement.findViewById(R.id.weekRankTextView)
					mWeekTextView.text = context.getString(R.string.rank_101_plus)
				}
				else {
					val mWeekTextView: TextView = contentElement.findViewById(R.id.weekRankTextView)
					mWeekTextView.text = item.weekAgoRank
				}
				if(item.monthAgoRank == "501") {
					val mMonthTextView: TextView = contentElement.findViewById(R.id.monthRankTextView)
					mMonthTextView.text = context.getString(R.string.rank_101_plus)
				}
				else {
					val mMonthTextView: TextView = contentElement.findViewById(R.id.monthRankTextView)
					mMonthTextView.text = item.monthAgoRank
				}
			}
		}
		
		/**
		 * Uses GONE in portrait, so the hidden columns give their width to the visible ones.
		 */
		private fun setupLayoutVisibility(isLandscapeOrientation: Boolean) {
			if(isLandscapeOrientation) {
				val mDayTextView: View = itemView.findViewById(R.id.dayRankTextView)
				mDayTextView.visibility = View.VISIBLE
				val mWeekTextView: View = itemView.findViewById(R.id.weekRankTextView)
				mWeekTextView.visibility = View.VISIBLE
				val mMonthTextView: View = itemView.findViewById(R.id.monthRankTextView)
				mMonthTextView.visibility = View.VISIBLE
			}
			else {
				val mDayTextView: View = itemView.findViewById(R.id.dayRankTextView)
				mDayTextView.visibility = View.GONE
				val mWeekTextView: View = itemView.findViewById(R.id.weekRankTextView)
				mWeekTextView.visibility = View.GONE
				val mMonthTextView: View = itemView.findViewById(R.id.monthRankTextView)
				mMonthTextView.visibility = View.GONE
			}
		}
		
		/**
		 * Rebuilt on every bind from this holder and the current item, so the icons always refer
		 * to the row being shown.
		 */
		private fun setupClickListeners(item: RankingContent) {
			itemView.findViewById<View>(R.id.graphIconImageView).setOnClickListener(RankingAdapterGraphClickListener(this, item))
			itemView.findViewById<View>(R.id.calendarIconImageView).setOnClickListener(RankingAdapterCalendarClickListener(this, item))
		}
		
		/**
		 * Parity comes from the absolute adapter position, with headers counted, not from the
		 * position within the section. For example, a last row at position 4 gets the white
		 * bottom-rounded drawable, and a middle row at position 3 gets the gray left-right
		 * drawable. If bindingAdapterPosition is NO_POSITION (-1), then -1 % 2 is -1, so the row
		 * is treated as odd.
		 */
		private fun setItemBackgroundColor(isLast: Boolean) {
			val isEven = bindingAdapterPosition % 2 == 0
			when {
				isLast && isEven -> {
					itemView.findViewById<View>(R.id.rankingContentLinearLayout).setBackgroundResource(R.drawable.shadow_rounded_bottom_corners_rectangle_white)
				}
				isLast && !isEven -> {
					itemView.findViewById<View>(R.id.rankingContentLinearLayout).setBackgroundResource(R.drawable.shadow_rounded_bottom_corners_rectangle_gray)
				}
				isEven -> {
					itemView.findViewById<View>(R.id.rankingContentLinearLayout).setBackgroundResource(R.drawable.shadow_left_right_rectangle_white)
				}
				else -> {
					itemView.findViewById<View>(R.id.rankingContentLinearLayout).setBackgroundResource(R.drawable.shadow_left_right_rectangle_gray)
				}
			}
		}
	}
	
	/**
	 * Compares names without regard to case, with the operands swapped so that later names come
	 * first.
	 */
	inner class DescByTermComparator : Comparator<RankingViewType> {
		override fun compare(tra1: RankingViewType, tra2: RankingViewType): Int {
			return (tra2 as RankingContent).name.compareTo((tra1 as RankingContent).name, ignoreCase = true)
		}
	}
	
	/**
	 * Compares names without regard to case, so "apple" and "Apple" compare as equal and keep
	 * their relative order under the stable Collections.sort.
	 */
	inner class AscByTermComparator : Comparator<RankingViewType> {
		override fun compare(tra1: RankingViewType, tra2: RankingViewType): Int {
			return (tra1 as RankingContent).name.compareTo((tra2 as RankingContent).name, ignoreCase = true)
		}
	}
	
	/**
	 * Uses a case-sensitive compareTo with the operands swapped, so uppercase and lowercase
	 * strings are ordered by their character values.
	 */
	inner class DescByTermCombComparator : Comparator<RankingViewType> {
		override fun compare(tra1: RankingViewType, tra2: RankingViewType): Int {
			return (tra2 as RankingContent).termCombination.compareTo((tra1 as RankingContent).termCombination)
		}
	}
	
	/**
	 * Uses a case-sensitive compareTo, unlike the term comparators, which ignore case.
	 */
	inner class AscByTermCombComparator : Comparator<RankingViewType> {
		override fun compare(tra1: RankingViewType, tra2: RankingViewType): Int {
			return (tra1 as RankingContent).termCombination.compareTo((tra2 as RankingContent).termCombination)
		}
	}
	
	/**
	 * Parses the ranks as ints, so "10" sorts after "9" in numeric order rather than text order.
	 * Swapping the operands puts larger numbers first. A rank that is not numeric throws
	 * NumberFormatException out of sort().
	 */
	inner class DescByRankComparator : Comparator<RankingViewType> {
		override fun compare(tra1: RankingViewType, tra2: RankingViewType): Int {
			return Integer.parseInt((tra2 as RankingContent).rank).compareTo(Integer.parseInt((tra1 as RankingContent).rank))
		}
	}
	
	/**
	 * Parses the ranks as ints, so a "501" value sorts after every smaller rank.
	 */
	inner class AscByRankComparator : Comparator<RankingViewType> {
		override fun compare(tra1: RankingViewType, tra2: RankingViewType): Int {
			return Integer.parseInt((tra1 as RankingContent).rank).compareTo(Integer.parseInt((tra2 as RankingContent).rank))
		}
	}
	
	/**
	 * Same numeric parsing as the rank comparators, but applied to yesterdayRank.
	 */
	inner class DescByDComparator : Comparator<RankingViewType> {
		override fun compare(tra1: RankingViewType, tra2: RankingViewType): Int {
			return Integer.parseInt((tra2 as RankingContent).yesterdayRank).compareTo(Integer.parseInt((tra1 as RankingContent).yesterdayRank))
		}
	}
	
	/**
	 * Orders yesterdayRank numerically from smallest to largest.
	 */
	inner class AscByDComparator : Comparator<RankingViewType> {
		override fun compare(tra1: RankingViewType, tra2: RankingViewType): Int {
			return Integer.parseInt((tra1 as RankingContent).yesterdayRank).compareTo(Integer.parseInt((tra2 as RankingContent).yesterdayRank))
		}
	}
	
	/**
	 * Same numeric parsing as the rank comparators, but applied to weekAgoRank.
	 */
	inner class DescByWComparator : Comparator<RankingViewType> {
		override fun compare(tra1: RankingViewType, tra2: RankingViewType): Int {
			return Integer.parseInt((tra2 as RankingContent).weekAgoRank).compareTo(Integer.parseInt((tra1 as RankingContent).weekAgoRank))
		}
	}
	
	/**
	 * Orders weekAgoRank numerically from smallest to largest.
	 */
	inner class AscByWComparator : Comparator<RankingViewType> {
		override fun compare(tra1: RankingViewType, tra2: RankingViewType): Int {
			return Integer.parseInt((tra1 as RankingContent).weekAgoRank).compareTo(Integer.parseInt((tra2 as RankingContent).weekAgoRank))
		}
	}
	
	/**
	 * Same numeric parsing as the rank comparators, but applied to monthAgoRank.
	 */
	inner class DescByMComparator : Comparator<RankingViewType> {
		override fun compare(tra1: RankingViewType, tra2: RankingViewType): Int {
			return Integer.parseInt((tra2 as RankingContent).monthAgoRank).compareTo(Integer.parseInt((tra1 as RankingContent).monthAgoRank))
		}
	}
	
	/**
	 * Orders monthAgoRank numerically from smallest to largest.
	 */
	inner class AscByMComparator : Comparator<RankingViewType> {
		override fun compare(tra1: RankingViewType, tra2: RankingViewType): Int {
			return Integer.parseInt((tra1 as RankingContent).monthAgoRank).compareTo(Integer.parseInt((tra2 as RankingContent).monthAgoRank))
		}
	}
	
	/**
	 * View-type ids shared by getItemViewType and onCreateViewHolder. They must stay distinct.
	 */
	companion object {
		const val HEADER_VIEW_TYPE = 0
		const val CONTENT_VIEW_TYPE = 1
	}
}

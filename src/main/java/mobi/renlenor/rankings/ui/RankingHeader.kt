package mobi.renlenor.rankings.ui

/**
 * @param name - term of keyword
 * @param string - term combination of keyword
 * @param url - website url associated with keyword
 * @param index - indexing of the keyword
 * @param rank - current rank
 * @param engine - name of search engine on which ranking is performed
 * @param yesterdayRank - yesterday's rank
 * @param weekAgoRank - rank from one week ago
 * @param monthAgoRank - rank from one month ago
 * @param isTermSortedAscending - indicates if keyword term sorted ascending/descending/unsorted (null - unsorted)
 * @param isTermConditionSortedAscending - indicates if keyword term combination sorted ascending/descending/unsorted (null - unsorted)
 * @param isRankSortedAscending - indicates if keyword term rank sorted ascending/descending/unsorted (null - unsorted)
 * @param isDayRankSortedAscending - indicates if keyword term day rank sorted ascending/descending/unsorted (null - unsorted)
 * @param isWeekRankSortedAscending - indicates if keyword term week rank sorted ascending/descending/unsorted (null - unsorted)
 * @param isMonthRankSortedAscending - indicates if keyword term month rank sorted ascending/descending/unsorted (null - unsorted)
 */
data class RankingHeader(
    val name: String = "Term",
    val string: String = "Term Combination",
    val url: String,
    val urlIndex: String,
    val index: String,
    val rank: String = "Rank",
    val engine: String,
    val yesterdayRank: String = "D",
    val weekAgoRank: String = "W",
    val monthAgoRank: String = "M",
    val isTermSortedAscending: Boolean? = null,
    val isTermConditionSortedAscending: Boolean? = null,
    val isRankSortedAscending: Boolean? = null,
    val isDayRankSortedAscending: Boolean? = null,
    val isWeekRankSortedAscending: Boolean? = null,
    val isMonthRankSortedAscending: Boolean? = null
) : RankingViewType()

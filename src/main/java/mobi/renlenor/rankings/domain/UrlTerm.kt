/*
 * Holds one URL's ranking for a search term, with every value kept as a string.
 */
package mobi.renlenor.rankings.domain

/**
 * As a data class, its equality compares all eleven fields.
 */
data class UrlTerm(val name: String,
                   val termCombination: String,
                   val rank: String,
                   val yesterdaysRank: String,
                   val weekAgoRank: String,
                   val monthAgoRank: String,
                   val index: String,
                   val urlIndex: String,
                   val engine: String,
                   val url: String,
                   val createdAtDate: String)

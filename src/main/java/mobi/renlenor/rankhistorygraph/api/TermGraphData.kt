/*
 * Pairs two strings, a date and a term combination, as an immutable value.
 */
package mobi.renlenor.rankhistorygraph.api

data class TermGraphData(
    val date: String,
    val termCombination: String
)

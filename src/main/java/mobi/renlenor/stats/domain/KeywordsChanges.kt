/*
 * Holds up, down and unchanged keyword change values for one period, as strings.
 */
package mobi.renlenor.stats.domain

data class KeywordsChanges(
        val changesUp: String,
        val changesDown: String,
        val changesEq: String)

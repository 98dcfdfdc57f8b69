/*
 * Jackson model of a response whose optional data object holds an optional, mutable list of Term
 * entries.
 */
package mobi.renlenor.rankhistorygraph.api

import com.fasterxml.jackson.annotation.JsonProperty
import mobi.renlenor.calendar.api.Term

data class MultipleTermGraphData(
    @JsonProperty("data")
    val data: Data? = null
) {
    data class Data(
        @JsonProperty("terms")
        val terms: MutableList<Term>? = null
    )
}

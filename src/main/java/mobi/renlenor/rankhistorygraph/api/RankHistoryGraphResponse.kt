/*
 * Maps a JSON rank-history reply onto nested immutable Kotlin classes, binding each property to
 * its JSON key through @JsonProperty rather than its Kotlin name. The outer class holds the status
 * envelope. Its data object holds one term's current and past ranks plus search settings, and that
 * term's history list holds dated rank points. Nothing here fetches or computes; a JSON mapper
 * builds the objects through their constructors.
 */
package mobi.renlenor.rankhistorygraph.api

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every constructor parameter is non-null, so a reply that lacks a key or sends null for it cannot
 * become an instance, and statusCode must arrive as a JSON number.
 */
data class RankHistoryGraphResponse(

        @JsonProperty("statusCode")
        val statusCode: Int,

        @JsonProperty("result")
        val result: String,

        @JsonProperty("error_message")
        val errorMessage: String,

        @JsonProperty("data")
        val data: Term

) {
    /**
     * Rank and volume figures are kept as strings exactly as sent, while isMobile is an Int flag,
     * so callers must parse before comparing or sorting ranks.
     */
    data class Term(
            @JsonProperty("rank")
            val rank: String,

            @JsonProperty("yesterdayrank")
            val yesterdayrank: String,

            @JsonProperty("weekagorank")
            val weekagorank: String,

            @JsonProperty("monthagorank")
            val monthagorank: String,

            @JsonProperty("base_rank")
            val baseRank: String,

            @JsonProperty("top_rank")
            val topRank: String,

            @JsonProperty("matchedurl")
            val matchedurl: String,

            @JsonProperty("title")
            val title: String,

            @JsonProperty("element_id")
            val elementId: String,

            @JsonProperty("name")
            val name: String,

            @JsonProperty("engine")
            val engine: String,

            @JsonProperty("country_code")
            val countryCode: String,

            @JsonProperty("is_mobile")
            val isMobile: Int,

            @JsonProperty("local_country_code")
            val localCountryCode: String,

            @JsonProperty("lang")
            val lang: String,

            @JsonProperty("location")
            val location: String,

            @JsonProperty("term_type")
            val termType: String,

            @JsonProperty("string")
            val string: String,

            @JsonProperty("id")
            val id: String,

            @JsonProperty("term_id")
            val termId: String,

            @JsonProperty("is_map_row")
            val isMapRow: String,

            @JsonProperty("se_id")
            val seId: String,

            @JsonProperty("local_max_vol")
            val localMaxVol: String,

            @JsonProperty("global_max_vol")
            val globalMaxVol: String,

            @JsonProperty("local_min_vol")
            val localMinVol: String,

            @JsonProperty("global_min_vol")
            val globalMinVol: String,

            @JsonProperty("history")
            val history: List<History>

    ) {
        // One point of the graph: unlike in Term, rank here is numeric, paired with its date kept
        // as an unparsed string.
        data class History(

                @JsonProperty("date")
                val date: String,

                @JsonProperty("rank")
                val rank: Int
        )
    }

}

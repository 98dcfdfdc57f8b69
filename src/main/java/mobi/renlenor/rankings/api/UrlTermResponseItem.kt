/*
 * Holds one item of a rankings API response, which Jackson binds from JSON keys that differ from
 * the property names, such as "string" into termCombination.
 */
package mobi.renlenor.rankings.api

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Ranks, indexes and the creation date stay as raw strings, so callers must parse them; only lang
 * and location are nullable.
 */
data class UrlTermResponseItem(
    @JsonProperty("url") val url: String,
    @JsonProperty("name") val name: String,
    @JsonProperty("string") val termCombination: String,
    @JsonProperty("rank") val rank: String,
    @JsonProperty("yesterdayrank") val yesterdaysRank: String,
    @JsonProperty("weekagorank") val weekAgoRank: String,
    @JsonProperty("monthagorank") val monthAgoRank: String,
    @JsonProperty("index") val index: String,
    @JsonProperty("urlindex") val urlIndex: String,
    @JsonProperty("engine") val engine: String,
    @JsonProperty("lang") val lang: String?,
    @JsonProperty("location") val location: String?,
    @JsonProperty("created_at_date") val createdAtDate: String
)

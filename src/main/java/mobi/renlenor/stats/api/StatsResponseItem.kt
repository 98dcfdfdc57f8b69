/*
 * Holds one statistics record read from JSON with Jackson, whose @JsonProperty annotations map the
 * snake_case keys to camelCase properties. Only total has no annotation, so it binds to the key
 * named after the property.
 */
package mobi.renlenor.stats.api

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property is a non-null String, including the counts, so any numeric parsing is left to
 * callers. The yesterday, week and month fields come in up, eq and down triples, and each top
 * field has a matching _yesterday twin.
 */
data class StatsResponseItem(
    val total: String,
    @JsonProperty("total_urls")
    val totalUrls: String,
    @JsonProperty("yesterday_up")
    val yesterdayUp: String,
    @JsonProperty("yesterday_eq")
    val yesterdayEq: String,
    @JsonProperty("yesterday_down")
    val yesterdayDown: String,
    @JsonProperty("week_up")
    val weekUp: String,
    @JsonProperty("week_eq")
    val weekEq: String,
    @JsonProperty("week_down")
    val weekDown: String,
    @JsonProperty("month_up")
    val monthUp: String,
    @JsonProperty("month_eq")
    val monthEq: String,
    @JsonProperty("month_down")
    val monthDown: String,
    @JsonProperty("top1")
    val top1: String,
    @JsonProperty("top3")
    val top3: String,
    @JsonProperty("top10")
    val top10: String,
    @JsonProperty("top20")
    val top20: String,
    @JsonProperty("top100")
    val top100: String,
    @JsonProperty("top101")
    val top101: String,
    @JsonProperty("top1_yesterday")
    val top1Yesterday: String,
    @JsonProperty("top3_yesterday")
    val top3Yesterday: String,
    @JsonProperty("top10_yesterday")
    val top10Yesterday: String,
    @JsonProperty("top20_yesterday")
    val top20Yesterday: String,
    @JsonProperty("top100_yesterday")
    val top100Yesterday: String,
    @JsonProperty("top101_yesterday")
    val top101Yesterday: String
)

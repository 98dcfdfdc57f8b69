/*
 * Jackson-mapped JSON entry that pairs a date string with an integer rank.
 */
package mobi.renlenor.calendar.api

import com.fasterxml.jackson.annotation.JsonProperty

data class History(
  @JsonProperty("date")
  val date: String,
  @JsonProperty("rank")
  val rank: Int
)

/*
 * Jackson-mapped response envelope that holds a result string and a Term payload.
 */
package mobi.renlenor.calendar.api

import com.fasterxml.jackson.annotation.JsonProperty

data class RankHistoryResponse(
  @JsonProperty("result") val result: String,
  @JsonProperty("data") val data: Term
)

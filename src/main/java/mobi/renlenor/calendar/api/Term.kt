/*
 * Jackson-mapped term with nullable rank, name and string fields and its dated History entries.
 */
package mobi.renlenor.calendar.api

import com.fasterxml.jackson.annotation.JsonProperty

data class Term(
  @JsonProperty("rank")
  val rank: String?,
  @JsonProperty("name")
  val name: String?,
  @JsonProperty("string")
  val string: String?,
  @JsonProperty("history")
  val historyList: List<History>
) {
  /**
   * Prints only the number of history entries, not the entries themselves.
   */
  override fun toString(): String {
    return "Term(rank=$rank, name=$name, string=$string, historyList=${historyList.size})"
  }
}

/*
 * Jackson model that maps the "url_terms" JSON array to terms.
 */
package mobi.renlenor.rankings.api

import com.fasterxml.jackson.annotation.JsonProperty

data class RankingsData(
        @JsonProperty("url_terms")
        val terms: List<UrlTermResponseItem>
)

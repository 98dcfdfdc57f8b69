/*
 * Maps the about payload's JSON keys onto fields, and only the name and the language may be null.
 */
package mobi.renlenor.about.api

import com.fasterxml.jackson.annotation.JsonProperty

data class AboutData(
        @JsonProperty("companyname")
        val companyName: String?,
        @JsonProperty("sdata")
        val extraData: ExtraAboutData,
        @JsonProperty("settings")
        val extraSettings: ExtraSettings,
        @JsonProperty("lang")
        val lang: String?
)

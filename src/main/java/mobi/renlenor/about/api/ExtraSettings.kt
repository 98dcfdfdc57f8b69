/*
 * Holds the contact phone from the payload's settings object, which may be null.
 */
package mobi.renlenor.about.api

import com.fasterxml.jackson.annotation.JsonProperty

data class ExtraSettings(
        @JsonProperty("contactPhone")
        val contactPhone: String?
)

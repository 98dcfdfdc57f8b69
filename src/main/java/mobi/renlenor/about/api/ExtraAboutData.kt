/*
 * Holds the contact details and the logo id from the about payload. Each field is a nullable
 * string read from its JSON key.
 */
package mobi.renlenor.about.api

import com.fasterxml.jackson.annotation.JsonProperty

data class ExtraAboutData(
        @JsonProperty("renlenor_phone")
        val phoneNumber: String?,
        @JsonProperty("renlenor_hide_phone")
        val shouldHidePhoneNumber: String?,
        @JsonProperty("renlenor_address")
        val address: String?,
        @JsonProperty("renlenor_hide_address")
        val shouldHideAddress: String?,
        @JsonProperty("renlenor_email")
        val email: String?,
        @JsonProperty("renlenor_hide_email")
        val shouldHideEmail: String?,
        @JsonProperty("shared_logo")
        val logoImageId: String?
)

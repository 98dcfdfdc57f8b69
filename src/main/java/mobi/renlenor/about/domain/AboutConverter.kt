/*
 * Maps an AboutResponse into a flat AboutData, taking fields from its data, extraData and
 * extraSettings sections. Null strings become empty strings, each hide flag is true only when the
 * remote value equals "1", and the company name has its HTML entities decoded.
 */
package mobi.renlenor.about.domain

import mobi.renlenor.about.api.AboutResponse
import org.apache.commons.text.StringEscapeUtils

class AboutConverter {

    fun fromRemote(aboutResponse: AboutResponse): AboutData {

        return AboutData(

            companyName = convertCompanyName(aboutResponse.data.companyName ?: ""),
            phoneNumber = aboutResponse.data.extraData.phoneNumber ?: "",
            shouldHidePhoneNumber = aboutResponse.data.extraData.shouldHidePhoneNumber == "1",
            address = aboutResponse.data.extraData.address ?: "",
            shouldHideAddress = aboutResponse.data.extraData.shouldHideAddress == "1",
            email = aboutResponse.data.extraData.email ?: "",
            shouldHideEmail = aboutResponse.data.extraData.shouldHideEmail == "1",
            logoImageId = aboutResponse.data.extraData.logoImageId ?: "",
            contactPhone = aboutResponse.data.extraSettings.contactPhone ?: "",
            lang = aboutResponse.data.lang ?: ""
        )
    }

    /**
     * Decodes HTML 4 entities, for example "A &amp; B" becomes "A & B"; the caller has already
     * replaced null with an empty string.
     */
    private fun convertCompanyName(name: String): String = StringEscapeUtils.unescapeHtml4(name)
}

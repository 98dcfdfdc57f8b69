/*
 * Holds company contact details and language, with a hide flag for phone, address and email; every
 * string is non-null.
 */
package mobi.renlenor.about.domain

data class AboutData(

    val companyName: String,
    val phoneNumber: String,
    val shouldHidePhoneNumber: Boolean,
    val address: String,
    val shouldHideAddress: Boolean,
    val email: String,
    val shouldHideEmail: Boolean,
    val logoImageId: String,
    val contactPhone: String,
    val lang: String

)

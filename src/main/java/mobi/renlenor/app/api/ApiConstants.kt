/*
 * Holds API constants: a private failure response code and the MS value.
 */
package mobi.renlenor.app.api

object ApiConstants {

    private const val RESPONSE_FAILURE_CODE = 901

    val MS = "<MS_SECRET>"
}

/*
 * One URL entry from the server, with its identifier and address.
 */
package mobi.renlenor.urls.api

data class UrlResponseItem(
    val id: String,
    val url: String
)

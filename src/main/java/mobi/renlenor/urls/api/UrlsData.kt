/*
 * Payload of the urls reply, holding the list of URL entries.
 */
package mobi.renlenor.urls.api

data class UrlsData(
    val urls: List<UrlResponseItem>
)

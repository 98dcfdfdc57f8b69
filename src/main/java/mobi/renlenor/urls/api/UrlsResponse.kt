/*
 * Top-level urls reply, in which data is nullable and may be absent.
 */
package mobi.renlenor.urls.api

data class UrlsResponse(
    val data: UrlsData?
)

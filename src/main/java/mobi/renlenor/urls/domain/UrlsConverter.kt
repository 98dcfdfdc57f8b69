/*
 * Maps a remote URL response into domain UrlItem values, copying id and url one to one.
 */
package mobi.renlenor.urls.domain

import mobi.renlenor.urls.api.UrlResponseItem
import mobi.renlenor.urls.api.UrlsResponse

class UrlsConverter {


    /**
     * A missing data or urls field yields an empty list instead of null.
     */
    fun fromRemote(urlsResponse: UrlsResponse): List<UrlItem> {
        return urlsResponse
            .data
            ?.urls
            ?.map(::fromRemote)
            ?: emptyList()
    }

    private fun fromRemote(url: UrlResponseItem): UrlItem {

        return UrlItem(
            id = url.id,
            url = url.url
        )
    }
}

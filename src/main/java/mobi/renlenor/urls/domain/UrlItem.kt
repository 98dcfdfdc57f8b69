/*
 * Holds a URL with its id, plus a short display form computed on each read.
 */
package mobi.renlenor.urls.domain

data class UrlItem(
    val id : String,
    val url : String
){
    val displayUrl get() = UrlFormatter.formatUrl(url)
}

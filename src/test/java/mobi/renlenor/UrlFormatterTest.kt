/*
 * Checks that UrlFormatter strips the scheme, a leading www and a trailing slash, and gives an
 * empty string for null or input without a scheme.
 */
package mobi.renlenor

import mobi.renlenor.urls.domain.UrlFormatter
import org.junit.Assert.assertEquals
import org.junit.Test

class UrlFormatterTest {
    @Test
    fun dropsTheSchemeTheLeadingWwwAndTheTrailingSlash() {
        assertEquals("zeta-shop.example", UrlFormatter.formatUrl("https://www.zeta-shop.example/"))
        assertEquals("alpha-books.example/shop", UrlFormatter.formatUrl("http://alpha-books.example/shop"))
        assertEquals("", UrlFormatter.formatUrl("alpha-books.example"))
        assertEquals("", UrlFormatter.formatUrl(null))
    }
}

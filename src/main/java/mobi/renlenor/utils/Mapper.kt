/*
 * Builds a download URL from ApiInjectionModule.BASE_URL, the path download/ and the id.
 */
package mobi.renlenor.utils

import mobi.renlenor.app.di.ApiInjectionModule

object Mapper {

    fun toUrlToDownloadUrl(id: String): String = "${ApiInjectionModule.BASE_URL}download/$id"
}

/*
 * Adds an OkHttp interceptor that logs the method and URL of each request through Timber at debug
 * level, then passes the request on unchanged.
 */
package mobi.renlenor

import okhttp3.OkHttpClient
import timber.log.Timber

object DebugDependencies {

    // Logs every request the app sends
    fun addOkHttpInterceptors(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        builder.addInterceptor { chain ->
            Timber.d("--> ${chain.request().method()} ${chain.request().url()}")
            chain.proceed(chain.request())
        }
}

/*
 * Builds the app's HTTP stack as a Kodein module of lazily created singletons. Retrofit is
 * assembled from the container's OkHttp client and Jackson mapper, and the client's auth
 * interceptor gets the container's TokenRepository, which itself needs a SharedPreferences
 * binding.
 */
package mobi.renlenor.app.di

import android.content.SharedPreferences
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.datatype.joda.JodaModule
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import mobi.renlenor.DebugDependencies
import mobi.renlenor.authentication.AuthInterceptor
import mobi.renlenor.authentication.repository.TokenRepository
import okhttp3.OkHttpClient
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory

object ApiInjectionModule {

    // The setting "renlenor.api.base.url" points the app at another server
    val BASE_URL: String = System.getProperty("renlenor.api.base.url", "https://service.example/")

    val module = Kodein.Module(name = this::class.java.name) {

        bind<OkHttpClient>() with singleton {
            val client = DebugDependencies.addOkHttpInterceptors(OkHttpClient.Builder())

            // As a network interceptor it sees each request actually sent over the wire, redirects
            // and retries included.
            client.addNetworkInterceptor(AuthInterceptor(instance<TokenRepository>()))
            client.build()
        }

        bind<ObjectMapper>() with singleton {
            jacksonObjectMapper().apply {
                registerModule(JodaModule())
                // Joda date values are written as ISO text rather than epoch numbers.
                disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
                // Response fields with no matching property are skipped instead of failing the
                // whole parse.
                configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            }
        }

        bind<Retrofit>() with singleton {
            val client: OkHttpClient = instance()
            val objectMapper: ObjectMapper = instance()

            // Retrofit requires the base URL to end in "/", as the default does.
            Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .build()
        }

        // Being a singleton, the interceptor and any other consumer share one repository instance.
        bind<TokenRepository>() with singleton {
            TokenRepository(instance<SharedPreferences>())
        }
    }
}

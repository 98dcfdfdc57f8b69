/*
 * Sets up the application process when it starts: it rebuilds the Kodein container from the app
 * module plus a module binding Application and Context to this instance, then installs a global
 * RxJava error handler, then initializes ThreeTen date-time support. Dependency injection comes
 * first, so the container is ready before the rest of start-up.
 */
package mobi.renlenor.app

import android.app.Application
import android.content.Context
import com.jakewharton.threetenabp.AndroidThreeTen
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import mobi.renlenor.app.di.AppInjectionModules
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.conf.ConfigurableKodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton
import timber.log.Timber
import java.io.InterruptedIOException

@Suppress("unused")
class App : Application(), KodeinAware {
    override val kodein = ConfigurableKodein()

    override fun onCreate() {
        super.onCreate()

        setupDependencyInjection()
        setupRx()

        AndroidThreeTen.init(this)
    }

    private fun setupDependencyInjection() {
        with(kodein) {
            // The container has to be mutable before clear() and addImport() can change it.
            mutable = true
            clear()
            addImport(AppInjectionModules.module)
            // Inside with(kodein), this refers to the container, so the module name comes from the
            // container's class and not from App.
            addImport(Kodein.Module(name = "${this.javaClass.name}") {
                bind<Application>() with singleton { this@App }
                bind<Context>() with singleton { this@App }
            })
        }
    }

    private fun setupRx() {
        // Receives errors that RxJava cannot deliver to a subscriber. UndeliverableException,
        // InterruptedIOException, or an error whose cause's cause is InterruptedIOException is
        // logged at debug level. Anything else is logged as an error.
        RxJavaPlugins.setErrorHandler { throwable ->

            when (throwable) {
                is UndeliverableException -> Timber.d(throwable)
                is InterruptedIOException -> Timber.d(throwable)
                else -> if (throwable.cause?.cause is InterruptedIOException) {
                    Timber.d(throwable)
                } else {
                    Timber.e(throwable, "Unhandled RxJava exception")
                }
            }
        }
    }
}

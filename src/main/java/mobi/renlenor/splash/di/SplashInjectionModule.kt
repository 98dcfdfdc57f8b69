/*
 * Declares a Kodein module, named after this object's class, that builds a new SplashViewModel for
 * each request, with its dependency injected.
 */
package mobi.renlenor.splash.di

import mobi.renlenor.splash.ui.SplashViewModel
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider

object SplashInjectionModule {
    val module = Kodein.Module(SplashInjectionModule::class.java.name) {
        bind<SplashViewModel>() with provider {
            SplashViewModel(instance())
        }
    }
}

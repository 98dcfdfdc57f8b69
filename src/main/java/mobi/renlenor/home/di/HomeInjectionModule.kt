/*
 * Registers HomeViewModel as a provider, so each lookup builds a new instance with its dependency
 * resolved by Kodein.
 */
package mobi.renlenor.home.di

import mobi.renlenor.home.ui.HomeViewModel
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider

object HomeInjectionModule {
    val module: Kodein.Module = Kodein.Module(HomeInjectionModule::class.java.name) {
        bind<HomeViewModel>() with provider {
            HomeViewModel(instance())
        }
    }
}

/*
 * Registers one shared LogoutInteractor in Kodein, resolving each of its four constructor
 * arguments by type from the container.
 */
package mobi.renlenor.logout.di

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import mobi.renlenor.logout.domain.LogoutInteractor

object LogoutInjectionModule {

    val module = Kodein.Module(javaClass.name) {
        bind<LogoutInteractor>() with singleton { LogoutInteractor(instance(), instance(), instance(), instance()) }
    }
}

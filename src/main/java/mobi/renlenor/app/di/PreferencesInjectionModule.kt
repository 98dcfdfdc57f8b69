/*
 * Binds the app's default SharedPreferences once per container.
 */
package mobi.renlenor.app.di

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

object PreferencesInjectionModule {
    val module = Kodein.Module {
        // instance() must resolve a Context binding from the container, since
        // getDefaultSharedPreferences takes a Context.
        bind<SharedPreferences>() with singleton { PreferenceManager.getDefaultSharedPreferences(instance()) }
    }
}

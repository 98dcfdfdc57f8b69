/*
 * Gathers the app-wide modules and every feature module into one Kodein module, so that a single
 * container built from it can resolve bindings across all features. A binding that one module
 * needs from another, such as a Context or SharedPreferences, only has to be present somewhere in
 * this set. By default, Kodein rejects the same type being bound twice unless overriding is
 * allowed, so modules listed here must not repeat a binding.
 */
package mobi.renlenor.app.di

import mobi.renlenor.about.di.AboutInjectionModule
import mobi.renlenor.calendar.di.CalendarInjectionModule
import mobi.renlenor.home.di.HomeInjectionModule
import mobi.renlenor.login.di.LoginInjectionModule
import mobi.renlenor.logout.di.LogoutInjectionModule
import mobi.renlenor.rankhistorygraph.di.RankHistoryInjectionModule
import mobi.renlenor.rankings.di.RankingsInjectionModule
import mobi.renlenor.splash.di.SplashInjectionModule
import mobi.renlenor.stats.di.StatsInjectionModule
import mobi.renlenor.urls.di.UrlsInjectionModule
import org.kodein.di.Kodein

object AppInjectionModules {
    val module = Kodein.Module {
        import(AppInjectionModule.module)
        import(ApiInjectionModule.module)
        import(PreferencesInjectionModule.module)

        import(SplashInjectionModule.module)
        import(LoginInjectionModule.module)
        import(LogoutInjectionModule.module)
        import(HomeInjectionModule.module)
        import(StatsInjectionModule.module)
        import(UrlsInjectionModule.module)
        import(RankingsInjectionModule.module)
        import(AboutInjectionModule.module)
        import(RankHistoryInjectionModule.module)
        import(CalendarInjectionModule.module)
    }
}

/*
 * Gathers this feature's bindings into a Kodein module named after this object's fully qualified
 * class name.
 */
package mobi.renlenor.rankhistorygraph.di

import org.kodein.di.Kodein

object RankHistoryInjectionModule {
    val module = Kodein.Module(RankHistoryInjectionModule.javaClass.name, init = RankHistoryInjectionModuleBindings)
}

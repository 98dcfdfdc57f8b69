/*
 * Generic type token that lets Kodein look up the HomeViewModel binding.
 */
package mobi.renlenor.stats.ui

import mobi.renlenor.home.ui.HomeViewModel
import org.kodein.di.TypeReference

class StatsFragmentHomeViewModelType : TypeReference<HomeViewModel>()

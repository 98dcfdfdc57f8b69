/*
 * Kodein type token for HomeViewModel, used to fetch the shared view model.
 */
package mobi.renlenor.rankhistorygraph.view

import mobi.renlenor.home.ui.HomeViewModel
import org.kodein.di.TypeReference

class SharedHomeViewModelTypeReference : TypeReference<HomeViewModel>()

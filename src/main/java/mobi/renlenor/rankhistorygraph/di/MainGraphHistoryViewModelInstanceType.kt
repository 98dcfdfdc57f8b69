/*
 * Type token that lets Kodein look up MainGraphHistoryViewModel despite generic erasure.
 */
package mobi.renlenor.rankhistorygraph.di

import mobi.renlenor.rankhistorygraph.view.MainGraphHistoryViewModel

import org.kodein.di.TypeReference

class MainGraphHistoryViewModelInstanceType : TypeReference<MainGraphHistoryViewModel>()

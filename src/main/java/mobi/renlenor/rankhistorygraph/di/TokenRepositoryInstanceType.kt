/*
 * Type token the gateway binding uses to fetch TokenRepository.
 */
package mobi.renlenor.rankhistorygraph.di

import mobi.renlenor.authentication.repository.TokenRepository

import org.kodein.di.TypeReference

class TokenRepositoryInstanceType : TypeReference<TokenRepository>()

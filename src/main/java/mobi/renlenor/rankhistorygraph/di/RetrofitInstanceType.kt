/*
 * Type token the API binding uses to fetch Retrofit.
 */
package mobi.renlenor.rankhistorygraph.di

import org.kodein.di.TypeReference

import retrofit2.Retrofit

class RetrofitInstanceType : TypeReference<Retrofit>()

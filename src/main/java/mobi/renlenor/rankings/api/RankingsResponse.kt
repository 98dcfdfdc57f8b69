/*
 * Top-level response wrapper that holds the parsed rankings data.
 */
package mobi.renlenor.rankings.api

data class RankingsResponse(
        val data: RankingsData
                                    )

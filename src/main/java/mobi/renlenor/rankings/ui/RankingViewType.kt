/*
 * Sealed base type that RankingHeader extends, so `when` checks over its subclasses can be
 * exhaustive.
 */
package mobi.renlenor.rankings.ui

sealed class RankingViewType

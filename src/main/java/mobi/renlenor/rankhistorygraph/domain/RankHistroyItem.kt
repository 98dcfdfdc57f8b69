package mobi.renlenor.rankhistorygraph.domain

data class RankHistroyItem(
        val date: String,
        val rank: Int
)

package mobi.renlenor.rankhistorygraph.api

data class TermGraphData(
    val termCombination: String,
    val date: String
)

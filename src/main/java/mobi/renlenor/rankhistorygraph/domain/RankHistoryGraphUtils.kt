package mobi.renlenor.rankhistorygraph.domain

import com.github.mikephil.charting.data.Entry
import java.util.Random

fun RankHistroyItem.convertToEntry()= Entry(rank.toFloat(),rank.toFloat()+ Random().nextInt(100))

package mobi.renlenor.rankhistorygraph.domain

import com.github.mikephil.charting.data.Entry
import java.util.concurrent.TimeUnit
import mobi.renlenor.app.extensions.parseTime

// x is the item's day counted from 1970-01-01, y its rank
fun RankHistoryItem.convertToEntry()= Entry(TimeUnit.MILLISECONDS.toDays(parseTime(date, "yyyy-MM-dd").time).toFloat(),rank.toFloat())

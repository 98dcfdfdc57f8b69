/*
 * Holds the calendar screen's state and loads rank history for the URL and term identified in the
 * arguments Bundle. getRankingHistory runs the interactor call on the io scheduler, reports
 * loading and errors through processors, and publishes entries grouped by date. The subscription
 * is kept in a CompositeDisposable that onCleared disposes. The remaining vars are picker and
 * selection state that callers read and write.
 */
package mobi.renlenor.calendar.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import java.util.Date
import mobi.renlenor.app.extensions.parseTime
import mobi.renlenor.calendar.api.History
import mobi.renlenor.rankhistorygraph.domain.RankHistoryGraphInteractor
import org.threeten.bp.LocalDate
import org.threeten.bp.Month
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class CalendarViewModel(private val arguments: Bundle, private val rankHistoryGraphInteractor: RankHistoryGraphInteractor) : ViewModel() {
    private val disposables = CompositeDisposable()
    /**
     * BehaviorProcessor replays its latest value, so a subscriber attaching after a load still
     * receives the last error, flag or map.
     */
    val rankError: BehaviorProcessor<String> = BehaviorProcessor.create()
    val rankLoadState: BehaviorProcessor<Boolean> = BehaviorProcessor.create()
    val rankHistoryItemProcessor: BehaviorProcessor<HashMap<String, List<History>>> = BehaviorProcessor.create()

    val fullMonthTitleFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM")
    val shortMonthTitleFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM")
    var currentYear: Int? = null
    var currentMonth: Month? = null
    var popupMenuSelectedYearPos: Int? = null
    var popupMenuSelectedMonthPos: Int? = null
    var needUpdateMonthPosition: Boolean = true
    var needUpdateYearPosition: Boolean = true
    val todayDate: LocalDate = LocalDate.now()
    val monthMap: HashMap<String, Month> = hashMapOf()
    var fullYearDuration: Int = 0

    var duration: String? = getDurationArgument()
    var rankHistoryMap: HashMap<String, List<History>> = hashMapOf()
    // URL without its scheme part
    val rankUrl: String
        get() = arguments.getString("url").toString().split("//")[1]
    val rankKeyword: String?
        get() = arguments.getString("name")
    val rankSearch: String?
        get() = arguments.getString("term")
    val rankDateCreated: String?
        get() = arguments.getString("dateCreated")
    var selectedDate: LocalDate? = null

    private fun getDurationArgument() = arguments.getString("duration")

    fun getRankingHistory() {
        val urlId = arguments.getString("urlId")
        val termId = arguments.getString("termId")
        val date = rankDateCreated
        // The end date is now, formatted with the same pattern the request uses for dates.
        val end = parseTime(Date().time, "yyyy-MM-dd")
        autoDispose(rankHistoryGraphInteractor.getRankHistory(urlId, termId, date, end)
                .doOnSubscribe { rankLoadState.onNext(true) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { rankError.onNext(it.localizedMessage) }
                .doAfterTerminate { rankLoadState.onNext(false) }
                .subscribe({ items ->
                    // Group history entries by their date
                    val map: HashMap<String, MutableList<History>> = hashMapOf()
                    // Entries dated A, B, A become A to [first, third] and B to [second], keeping
                    // input order within each date.
                    items.forEach { item ->
                        val itemDate = item.date
                        map.getOrPut(itemDate) { mutableListOf() }.add(item)
                    }
                    // The map is stored before it is emitted, so rankHistoryMap matches what
                    // subscribers receive.
                    rankHistoryMap = map as HashMap<String, List<History>>
                    rankHistoryItemProcessor.onNext(rankHistoryMap)
                }, Timber::e))
    }

    private fun autoDispose(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any in-flight request; a later getRankingHistory would have its subscription
        // disposed on add.
        disposables.dispose()
    }
}

/*
 * Loads rank history for one or several search terms and publishes it for a chart. Settings such
 * as URL id, term id and duration come from the argument Bundle. The interactor is called on the
 * IO scheduler, and results are handled on the main thread. Each response overwrites the shared
 * chart state (totalDataCount, endDate, keywords) and then emits term/index pairs on
 * rankHistoryItemProcessor. Callers should set from and to before a refresh, because they are
 * passed as the date range. Subscriptions are collected in a CompositeDisposable and released in
 * onCleared.
 */
package mobi.renlenor.rankhistorygraph.view

import android.os.Bundle
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import mobi.renlenor.app.extensions.parseTime
import mobi.renlenor.calendar.api.Term
import mobi.renlenor.rankhistorygraph.domain.RankHistoryGraphInteractor
import mobi.renlenor.urls.domain.UrlFormatter
import timber.log.Timber

class RankingHistoryViewModel(
        private val arguments: Bundle,
        private val rankHistoryGraphInteractor: RankHistoryGraphInteractor
) : ViewModel() {

    /**
     * Being a BehaviorSubject, it replays the last emitted list to each new subscriber.
     */
    val rankHistoryItemProcessor = BehaviorSubject.create<List<Pair<Term, Int>>>()

    var from: String? = null
    var to: String? = null

    var endDate = Date()

    /**
     * Defaults of 7 apply until a response replaces totalDataCount.
     */
    var totalDataCount = 7
    var interval = 1f
    var labelCount: Int = 7

    var yValues: MutableList<Float> = ArrayList()
    var keywords: MutableList<String> = ArrayList()
    /**
     * Seeded once from the "urlId" argument; refreshMultipleTermsHistory reads this mutable copy,
     * while refreshRankingHistory reads the argument directly.
     */
    var urlId: String? = argumentUrlId


    val argumentDuration: String?
        get() = arguments.getString("duration")

    val argumentUrlId: String?
        get() = arguments.getString("urlId")

    /**
     * When the "url" key is absent, this yields null without calling the formatter.
     */
    val argumentUrl: String?
        get() = if (arguments.containsKey("url")) {
            UrlFormatter.formatUrl(arguments.getString("url"))
        } else null

    val argumentTermId: String?
        get() = arguments.getString("termId")

    /**
     * True both when "termId" is missing and when it is an empty string.
     */
    val isTermEmpty: Boolean
        get() {
            val termId = argumentTermId
            return termId == null || termId.isEmpty()
        }

    val argumentCurrentRank: String?
        get() = arguments.getString("rank")

    private var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Fetches the single term named by the arguments and emits it with index 0.
     */
    fun refreshRankingHistory() {
        val disposable = rankHistoryGraphInteractor.getTerms(argumentUrlId, argumentTermId, from, to)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->

                    // Falls back to 0 when there is no history list
                    totalDataCount = response?.data?.historyList?.size ?: 0

                    if (totalDataCount > 0)
                        // endDate becomes the date of the last history entry; with 7 entries,
                        // index 6 is parsed. An empty list leaves the previous endDate.
                        endDate = parseTime(response?.data?.historyList?.get(totalDataCount - 1)?.date!!, "yyyy-MM-dd")

                    // Replaces keywords with a single "name(string)" label.
                    keywords = mutableListOf(response.data.name + "(" + response.data.string + ")")

                    rankHistoryItemProcessor.onNext(listOf(Pair(response.data, 0)))

                    Timber.tag("CHART_DEBUG").d("refreshRankingHistory endDate = $endDate ")
                }, { error -> Timber.e(error) })
        autoDispose(disposable)
    }

    fun refreshMultipleTermsHistory() {
        Timber.tag("CHART_DEBUG").d("refreshMultipleTermsHistory $rankHistoryItemProcessor")

        val disposable = rankHistoryGraphInteractor.getMultipleTerms(urlId, from, to)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response?.data != null
                            && response.data.terms != null
                            && response.data.terms.isNotEmpty()) {

                        // Keywords are cleared only when terms exist, so an empty response leaves
                        // all state as it was and emits nothing.
                        keywords.clear()
                        val list = ArrayList<Pair<Term, Int>>()
                        for (i in 0 until response.data.terms.size) {
                            val term = response.data.terms.get(i)
                            keywords.add(term.name + "(" + term.string + ")")
                            if (term.historyList.isNotEmpty()) {
                                // These are overwritten for each term with history, so the last
                                // such term wins; terms with 5, 0 and 3 entries give a
                                // totalDataCount of 3.
                                totalDataCount = term.historyList.size
                                endDate = parseTime(term.historyList.get(totalDataCount - 1).date, "yyyy-MM-dd")
                            }
                            // The index is the term's position in the response, and terms with
                            // empty history are counted too.
                            list.add(Pair(term, i))
                        }

                        rankHistoryItemProcessor.onNext(list)

                        Timber.tag("CHART_DEBUG").d("refreshMultipleTermsHistory endDate = $endDate, term size = ${response.data.terms.size}, $rankHistoryItemProcessor")
                    }
                }, { error -> Timber.e(error) })
        autoDispose(disposable)
    }

    private fun autoDispose(disposable: Disposable) {
        this.disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        this.disposables.dispose()
        // A fresh container lets later refresh calls add subscriptions, since a disposed
        // CompositeDisposable would dispose them immediately.
        disposables = CompositeDisposable()
    }
}

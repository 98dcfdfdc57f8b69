/*
 * Decides where the app goes after the splash screen. On each resume it asks the view model
 * whether the user is logged in. It then fills the progress bar from 0 to 100 on a background
 * thread and navigates to home or login. The view model comes from a factory that resolves it
 * through Kodein. The Rx subscription is tied to the lifecycle through AutoDispose, and a failed
 * login check shows a message and logs the error.
 */
package mobi.renlenor.splash.ui

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import mobi.renlenor.R
import mobi.renlenor.app.extensions.showMessage
import mobi.renlenor.app.ui.MainActivity
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import timber.log.Timber

class SplashFragment : Fragment(R.layout.fragment_splash), KodeinAware {

    override val kodein: Kodein by kodein()

    /**
     * Lazy, so it is first built after the fragment is attached. The factory ignores aClass and
     * always returns a SplashViewModel. ViewModelProviders stores it per fragment, so Kodein is
     * asked only when no instance is stored yet.
     */
    private val viewModel: SplashViewModel by lazy {
        ViewModelProviders.of(
            this,
            object : ViewModelProvider.Factory {
                // The view model instance is resolved through Kodein
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel?> create(aClass: Class<T>): T {
                    return direct.Instance(TT(object : TypeReference<SplashViewModel>() {}), null) as T
                }
            }
        ).get(SplashViewModel::class.java)
    }

    /**
     * The cast throws if the fragment is hosted by any activity other than MainActivity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as MainActivity).setStatusBarAppearance(
            0,
            true,
            true
        )
    }

    /**
     * Runs on every resume, so returning to the splash checks the login state again and restarts
     * the bar from 0.
     */
    override fun onResume() {
        super.onResume()

        showSplashLoading()
    }

    private fun showSplashLoading() {
        viewModel.isLoggedIn()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
            .subscribe(
                { isLogged ->
                    var progressStatus = 0

                    // 100 steps of 10 ms give about one second of fill before navigation.
                    Thread {
                        // The splash stops filling once it is paused; a resume starts it again
                        while (progressStatus < 100 && isResumed) {
                            progressStatus += 1

                            val mProgress = view?.findViewById<ProgressBar>(R.id.progressBar)
                            mProgress?.progress = progressStatus

                            // Advance the progress bar one step every 10 ms
                            try {
                                Thread.sleep(
                                    10
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Navigation happens only after a full fill; if the loop stopped early on
                        // pause, this thread ends quietly and the next resume starts over.
                        if (progressStatus == 100) activity?.runOnUiThread {
                            // Checked again on the UI thread because the fragment may pause
                            // between the loop ending and this runnable running.
                            if (!isResumed)
                                return@runOnUiThread
                            if (isLogged)
                                findNavController().navigate(R.id.action_splashFragment_to_homeFragment)
                            else {
                                findNavController().navigate(R.id.action_splashFragment_to_loginFragment)
                            }
                        }
                    }.start()
                },
                { e ->
                    showMessage(getString(R.string.msg_error_couldnt_enter_app))
                    // Only the login check can fail here; no navigation follows, so the user stays
                    // on the splash screen.
                    Timber.e(e)
                }
            )
    }

}

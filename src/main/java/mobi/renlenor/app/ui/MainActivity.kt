/*
 * Hosts the navigation graph, hands itself to a Kodein-provided MainActivityProvider, and
 * implements both the loading overlay and soft-input switching for its screens. showLoading raises
 * a flag and schedules a check after a delay; hideLoading clears the flag, so a hide within the
 * delay means the loader never appears. When shown, an animator set spins and fades in the loader,
 * and is kept so that the fade-out can cancel its endless rotation. Every navigation destination
 * change calls hideLoading. The base context's locale is swapped in attachBaseContext, before
 * onCreate reads the default locale for layout direction.
 */
package mobi.renlenor.app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import java.util.Locale
import mobi.renlenor.R
import mobi.renlenor.app.di.MainActivityProvider
import mobi.renlenor.app.util.LocaleUtil
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class MainActivity : AppCompatActivity(), KodeinAware, LoadingListener, ChangeSoftInputMode {
    companion object {
        const val LOADER_FULL_ROTATION_DURATION = 1000L
        const val LOADER_APPEAR_AND_DISAPPEAR_DURATION = 300L
        const val LOADER_APPEAR_DELAY = 1000L
    }

    override val kodein: Kodein by kodein()
    /**
     * Set by showLoading and cleared by hideLoading; the delayed runnable reads it to decide
     * whether to show anything.
     */
    private var isNeedToShowLoading = false
    /**
     * Holds the running rotation and fade-in set, because the rotation repeats forever and only
     * cancel() stops it.
     */
    private var loaderAnimator: Animator? = null

    private val renleNorLoader: View get() = findViewById(R.id.renleNorLoader)
    private val loadingBackground: View get() = findViewById(R.id.loadingBackground)
    private val mainBottomNavView: View get() = findViewById(R.id.mainBottomNavView)

    /**
     * Starts at -1 and is only written while the status bar shows the error color.
     */
    private var statusBarColorBuffer = -1
    /**
     * Resolved on the first setStatusBarAppearance call, where it is compared with the current
     * status bar color.
     */
    private val errorColor: Int by lazy {
        ContextCompat.getColor(this, R.color.color_error_message_background)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the app theme is in place before any view is inflated.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // Direction is fixed on the decor view before setContentView, so the inflated layout
        // inherits it.
        if (isRtl()) {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        setContentView(R.layout.activity_main)
        val provider: MainActivityProvider by instance()
        provider.setActivity(this@MainActivity)

        // Any screen change drops a pending or visible loader, so it never lingers onto the next
        // destination.
        findNavController(R.id.hostFragment).addOnDestinationChangedListener { _, _, _ ->
            hideLoading()
        }
    }

    /**
     * Checks the directionality of only the first character of the default locale's display name.
     */
    fun isRtl(): Boolean {
        val directionality = Character.getDirectionality(Locale.getDefault().displayName[0])
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
    }

    fun setStatusBarAppearance(color: Int, isDarkIcons: Boolean = false, isWindowUnderStatusBar: Boolean = false) {
        window.run {
            // clear FLAG_TRANSLUCENT_STATUS and FLAG_LAYOUT_NO_LIMITS flags:
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            // Needed for statusBarColor below to take effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // Re-adds the no-limits flag cleared above, so content may extend under the status
            // bar.
            if (isWindowUnderStatusBar)
                addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            // Light-status-bar icons exist only from API 23 (M). On older devices, or without dark
            // icons, only layout-fullscreen is set, so content is always laid out behind the
            // status bar.
            decorView.systemUiVisibility = if (isDarkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //its dark icons on light background
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }

            if (statusBarColor == errorColor) {
                // if error message is visible now
                // we don't set the status bar color now,
                // we'll set it later, when we hide the error
                statusBarColorBuffer = color
            } else {
                // set necessary status bar color:
                statusBarColor = color
            }


        }
    }

    override fun showLoading() {
        isNeedToShowLoading = true
        // Example: showLoading, then hideLoading 400 ms later, leaves the flag false when this
        // runs at 1000 ms, so nothing is shown.
        Handler().postDelayed({
            if (isNeedToShowLoading) {
                // Going from 360 down to 0 over 1000 ms, restarting endlessly, gives one steady
                // reverse turn per second.
                val loaderRotation = ObjectAnimator.ofFloat(renleNorLoader, "rotation", 360f, 0f).apply {
                    duration = LOADER_FULL_ROTATION_DURATION
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = LinearInterpolator()
                }
                val loaderAppear = ObjectAnimator.ofFloat(renleNorLoader, "alpha", 0f, 1f).apply {
                    duration = LOADER_APPEAR_AND_DISAPPEAR_DURATION
                }
                // Skips starting a second set while the loader is already visible.
                if (renleNorLoader.visibility != View.VISIBLE) {
                    loaderAnimator = AnimatorSet().apply {
                        playTogether(loaderRotation, loaderAppear)
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animator: Animator) {
                                renleNorLoader.visibility = View.VISIBLE
                                loadingBackground.visibility = View.VISIBLE
                                (loadingBackground.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    // On the home screen, the bottom margin equals the bottom
                                    // navigation view's height, so the dark background stops above
                                    // that bar; other screens are covered fully.
                                    if (findNavController(R.id.hostFragment).currentDestination?.id == R.id.homeFragment)
                                        setMargins(0, 0, 0, mainBottomNavView.height)
                                    else
                                        setMargins(0, 0, 0, 0)
                                    loadingBackground.layoutParams = this
                                }

                            }

                            override fun onAnimationRepeat(animator: Animator) {

                            }

                            override fun onAnimationEnd(animator: Animator) {

                            }

                            override fun onAnimationCancel(animator: Animator) {

                            }


                        })
                        start()
                    }

                }
            }

        }, LOADER_APPEAR_DELAY)
    }

    override fun hideLoading() {
        isNeedToShowLoading = false
        // If the loader never became visible, clearing the flag is enough.
        if (renleNorLoader.visibility == View.VISIBLE) {
            ObjectAnimator.ofFloat(renleNorLoader, "alpha", 1f, 0f).apply {
                duration = LOADER_APPEAR_AND_DISAPPEAR_DURATION
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {

                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // Stops the infinite rotation only after the 300 ms fade-out has finished,
                        // then hides both views.
                        loaderAnimator?.cancel()
                        renleNorLoader.visibility = View.GONE
                        loadingBackground.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animator: Animator) {

                    }

                    override fun onAnimationStart(animator: Animator) {

                    }

                })
                start()
            }

        }
    }

    override fun onSoftInputModeChanged(softInputMode: Int) {
        window.run {
            this.setSoftInputMode(softInputMode)
        }
    }

    override fun restoreDefault() {
        window.run {
            // Adjust-pan is the mode restored after a screen changes it.
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleUtil.updateBaseContextLocale(base))
    }
}

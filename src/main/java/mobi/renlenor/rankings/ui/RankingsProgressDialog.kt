/*
 * Wraps a dialog that shows the rankings progress layout at full-screen size, with no title, a
 * transparent background and no dim behind it. Show and dismiss both run their dialog calls on the
 * activity's UI thread, so callers need not be on that thread.
 */
package mobi.renlenor.rankings.ui

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import mobi.renlenor.R
import timber.log.Timber

class RankingsProgressDialog(val context: Activity) {

    private val progressDialog: Dialog = Dialog(context)

    val width: Int
    val height: Int

    init {
        width = context.resources.displayMetrics.widthPixels
        height = context.resources.displayMetrics.heightPixels
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        progressDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        val inflater = context.layoutInflater
        val view = inflater.inflate(R.layout.custom_progress_rankings, null)
        // The layout parameters use the display size read at construction, so the content fills
        // the screen as measured then.
        progressDialog.setContentView(view, ViewGroup.LayoutParams(width, height))
    }

    /**
     * Any exception caught around the runOnUiThread call is logged, not thrown.
     */
    fun show() = try {
        context.runOnUiThread {
            progressDialog.show()
        }
    } catch (ex: Exception) {
        Timber.e(ex)
    }

    @Synchronized
    fun dismiss() {
        try {
            context.runOnUiThread {
                // The isShowing check runs on the UI thread, so dismissing a hidden dialog, or
                // dismissing twice, does nothing.
                if (progressDialog.isShowing)
                    progressDialog.dismiss()
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }
}

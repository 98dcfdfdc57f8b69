/*
 * Full-screen, untitled progress dialog with a transparent, undimmed background, built once in
 * init from a custom layout. show and dismiss post their work to the activity's UI thread, so they
 * can be called from any thread. Exceptions raised while posting are logged rather than thrown.
 */
package mobi.renlenor.login.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import mobi.renlenor.R
import timber.log.Timber

class LoginProgressDialog(val context: Activity) {

    private val progressDialog: Dialog = Dialog(context)
    /**
     * Screen size in pixels, read once at construction and used as the content size so the layout
     * fills the display.
     */
    val width = context.resources.displayMetrics.widthPixels
    val height = context.resources.displayMetrics.heightPixels

    init {
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        @SuppressLint("InflateParams")
        val mView = context.layoutInflater.inflate(R.layout.custom_progress_login, null)
        progressDialog.setContentView(mView, ViewGroup.LayoutParams(width, height))
    }

    fun show() {
        try {
            context.runOnUiThread {
                progressDialog.show()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    @Synchronized
    fun dismiss() {
        try {
            context.runOnUiThread {
                // The isShowing check makes repeated or early dismiss calls do nothing.
                if (progressDialog.isShowing) progressDialog.dismiss()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

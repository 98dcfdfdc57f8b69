/*
 * Shortcuts for fragments. The loading calls reach the host activity only when it implements
 * LoadingListener, and do nothing otherwise. hideKeyboard and showMessage throw unless the
 * fragment is attached, and hideKeyboard also needs the fragment's view.
 */
package mobi.renlenor.app.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import mobi.renlenor.app.ui.LoadingListener

fun Fragment.showLoading() {
    (activity as? LoadingListener)?.showLoading()
}

fun Fragment.hideLoading() {
    (activity as? LoadingListener)?.hideLoading()
}

fun Fragment.hideKeyboard() {
    val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
}

fun Fragment.showMessage(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
}

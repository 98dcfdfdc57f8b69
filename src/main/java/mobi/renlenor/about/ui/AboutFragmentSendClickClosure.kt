/*
 * Runs when the send button is clicked: if the fragment's fields validate, it reads and trims the
 * message and subject inputs, sends them through the view model on the IO scheduler, and handles
 * the result on the main thread. Success goes to AboutFragmentMessageSentClosure, which receives
 * this closure, and errors go to AboutFragmentSendMessageErrorHandler.
 */
package mobi.renlenor.about.ui

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import mobi.renlenor.R

internal class AboutFragmentSendClickClosure(val fragment: AboutFragment) : (View) -> Unit {

    override fun invoke(it: View) {
        if (fragment.validateFields()) {
            fragment.apply {
                // The view!! here throws if the click arrives after the fragment's view is gone.
                val message = view!!.findViewById<TextInputEditText>(R.id.messageTextTextInputEditText).text.toString().trim()
                val subject = view!!.findViewById<TextInputEditText>(R.id.subjectTextInputEditText).text.toString().trim()
                aboutViewModel.sendMessage(message, subject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
                    .subscribe(
                        AboutFragmentMessageSentClosure(this@AboutFragmentSendClickClosure),
                        AboutFragmentSendMessageErrorHandler
                    )
            }
        }
    }
}

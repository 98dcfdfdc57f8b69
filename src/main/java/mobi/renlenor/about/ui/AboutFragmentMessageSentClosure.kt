/*
 * As an RxJava Action it takes no input and reaches the fragment through the send-click closure it
 * was built with. It must run while that fragment still has a view, or requireView throws.
 */
package mobi.renlenor.about.ui

import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import io.reactivex.functions.Action
import mobi.renlenor.R

// Clears the contact form and resets its field borders.
internal class AboutFragmentMessageSentClosure(private val closure: AboutFragmentSendClickClosure) : Action {

    override fun run() {
        val fragment = closure.fragment
        fragment.requireView().findViewById<TextInputEditText>(R.id.messageTextTextInputEditText).text?.clear()
        fragment.requireView().findViewById<TextInputEditText>(R.id.subjectTextInputEditText).text?.clear()
        // Setting edit_border undoes any red border left by validateFields; without a context the
        // background becomes null instead.
        fragment.requireView().findViewById<TextInputEditText>(R.id.messageTextTextInputEditText).background = fragment.context?.let {
            ContextCompat.getDrawable(
                it,
                R.drawable.edit_border
            )
        }
        fragment.requireView().findViewById<TextInputEditText>(R.id.subjectTextInputEditText).background = fragment.context?.let {
            ContextCompat.getDrawable(
                it,
                R.drawable.edit_border
            )
        }
    }
}

/*
 * Styles part of a TextView's current text by copying it into a spannable string, adding spans and
 * setting it back. The target range is found by treating substring as a regex and taking its first
 * match, or for bold it is given as explicit indices.
 */
package mobi.renlenor.app.extensions

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import timber.log.Timber

/**
 * Makes the first regex match of substring clickable, optionally colored, bold or underlined, and
 * throws IllegalStateException when nothing matches.
 */
fun TextView.setLink(
    substring: String,
    color: Int? = null,
    isUnderlined: Boolean = false,
    isBold: Boolean = false,
    action: () -> Unit
) {
    val spanStr = SpannableString(this.text)
    val onClick: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            action()
        }

        // super is not called, so only the underline flag is applied to the paint here, and any
        // color comes from the separate ForegroundColorSpan.
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = isUnderlined
        }
    }
    val resourceName = this.context.resources.getResourceName(this.id)
    val regex = Regex(substring)
    val matchResult = regex.find(this.text)
    val range = matchResult?.range
        ?: throw IllegalStateException("No substring \"$substring\" in the textView $resourceName")

    // IntRange is inclusive but setSpan's end is exclusive, hence last + 1: for the text "Read
    // terms" and the substring "terms", the range 5..9 gives a span from 5 to 10.
    spanStr.setSpan(onClick, range.first, range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    if (color != null) {
        spanStr.setSpan(
            ForegroundColorSpan(color),
            range.first,
            range.last + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    if (isBold) {
        spanStr.setSpan(
            StyleSpan(Typeface.BOLD),
            range.first,
            range.last + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    this.setText(spanStr, TextView.BufferType.SPANNABLE)
    // Without LinkMovementMethod the ClickableSpan would not receive taps.
    this.movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.setSubstringColor(substring: String, color: Int) {
    val spanStr = SpannableString(this.text)
    val resourceName = this.context.resources.getResourceName(this.id)
    val regex = Regex(substring)
    val matchResult = regex.find(this.text)
    val range = matchResult?.range
        ?: throw IllegalStateException("No substring \"$substring\" in the textView $resourceName")

    spanStr.setSpan(
        ForegroundColorSpan(color),
        range.first,
        range.last + 1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    this.setText(spanStr, TextView.BufferType.SPANNABLE)
}

/**
 * Bolds from start to end, with end clamped to the text length: for a text of length 5, start 2
 * and end 9 bolds 2 to 5. Errors from setSpan are logged and ignored.
 */
fun TextView.setBoldSpan(start: Int, end: Int) {
    if (start != end) {
        try {
            if (this.text.isNotEmpty() && start <= this.text.length) {
                val str: SpannableStringBuilder = SpannableStringBuilder(this.text)
                str.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    if (end > this.text.length) this.text.length else end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setText(str)
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }
}

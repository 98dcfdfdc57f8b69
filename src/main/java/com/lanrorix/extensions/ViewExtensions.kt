/*
 * Shows or hides a view; a hidden view becomes INVISIBLE and keeps its layout space.
 */
package com.lanrorix.extensions

import android.view.View

fun View.showIf(shouldShow: Boolean) {
    visibility = if (shouldShow) View.VISIBLE else View.INVISIBLE
}

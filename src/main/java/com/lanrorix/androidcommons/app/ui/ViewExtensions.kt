package com.lanrorix.androidcommons.app.ui

import android.os.SystemClock
import android.view.View

private const val DEBOUNCE_INTERVAL_MS = 500L

/**
 * Calls [action] on a tap, ignoring the taps that follow it within [DEBOUNCE_INTERVAL_MS].
 */
fun View.setDebouncedOnClickListener(action: (View) -> Unit) {
    var lastClickTime = -DEBOUNCE_INTERVAL_MS
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= DEBOUNCE_INTERVAL_MS) {
            lastClickTime = now
            action(it)
        }
    }
}

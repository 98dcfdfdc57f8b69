/*
 * Renders a BigDecimal as text with exactly two fraction digits and no grouping.
 */
package com.lanrorix.extensions

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun BigDecimal.toTwoDigitAfterPointString(): String {
    val locale = Locale.getDefault()
    val dfs = DecimalFormatSymbols(locale)
    // Overrides the locale's separator with a dot, so 1234.5 gives 1234.50.
    dfs.decimalSeparator = '.'
    return DecimalFormat("0.00", dfs).apply {
        isGroupingUsed = false
        maximumFractionDigits = 2
        minimumFractionDigits = 2
    }.format(this)
}

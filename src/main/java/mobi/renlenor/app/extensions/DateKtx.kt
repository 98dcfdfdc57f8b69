/*
 * Formats epoch milliseconds as text and parses text into a Date, both with the given pattern and
 * the device's default locale.
 */
package mobi.renlenor.app.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun parseTime(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

fun parseTime(time: String, pattern: String): Date = SimpleDateFormat(pattern, Locale.getDefault()).parse(time)!!

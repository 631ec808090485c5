package com.velvevo.pub.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/* Dates to and from text. */

/** date in format; a null date is now. */
fun parseDateToString(date: Date?, format: String): String = SimpleDateFormat(format, Locale.getDefault()).format(date ?: Date())

fun getCurrentDate(format: String = "yyyy-MM-dd"): String = parseDateToString(null, format)

/** The day three months ago. */
fun getLastThreeMonths(format: String = "yyyy-MM-dd"): String = daysAgo(Calendar.MONTH, 3, format)

/** The day a week ago. */
fun getLastWeek(format: String = "yyyy-MM-dd"): String = daysAgo(Calendar.DAY_OF_MONTH, 7, format)

private fun daysAgo(field: Int, amount: Int, format: String): String {
    val calendar = Calendar.getInstance()
    calendar.add(field, -amount)
    return parseDateToString(calendar.time, format)
}

/** Reads date in format; throws ParseException on text that does not match. */
fun parseDate(date: String, format: String): Date = SimpleDateFormat(format, Locale.getDefault()).parse(date)!!

@JvmName("parseDateOf")
fun String.parseDate(format: String): Date = parseDate(this, format)

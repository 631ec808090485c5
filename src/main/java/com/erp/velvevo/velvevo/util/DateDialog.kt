package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/* The date picker of the filter and record screens. */

private val DATE_PATTERNS = listOf("yyyy-MM-dd", "yyyy.MM.dd", "yyyy/MM/dd")

private fun datePattern(text: String?): String? = DATE_PATTERNS.firstOrNull { parseDate(text, it) != null }

private fun parseDate(text: String?, pattern: String?): Date? {
    if (text.isNullOrEmpty() || pattern == null) return null
    return try {
        SimpleDateFormat(pattern, Locale.CHINA).apply { isLenient = false }.parse(text)
    } catch (e: Exception) {
        null
    }
}

/**
 * Shows a date picker titled title that opens on currentDate (today when empty). defaultTimeStr is
 * the latest date that can be picked when enableFutureDate, minTime the earliest when
 * hasFutureDate. The picked date goes to listener as text in format, or else in the pattern
 * currentDate is written in (yyyy-MM-dd, yyyy.MM.dd or yyyy/MM/dd).
 */
fun createDatePickerDialog(
    activity: Activity, title: String, enableFutureDate: Boolean, defaultTimeStr: String,
    hasFutureDate: Boolean = false, minTime: String? = null, currentDate: String,
    format: String? = null, listener: InputClickListener
): Dialog {
    val pattern = format ?: datePattern(currentDate) ?: DATE_PATTERNS[0]
    val current = Calendar.getInstance()
    parseDate(currentDate, datePattern(currentDate))?.let { current.time = it }
    lateinit var dialog: DatePickerDialog
    dialog = DatePickerDialog(activity, { _, year, month, day ->
        val picked = Calendar.getInstance().apply { set(year, month, day) }
        listener.onClick(SimpleDateFormat(pattern, Locale.CHINA).format(picked.time), dialog)
    }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH))
    dialog.setTitle(title)
    if (enableFutureDate) {
        parseDate(defaultTimeStr, datePattern(defaultTimeStr))?.let { dialog.datePicker.maxDate = it.time }
    }
    if (hasFutureDate) {
        parseDate(minTime, datePattern(minTime))?.let { dialog.datePicker.minDate = it.time }
    }
    dialog.show()
    return dialog
}

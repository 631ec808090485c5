package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.velvevo.application.base.view.wheel.WheelView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/* The date picker of the filter and record screens, and the date-time wheel of the mini-shop activities. */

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

private val DATE_TIME_PATTERNS = listOf("yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm:ss") + DATE_PATTERNS

private fun parseDateTime(text: String?): Date? = DATE_TIME_PATTERNS.firstNotNullOfOrNull { parseDate(text, it) }

/**
 * Shows wheels of day, hour and minute titled title that open on initTime (now when empty). The
 * time picked lies between minTime (when isSetMinTime) and maxTime (when isSetMaxTime); the wheel
 * offers the days between them, a year either way where one is not set. The time goes to
 * listener as text in format, yyyy/MM/dd HH:mm:ss when none is given. The times passed may be
 * written in any of those patterns or as a date alone.
 */
fun createDateTimeWheelDialog(
    context: Activity, title: String? = null, isSetMaxTime: Boolean = false, maxTime: String? = null,
    isSetMinTime: Boolean = false, minTime: String? = null, initTime: String? = null,
    format: String? = null, listener: InputClickListener
): Dialog {
    val min = if (isSetMinTime) parseDateTime(minTime) else null
    val max = if (isSetMaxTime) parseDateTime(maxTime) else null
    val init = Calendar.getInstance().apply { parseDateTime(initTime)?.let { time = it } }
    val firstDay = dayOf(min ?: Date(init.timeInMillis - YEAR_MS))
    val lastDay = dayOf(max ?: Date(maxOf(init.timeInMillis, firstDay.timeInMillis) + YEAR_MS))
    val days = generateSequence(firstDay) { day ->
        (day.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }.takeIf { !it.after(lastDay) }
    }.toList()
    val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    val dayWheel = WheelView(context).apply {
        setItems(days.map { dayFormat.format(it.time) }.toTypedArray())
        currentItem = days.indexOfFirst { dayFormat.format(it.time) == dayFormat.format(init.time) }.coerceAtLeast(0)
    }
    val hourWheel = WheelView(context).apply {
        setItems(Array(24) { "%02d".format(it) })
        currentItem = init.get(Calendar.HOUR_OF_DAY)
    }
    val minuteWheel = WheelView(context).apply {
        setItems(Array(60) { "%02d".format(it) })
        currentItem = init.get(Calendar.MINUTE)
    }
    val wheels = LinearLayout(context).apply {
        listOf(dayWheel, hourWheel, minuteWheel).forEach { addView(it, LinearLayout.LayoutParams(0, -2, if (it == dayWheel) 2f else 1f)) }
    }
    lateinit var dialog: AlertDialog
    dialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setView(wheels)
        .setNegativeButton("取消", null)
        .setPositiveButton("确定") { _, _ ->
            val picked = (days[dayWheel.currentItem].clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, hourWheel.currentItem)
                set(Calendar.MINUTE, minuteWheel.currentItem)
            }.time
            val time = when {
                min != null && picked.before(min) -> min
                max != null && picked.after(max) -> max
                else -> picked
            }
            listener.onClick(SimpleDateFormat(format ?: DATE_TIME_PATTERNS[0], Locale.CHINA).format(time), dialog)
        }
        .create()
    dialog.show()
    return dialog
}

private const val YEAR_MS = 365L * 24 * 60 * 60 * 1000

private fun dayOf(date: Date): Calendar = Calendar.getInstance().apply {
    time = date
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

package com.erp.aq.yxx

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.velvevo.application.base.view.wheel.WheelView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The wheels inside view, in layout order. */
fun wheels(view: View): List<WheelView> = when (view) {
    is WheelView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { wheels(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Taps field (it opens createDateTimeWheelDialog), turns the wheels to days after the first day
 * offered, hour:00, confirms; returns the days the day wheel offered.
 */
fun pickTime(field: View, days: Int, hour: Int): List<String> {
    field.performClick()
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    val (day, hours, minutes) = wheels(dialog.window!!.decorView)
    val offered = day.displayedValues.toList()
    day.currentItem = days
    hours.currentItem = hour
    minutes.currentItem = 0
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return offered
}

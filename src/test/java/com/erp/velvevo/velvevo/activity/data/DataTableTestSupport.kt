package com.erp.velvevo.velvevo.activity.data

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.awaitMain
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.pub.util.parseDateToString
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The rows of [list] once laid out, each as its holder's item view. */
fun rowsOf(list: RecyclerView): List<View> {
    awaitMain { list.adapter!!.itemCount > 0 && (0 until list.adapter!!.itemCount).all { list.findViewHolderForAdapterPosition(it) != null } }
    return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
}

/** The shown text of figure column [col] of a table [row]. */
fun cellOf(row: View, col: Int): TextView {
    val cells = row.findViewById<VelveVoRecyclerView>(R.id.rv_item_right).recyclerView
    awaitMain { cells.findViewHolderForAdapterPosition(col) != null }
    val cell = cells.findViewHolderForAdapterPosition(col)!!.itemView
    return listOf(R.id.tv_right_scroll, R.id.tv_right_scroll1).map { cell.findViewById<TextView>(it) }.single { it.visibility == View.VISIBLE }
}

/** Opens the popup by tapping [anchor] and gives its list, laid out. */
fun popupListOf(anchor: View): RecyclerView {
    anchor.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as RecyclerView
    rowsOf(list)
    return list
}

fun daysAgo(days: Int): String =
    parseDateToString(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -days) }.time, "yyyy-MM-dd")

/** Taps [field], sets the open date picker [days] days back and confirms. */
fun pickDaysAgo(field: View, days: Int) {
    field.performClick()
    val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
    val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -days) }
    dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Drags a finger slowly (no fling) from right to left across [view]. */
fun dragLeft(view: View) {
    val t = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN to 200f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f)
        .forEachIndexed { i, (action, x) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 2000L, action, x, 20f, 0)) }
    shadowOf(Looper.getMainLooper()).idle()
}

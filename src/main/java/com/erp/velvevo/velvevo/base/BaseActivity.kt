package com.erp.velvevo.velvevo.base

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.erp.aq.yxx.R
import com.velvevo.pub.VelveVoActivity
import com.velvevo.pub.util.getStatusHeight
import com.velvevo.pub.util.hideKeyboard

/**
 * Toolbar layout codes from 0 to 21; each value must stay distinct, so a new layout needs an
 * unused number.
 */
const val TOOLBAR_BACK_TITLE = 0
const val TOOLBAR_BACK_TITLE_TEXT = 1
const val TOOLBAR_BACK_TITLE_SEARCH = 2
const val TOOLBAR_BACK_SEARCH_CART = 3
const val TOOLBAR_BACK_TITLE_CART = 4
const val TOOLBAR_BACK_SEARCH_CART_TYPE = 5
const val TOOLBAR_BACK_RADIO_GROUP = 6
const val TOOLBAR_BACK_RADIO_GROUP1 = 7
const val TOOLBAR_BACK_SEARCH = 8
const val TOOLBAR_BACK_SEARCH_SCAN = 9
const val TOOLBAR_BACK_SEARCH_SCAN_FILGER = 10
const val TOOLBAR_BACK_SEARCH_TEXT = 11
const val TOOLBAR_BACK_RADIO_CART_TYPE = 12
const val TOOLBAR_WHITE_BACK_SEARCH_TEXT = 13
const val TOOLBAR_WHITE_BACK_SEARCH_CART_TYPE = 14
const val TOOLBAR_BACK_SEARCH_CART_TYPE1 = 15
const val TOOLBAR_BACK_SEARCH_TYPE1 = 16
const val TOOLBAR_BACK_SEARCH_SCAN_CART_TYPE = 17
const val TOOLBAR_BACK_TITLE_FILTER = 18
const val TOOLBAR_BACK_TITLE_FILTER1 = 19
const val TOOLBAR_BACK_SEARCH1 = 20
const val TOOLBAR_BACK_SEARCH1_CART = 21
const val NOTIFY_MSG_NOTIFICATION = "msg_notification"

/**
 * Top-level mutable flag visible across the module; it starts false.
 */
var isOpenScreenShot = false

/**
 * Base of the app's screens: the toolbar, back handling and doTimeTask(), which runs once the
 * screen's layout is set.
 */
open class BaseActivity : VelveVoActivity() {
    /** Touching outside a text field hides the soft keyboard. */
    var IS_AUTO_HIDE_SOFT_INPUT = true

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        doTimeTask()
    }

    open fun doTimeTask() {
    }

    /**
     * Fills the toolbar the layout holds: the title, the right text (style TOOLBAR_BACK_TITLE_TEXT),
     * the back arrow when isClose or isShowBack, the divider line when isToolbarDivide.
     */
    fun toolbarStyle(
        nav_icon: Int, toolbarText: String? = null, rightIconText_1: String? = null,
        rightIconText_2: String? = null, rightIcon: Any? = null, isClose: Boolean = false,
        popupWindow: Any? = null, icon: Int = 0, isShowBack: Boolean = false, isToolbarDivide: Boolean = false
    ) {
        findViewById<TextView>(R.id.toolbar_title)?.text = toolbarText
        findViewById<TextView>(R.id.toolbar_text)?.apply {
            text = rightIconText_1
            visibility = if (nav_icon == TOOLBAR_BACK_TITLE_TEXT) View.VISIBLE else View.GONE
        }
        findViewById<View>(R.id.toolbar_back)?.apply {
            visibility = if (isClose || isShowBack) View.VISIBLE else View.INVISIBLE
            setOnClickListener { clickBack() }
        }
        findViewById<View>(R.id.toolbar_divide)?.visibility = if (isToolbarDivide) View.VISIBLE else View.GONE
    }

    /** Lays the screen under a transparent status bar; flag asks for dark status icons. */
    fun changeTransparent(flag: Boolean = false) {
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or (if (flag) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0)
    }

    /** Makes room for the status bar above the toolbar of a transparent screen. */
    fun changeToolbarHeight() {
        findViewById<View>(R.id.toolbar)?.apply { setPadding(paddingLeft, getStatusHeight(), paddingRight, paddingBottom) }
    }

    open fun clickBack() {
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val focus = currentFocus
        if (IS_AUTO_HIDE_SOFT_INPUT && ev.action == MotionEvent.ACTION_DOWN && focus is EditText) {
            val at = IntArray(2).also { focus.getLocationOnScreen(it) }
            if (ev.rawX < at[0] || ev.rawX > at[0] + focus.width || ev.rawY < at[1] || ev.rawY > at[1] + focus.height) {
                hideKeyboard(focus)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}

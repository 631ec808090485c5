/*
 * Drives the PDF download controls of the callback's activity from the download's progress,
 * success and failure events. Progress events only touch the views while the activity's current
 * url still equals the bean's OSSFileUrl, so a download for a courseware that has since been
 * switched away from leaves the screen alone. Success and failure both restore the PDF entry
 * through changePDFVisible.
 */
package com.erp.velvevo.velvevo.activity.mine.train

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.velvevo.pub.NetworkProgressListener
import com.velvevo.pub.util.showToast
import com.erp.aq.yxx.R

class PdfDownloadProgressListener(private val callback: PdfPermissionCallback) :
    NetworkProgressListener {
    override fun onProgress(currentProgress: Int) {
        // Compares against the activity's live url, not a copy, so switching coursewares during a
        // download stops further progress updates.
        if (callback.activity.url == callback.coursewareBean.OSSFileUrl) {
            if (callback.activity.findViewById<TextView>(R.id.pdf_click).visibility == View.VISIBLE) {
                callback.activity.findViewById<TextView>(R.id.pdf_click).visibility = View.GONE
            }
            // The two visibility checks make repeated progress calls change the views only once;
            // after that, only the bar value moves.
            if (callback.activity.findViewById<ProgressBar>(R.id.pdf_progress).visibility == View.GONE) {
                callback.activity.findViewById<ProgressBar>(R.id.pdf_progress).visibility =
                    View.VISIBLE
            }
            callback.activity.findViewById<ProgressBar>(R.id.pdf_progress).progress =
                currentProgress
        }
    }

    override fun onSuccess() {
        callback.activity.changePDFVisible()
    }

    /**
     * Failure restores the same PDF entry as success, so the user can tap to retry.
     */
    override fun onFail() {
        showToast("加载失败")
        callback.activity.changePDFVisible()
    }
}

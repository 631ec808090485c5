/*
 * Mirrors a PDF download's progress onto the activity held by the permission callback. While that
 * activity's current url matches the courseware's file url, it hides the tap target, shows the
 * progress bar and sets its value. When the download ends it restores the PDF controls through
 * changePDFVisible, and on failure it also shows a toast.
 */
package com.erp.velvevo.velvevo.activity.mine.train

import android.view.View
import android.widget.ProgressBar
import com.velvevo.pub.NetworkProgressListener
import com.velvevo.pub.util.showToast
import com.erp.aq.yxx.R

class PdfProgressListener(private val callback: PdfPermissionCallback) : NetworkProgressListener {

    override fun onProgress(currentProgress: Int) {
        // Progress for any file other than the one the activity currently shows is ignored, so the
        // bar tracks only that file.
        if (callback.activity.url == callback.coursewareBean.getOSSFileUrl()) {
            // The visibility checks make repeated progress calls cheap, since each view changes
            // state only on the first update.
            if (callback.activity.findViewById<View>(R.id.pdf_click).visibility == View.VISIBLE) {
                callback.activity.findViewById<View>(R.id.pdf_click).visibility = View.GONE
            }
            if (callback.activity.findViewById<View>(R.id.pdf_progress).visibility == View.GONE) {
                callback.activity.findViewById<View>(R.id.pdf_progress).visibility = View.VISIBLE
            }

            callback.activity.findViewById<ProgressBar>(R.id.pdf_progress).progress = currentProgress
        }

    }

    override fun onSuccess() {
        callback.activity.changePDFVisible()
    }

    override fun onFail() {
        showToast("加载失败")
        callback.activity.changePDFVisible()
    }
}

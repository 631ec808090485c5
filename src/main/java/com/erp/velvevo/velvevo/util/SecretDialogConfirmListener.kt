/*
 * Runs the confirm action only when the protocol box is ticked, and then closes the dialog.
 */
package com.erp.velvevo.velvevo.util

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.pub.util.showToast

class SecretDialogConfirmListener(
    private val protocolSelect: VelveVoImageState,
    private val confirm: View.OnClickListener?, private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // When unchecked, a toast is shown and the dialog stays open without running confirm.
        if (!protocolSelect.isIsCheck) {
            showToast("请勾选并同意婴小象隐私政策")
            return
        }
        // The box is read at click time, not when the dialog opened.
        if (confirm != null) {
            // confirm gets null, not the clicked view, so it must not rely on its argument.
            confirm.onClick(null)
        }
        dialog.dismiss()
    }
}

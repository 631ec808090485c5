package com.erp.velvevo.velvevo.util

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.pub.util.showToast
import kotlin.jvm.internal.Ref

class SecretDialogConfirmListener(
    private val protocolSelect: Ref.ObjectRef<VelveVoImageState>,
    private val confirm: View.OnClickListener?, private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Confirming is refused until the protocol box is checked. A toast shows and the dialog
        // stays open.
        if (!protocolSelect!!.element!!.isIsCheck) {
            showToast("请勾选并同意婴小象隐私政策")
            return
        }
        // The state is read from the shared reference at click time.
        if (confirm != null) {
            confirm.onClick(null)
        }
        dialog.dismiss()
    }
}

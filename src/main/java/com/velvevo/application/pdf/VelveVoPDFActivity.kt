/*
 * Opens a local PDF read-only with PdfRenderer and lists its pages in a RecyclerView, rendering
 * each page into a bitmap only when its row is bound. The activity owns the renderer and closes it
 * in onDestroy. The adapter only borrows the renderer and opens one page at a time.
 */
package com.velvevo.application.pdf

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE
import com.velvevo.oss.R
import com.velvevo.pub.util.retScreenWidthPx
import com.velvevo.pub.util.showToast
import java.io.File

/**
 * Shows the PDF file at the extra "pdf_file" (a local path), page under page. A file that is no
 * readable PDF closes the page with a message.
 */
class VelveVoPDFActivity : BaseActivity() {
    private var renderer: PdfRenderer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.velvevo_pdf)
        toolbarStyle(TOOLBAR_BACK_TITLE, getString(R.string.velvevo_pdf_title), isClose = true)
        val pdf = try {
            // Any exception while opening the file or reading it as a PDF shows the message and
            // finishes before the list is set up, so renderer stays null.
            PdfRenderer(ParcelFileDescriptor.open(File(intent.getStringExtra("pdf_file").orEmpty()), ParcelFileDescriptor.MODE_READ_ONLY))
        } catch (e: Exception) {
            showToast(R.string.velvevo_pdf_open_fail)
            finish()
            return
        }
        renderer = pdf
        findViewById<RecyclerView>(R.id.pdf_pages).apply {
            layoutManager = LinearLayoutManager(this@VelveVoPDFActivity)
            adapter = PageAdapter(pdf)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check covers the case where onCreate finished early, before a renderer was
        // created.
        renderer?.close()
    }

    /** One row per page, drawn at the screen's width when it comes into view. */
    private class PageAdapter(private val pdf: PdfRenderer) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = pdf.pageCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                adjustViewBounds = true
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // use closes the page after rendering. PdfRenderer allows only one open page at a
            // time, so the page must be closed before the next row binds.
            pdf.openPage(position).use { page ->
                val width = retScreenWidthPx()
                // The height keeps the page's aspect ratio at screen width, with both the divisor
                // and the result kept at least 1. A 600×800 page on a 1080 px screen gives a
                // 1080×1440 bitmap.
                val bitmap = Bitmap.createBitmap(width, maxOf(1, width * page.height / maxOf(1, page.width)), Bitmap.Config.ARGB_8888)
                // A page without its own background would render as transparent, so the bitmap is
                // filled with white first.
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                (holder.itemView as ImageView).setImageBitmap(bitmap)
            }
        }
    }
}

// Start runner (the host's part only): starts the stand-in API server, launches the app's
// LoginActivity under Robolectric, optionally logs in, and for each screen it reaches prints the
// visible texts and writes a PNG of it to target/screens/. Run: see README ("Start the app").
package standin

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.erp.velvevo.velvevo.activity.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = StandInServer()
        System.setProperty("api.host", server.start())
        var activity: Activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        show(activity)
        val login = System.getProperty("start.login").orEmpty()
        if (login.contains(':')) {
            activity.findViewById<View>(com.erp.aq.yxx.R.id.ll_protocol_select).performClick()
            val (user, pwd) = login.split(':', limit = 2)
            val edits = listOf(com.erp.aq.yxx.R.id.et_user, com.erp.aq.yxx.R.id.et_pwd)
            edits.zip(listOf(user, pwd)).forEach { (id, text) ->
                (activity.findViewById<com.velvevo.application.base.view.VelveVoEditText>(id)).editText.setText(text)
            }
            activity.findViewById<View>(com.erp.aq.yxx.R.id.login).performClick()
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                val next = shadowOf(activity).nextStartedActivity
                if (next != null) {
                    @Suppress("UNCHECKED_CAST")
                    val cls = Class.forName(next.component!!.className) as Class<Activity>
                    activity = Robolectric.buildActivity(cls, next).setup().get()
                    repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
                    show(activity)
                    return
                }
                Thread.sleep(20)
            }
            println("Still on the login screen: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        }
    }

    private fun show(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("== " + activity.javaClass.simpleName)
        texts(root).forEach { println("  $it") }
        val width = 720
        val height = 1280
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screens/${activity.javaClass.simpleName}.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${out.path}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString().ifEmpty { view.hint?.let { "[$it]" } ?: "" }).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

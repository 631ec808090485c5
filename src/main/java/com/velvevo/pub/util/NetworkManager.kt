package com.velvevo.pub.util

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import com.android.volley.toolbox.StringRequest
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.velvevo.pub.DownloadFileType
import com.velvevo.pub.NetworkCallback
import com.velvevo.pub.NetworkProgressListener
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

val PUBLIC_NETWORK_MANAGER: NetworkManager by lazy { NetworkManager() }

/**
 * Sends the app's requests (Volley); callbacks run on the main thread. Every request carries the
 * session cookie that the login stored. The system property `api.host` (e.g.
 * http://127.0.0.1:8080), when set, replaces the scheme and host of every URL.
 */
class NetworkManager {
    private val queue: RequestQueue by lazy { RequestQueue(NoCache(), BasicNetwork(HurlStack())).apply { start() } }

    fun post(tag: Any?, url: String, params: Map<String, Any>?, callback: NetworkCallback) {
        val body = (params ?: emptyMap()).entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value.toString(), "UTF-8")
        }
        send(tag, url, body.toByteArray(Charsets.UTF_8), "application/x-www-form-urlencoded; charset=UTF-8", callback)
    }

    fun postJson(tag: Any?, url: String, params: Map<String, Any>?, callback: NetworkCallback) {
        send(tag, url, Gson().toJson(params ?: emptyMap<String, Any>()).toByteArray(Charsets.UTF_8), "application/json; charset=UTF-8", callback)
    }

    /** Stores a file's bytes at url; success gets the stored file's URL from the reply. */
    fun upload(tag: Any?, url: String, bytes: ByteArray, contentType: String, success: (String) -> Unit) {
        send(tag, url, bytes, contentType, object : NetworkCallback(false) {
            override fun successAny(any: Any?) {
                success((any as? Map<*, *>)?.get("url")?.toString().orEmpty())
            }
        })
    }

    /** Downloads running now, by url (their tag): a flag each that cancelTag(url) sets. */
    private val downloads = HashMap<Any, MutableList<AtomicBoolean>>()
    private val downloader by lazy { Executors.newCachedThreadPool { Thread(it, "download").apply { isDaemon = true } } }
    private val main by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Fetches url (GET, with the session cookie) into the file at path, through "path.part" so that
     * no half file stands under path. The listener hears the percentage as it grows, then success
     * or failure; a download cancelled by cancelTag(url) calls nothing more. type is what the file
     * is (video, image, other).
     */
    fun downloadFile(context: Context, url: String, listener: NetworkProgressListener, path: String, type: DownloadFileType) {
        val cancelled = AtomicBoolean()
        synchronized(downloads) { downloads.getOrPut(url) { ArrayList() }.add(cancelled) }
        fun onMain(call: NetworkProgressListener.() -> Unit) = main.post { if (!cancelled.get()) listener.call() }
        downloader.execute {
            val file = File(path)
            val part = File("$path.part")
            try {
                file.parentFile?.mkdirs()
                val connection = URL(target(url)).openConnection() as HttpURLConnection
                val session = getSharedPreString("jsessionid", "")
                if (session.isNotEmpty()) connection.setRequestProperty("Cookie", "JSESSIONID=$session")
                connection.connectTimeout = 15000
                connection.readTimeout = 15000
                if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode}")
                val total = connection.contentLengthLong
                var done = 0L
                var shown = -1
                connection.inputStream.use { input ->
                    part.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (!cancelled.get()) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            val percent = if (total > 0) (done * 100 / total).toInt() else 0
                            if (percent != shown) {
                                shown = percent
                                onMain { onProgress(percent) }
                            }
                        }
                    }
                }
                if (cancelled.get() || !part.renameTo(file)) throw IOException("download of $url not kept")
                onMain { onSuccess() }
            } catch (e: Exception) {
                part.delete()
                onMain { onFail() }
            } finally {
                synchronized(downloads) { downloads[url]?.remove(cancelled) }
            }
        }
    }

    /** Cancels the requests and the downloads under tag (a download's tag is its url). */
    fun cancelTag(tag: Any) {
        queue.cancelAll(tag)
        synchronized(downloads) { downloads.remove(tag)?.forEach { it.set(true) } }
    }

    private fun send(tag: Any?, url: String, body: ByteArray, contentType: String, callback: NetworkCallback) {
        val request = object : StringRequest(Method.POST, target(url),
            Response.Listener { callback.response(it) },
            Response.ErrorListener { callback.fail(it) }) {
            override fun getBody(): ByteArray = body
            override fun getBodyContentType(): String = contentType
            override fun getHeaders(): MutableMap<String, String> {
                val session = getSharedPreString("jsessionid", "")
                return if (session.isEmpty()) hashMapOf() else hashMapOf("Cookie" to "JSESSIONID=$session")
            }

            override fun parseNetworkResponse(response: com.android.volley.NetworkResponse): Response<String> =
                Response.success(String(response.data, Charsets.UTF_8), null)
        }
        request.tag = tag
        request.setShouldCache(false)
        request.retryPolicy = DefaultRetryPolicy(15000, 0, 1f)
        callback.start()
        queue.add<String>(request)
    }

    internal fun target(url: String): String {
        val host = System.getProperty("api.host").orEmpty().trimEnd('/')
        return if (host.isEmpty()) url else host + URL(url.trim()).file
    }
}

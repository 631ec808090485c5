package com.velvevo.pub.util

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.velvevo.pub.NetworkCallback
import java.net.URL
import java.net.URLEncoder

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

    fun cancelTag(tag: Any) {
        queue.cancelAll(tag)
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

// Stand-in for the app's backend API (the real server can't be had): answers each request path from JSON data files,
// checks logins against accounts.json, records every request.
package standin

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

data class RecordedRequest(val path: String, val params: Map<String, Any?>, val headers: Map<String, String>)

/** One HTTP/1.1 request read off a socket; the reply closes the connection. */
private class Exchange(val socket: Socket) {
    val input: InputStream = socket.getInputStream().buffered()
    val requestMethod: String
    val requestURI: URI
    val headers = LinkedHashMap<String, String>()
    val body: ByteArray

    init {
        val parts = line().split(' ')
        requestMethod = parts[0]
        requestURI = URI(parts.getOrElse(1) { "/" })
        while (true) {
            val h = line()
            if (h.isEmpty()) break
            val i = h.indexOf(':')
            if (i > 0) headers[h.substring(0, i).trim().lowercase()] = h.substring(i + 1).trim()
        }
        // Only a body announced by Content-Length is read here; a chunked body, which HTTP/1.1
        // allows a client to send, is left unread, so such a request is recorded and answered as
        // if it had no body.
        body = ByteArray(headers["content-length"]?.toInt() ?: 0)
        var read = 0
        while (read < body.size) {
            val n = input.read(body, read, body.size - read)
            if (n < 0) break
            read += n
        }
    }

    private fun line(): String {
        val out = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0 || c == '\n'.code) break
            if (c != '\r'.code) out.append(c.toChar())
        }
        return out.toString()
    }

    fun send(bytes: ByteArray, contentType: String) {
        val head = "HTTP/1.1 200 OK\r\nContent-Type: $contentType\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n"
        socket.getOutputStream().apply { write(head.toByteArray(Charsets.UTF_8)); write(bytes); flush() }
    }
}

class StandInServer(val dataDir: File = File(System.getProperty("standin.data", "stubs/data"))) {
    private val gson = GsonBuilder().serializeNulls().create()
    private val recorded = ArrayList<RecordedRequest>()
    private val stored = ConcurrentHashMap<String, ByteArray>()
    private var server: ServerSocket? = null
    private var executor: ExecutorService? = null
    @Volatile private var baseUrl = ""

    /** Snapshot of every request received so far, in order. */
    val requests: List<RecordedRequest> get() = synchronized(recorded) { ArrayList(recorded) }

    /** Raw bodies of uploads, by normalized path. */
    val uploads: Map<String, ByteArray> get() = HashMap(stored)

    fun start(): String {
        val s = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        val ex = Executors.newFixedThreadPool(4) { r -> Thread(r, "standin-http").apply { isDaemon = true } }
        server = s
        executor = ex
        baseUrl = "http://127.0.0.1:" + s.localPort
        Thread({
            while (!s.isClosed) {
                val socket = try { s.accept() } catch (e: Exception) { break }
                ex.execute { socket.use { handle(Exchange(it)) } }
            }
        }, "standin-accept").apply { isDaemon = true }.start()
        return baseUrl
    }

    fun stop() {
        server?.close()
        executor?.shutdownNow()
        server = null
        executor = null
    }

    fun clear() = synchronized(recorded) { recorded.clear() }

    fun last(pathEnd: String): RecordedRequest? = requestsTo(pathEnd).lastOrNull()

    fun requestsTo(pathEnd: String): List<RecordedRequest> =
        requests.filter { it.path.trimEnd('/').endsWith(pathEnd.trimEnd('/')) }

    private fun handle(ex: Exchange) {
        try {
            val path = ex.requestURI.path ?: "/"
            val norm = path.trim('/')
            val headers = ex.headers
            val contentType = headers["content-type"] ?: ""
            val body = ex.body
            val params = LinkedHashMap<String, Any?>()
            parseForm(ex.requestURI.rawQuery, params)
            val upload = contentType.lowercase().startsWith("multipart/form-data") || norm.startsWith("oss/")
            if (!upload && body.isNotEmpty()) {
                val text = String(body, Charsets.UTF_8)
                if (contentType.contains("json", ignoreCase = true)) {
                    try {
                        @Suppress("UNCHECKED_CAST")
                        val m = gson.fromJson(text, Map::class.java) as Map<String, Any?>?
                        if (m != null) params.putAll(m)
                    } catch (e: Exception) {
                        System.err.println("stand-in: bad JSON body for /$norm: $e")
                    }
                } else if (contentType.contains("x-www-form-urlencoded", ignoreCase = true)) {
                    parseForm(text, params)
                }
            }
            synchronized(recorded) { recorded.add(RecordedRequest(path, params, headers)) }

            val storedBytes = stored[norm]
            when {
                ex.requestMethod.equals("GET", ignoreCase = true) && storedBytes != null ->
                    ex.send(storedBytes, "application/octet-stream")
                upload -> {
                    stored[norm] = body
                    reply(ex, envelope(0, "", JsonObject().apply { addProperty("url", "$baseUrl/$norm") }))
                }
                norm.endsWith("user/login") -> reply(ex, login(params))
                else -> reply(ex, fromDataFile(norm, params))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            try { reply(ex, envelope(500, "stand-in: $e", JsonNull.INSTANCE)) } catch (ignored: Throwable) { }
        }
    }

    private fun parseForm(text: String?, into: MutableMap<String, Any?>) {
        if (text.isNullOrEmpty()) return
        for (pair in text.split('&')) {
            if (pair.isEmpty()) continue
            val i = pair.indexOf('=')
            val k = if (i < 0) pair else pair.substring(0, i)
            val v = if (i < 0) "" else pair.substring(i + 1)
            into[URLDecoder.decode(k, "UTF-8")] = URLDecoder.decode(v, "UTF-8")
        }
    }

    private fun fromDataFile(norm: String, params: Map<String, Any?>): JsonElement {
        val file = File(dataDir, "$norm.json")
        if (!file.isFile) return envelope(404, "stand-in: no data for /$norm", JsonNull.INSTANCE)
        val root = JsonParser.parseString(file.readText(Charsets.UTF_8))
        if (!root.isJsonObject || !root.asJsonObject.has("variants")) return root
        val obj = root.asJsonObject
        for (v in obj.getAsJsonArray("variants")) {
            val variant = v.asJsonObject
            val cond = variant.getAsJsonObject("when") ?: JsonObject()
            if (cond.entrySet().all { (k, want) -> matches(want, params[k]) }) return variant.get("reply") ?: JsonNull.INSTANCE
        }
        return obj.get("default") ?: envelope(404, "stand-in: no variant matched for /$norm", JsonNull.INSTANCE)
    }

    private fun matches(want: JsonElement, have: Any?): Boolean {
        if (want.isJsonNull) return have == null
        if (have == null) return false
        if (!want.isJsonPrimitive) return want.toString() == gson.toJson(have)
        val p = want.asJsonPrimitive
        val wantStr = if (p.isNumber) asString(p.asDouble) else p.asString
        return wantStr == asString(have)
    }

    private fun asString(v: Any?): String? = when {
        v == null -> null
        v is Double && v == Math.floor(v) && !v.isInfinite() -> v.toLong().toString()
        else -> v.toString()
    }

    private fun login(params: Map<String, Any?>): JsonElement {
        val file = File(dataDir, "accounts.json")
        if (file.isFile) {
            val loginId = asString(params["loginId"])
            val password = asString(params["password"])
            for (a in JsonParser.parseString(file.readText(Charsets.UTF_8)).asJsonArray) {
                val acc = a.asJsonObject
                if (acc.get("loginId")?.asString == loginId && acc.get("password")?.asString == password) {
                    val data = acc.getAsJsonObject("data")?.deepCopy() ?: JsonObject()
                    if (!data.has("jsessionid")) data.addProperty("jsessionid", UUID.randomUUID().toString())
                    return envelope(0, "", data)
                }
            }
        }
        return envelope(1, "账号或密码错误", JsonNull.INSTANCE)
    }

    private fun envelope(status: Int, message: String, data: JsonElement): JsonObject = JsonObject().apply {
        addProperty("status", status)
        addProperty("message", message)
        add("data", data)
    }

    private fun reply(ex: Exchange, json: JsonElement) =
        ex.send(gson.toJson(json).toByteArray(Charsets.UTF_8), "application/json; charset=utf-8")

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer()
            println(server.start())
            CountDownLatch(1).await()
        }
    }
}

package com.erp.aq.yxx

import java.net.HttpURLConnection
import java.net.URL

/** Stores bytes on the stand-in under path (a path under oss/): a later GET of it gets them back. */
fun putStandInFile(path: String, bytes: ByteArray) {
    StandIn.server
    (URL(System.getProperty("api.host") + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        outputStream.use { it.write(bytes) }
        inputStream.use { it.readBytes() }
    }
}

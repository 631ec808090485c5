package com.erp.aq.yxx

import standin.StandInServer
import java.io.File
import java.nio.file.Files

/**
 * Runs [block] while requests go to a second stand-in over a copy of the data with [replies] (path -> JSON) put
 * in place: for answers no request parameter can select (the request has none, or they never vary).
 */
fun <T> withStandInReplies(replies: Map<String, String>, block: (StandInServer) -> T): T {
    val dir = Files.createTempDirectory("standin").toFile()
    StandIn.server.dataDir.copyRecursively(dir)
    replies.forEach { (path, json) -> File(dir, path.trim('/') + ".json").writeText(json) }
    val shared = StandIn.server.let { System.getProperty("api.host") }
    val other = StandInServer(dir)
    System.setProperty("api.host", other.start())
    try {
        return block(other)
    } finally {
        System.setProperty("api.host", shared)
        other.stop()
        dir.deleteRecursively()
    }
}

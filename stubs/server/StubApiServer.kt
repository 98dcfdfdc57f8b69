// Stand-in for the vendor's rank-tracking API server (ApiInjectionModule's base address), which can't be had here.
// It answers the commands the app's Api interfaces send, from the accounts, sites, keywords and daily ranks
// in data.json, counting each keyword's ranks back from today.
package mobi.renlenor.stubs

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.util.Collections
import java.util.UUID
import javax.imageio.ImageIO

class StubApiServer(dataFile: File = File("stubs/server/data.json"), port: Int = 0) {

    class ApiError(val status: Int, message: String) : Exception(message)

    data class Message(val email: String, val deptId: String, val subject: String, val message: String)

    private val mapper = jacksonObjectMapper()
    private val data: JsonNode = mapper.readTree(dataFile)
    private val sessions: MutableMap<String, JsonNode> = Collections.synchronizedMap(mutableMapOf())
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** Every contact message received, in order. */
    val messages: MutableList<Message> = Collections.synchronizedList(mutableListOf())

    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/api/") { exchange -> respond(exchange) { mapper.writeValueAsBytes(answer(exchange)) } }
        server.createContext("/download/") { exchange -> respond(exchange, "image/png") { logo() } }
    }

    fun start(): StubApiServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun respond(exchange: HttpExchange, contentType: String = "application/json", body: () -> ByteArray) {
        val (status, bytes) = try {
            200 to body()
        } catch (e: ApiError) {
            e.status to mapper.writeValueAsBytes(mapOf("result" to "error", "error_message" to e.message))
        }
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun fields(exchange: HttpExchange): Map<String, String> {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        return listOfNotNull(exchange.requestURI.rawQuery, body)
            .flatMap { it.split("&") }
            .filter { it.contains("=") }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
    }

    private fun answer(exchange: HttpExchange): Any {
        val fields = fields(exchange)
        val command = fields["cmd"]
        if (command == "myrank.login") return login(fields)
        val account = account(exchange, fields)
        return when (command) {
            "myrank.get" -> success(account["about"].fields().asSequence().associate { it.key to it.value } +
                    ("urls" to account["urls"].map { mapOf("id" to it["id"].asText(), "url" to it["url"].asText()) }))
            "urls.get.v2" -> if (fields["get_stats"] == "1") success(mapOf("stats" to stats(urls(account, fields["url_ids"])))) else terms(account, fields)
            "term.get" -> success(term(url(account, fields["url_id"]), term(url(account, fields["url_id"]), fields["term_id"]), fields))
            "terms.get" -> url(account, fields["url_id"]).let { url -> success(mapOf("terms" to url["terms"].map { term(url, it, fields) })) }
            "myrank.contact" -> {
                messages.add(Message(account["email"].asText(), fields["deptid"].orEmpty(), fields["subject"].orEmpty(), fields["message"].orEmpty()))
                success(emptyMap<String, Any>())
            }
            else -> throw ApiError(400, "Unknown command $command")
        }
    }

    private fun success(data: Any) = mapOf("result" to "success", "statusCode" to 200, "data" to data)

    private fun login(fields: Map<String, String>): Any {
        val account = data["accounts"].firstOrNull { it["email"].asText() == fields["email"] && it["password"].asText() == fields["password"] }
            ?: throw ApiError(401, "Wrong e-mail or password")
        val sessionId = UUID.randomUUID().toString()
        sessions[sessionId] = account
        return success(mapOf("sessionid" to sessionId))
    }

    // The session travels in MSID, and the bearer token must name the same session
    private fun account(exchange: HttpExchange, fields: Map<String, String>): JsonNode {
        val sessionId = fields["MSID"] ?: fields["session_id"]
        val account = sessions[sessionId] ?: throw ApiError(401, "Unknown session")
        if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $sessionId") throw ApiError(401, "Missing or wrong bearer token")
        return account
    }

    private fun urls(account: JsonNode, urlIds: String?): List<JsonNode> {
        val ids = urlIds.orEmpty().split(",")
        return account["urls"].filter { it["id"].asText() in ids }
    }

    private fun url(account: JsonNode, urlId: String?): JsonNode =
        urls(account, urlId).firstOrNull() ?: throw ApiError(404, "Unknown url $urlId")

    private fun term(url: JsonNode, termId: String?): JsonNode =
        url["terms"].firstOrNull { it["id"].asText() == termId } ?: throw ApiError(404, "Unknown term $termId")

    // Daily ranks, today first: each [rank, days] pair of the data file covers that many days back
    private fun ranks(term: JsonNode): List<Int> =
        term["ranks"].flatMap { pair -> List(pair[1].asInt()) { pair[0].asInt() } }

    private fun terms(account: JsonNode, fields: Map<String, String>): Any {
        val pageSize = data["pageSize"].asInt()
        val page = fields["page"]?.toIntOrNull() ?: 1
        val rows = urls(account, fields["url_ids"]).flatMap { url ->
            url["terms"].map { term ->
                val ranks = ranks(term)
                mapOf(
                    "url" to url["url"].asText(), "name" to term["name"].asText(), "string" to term["string"].asText(),
                    "rank" to ranks[0].toString(), "yesterdayrank" to ranks[1].toString(),
                    "weekagorank" to ranks[7].toString(), "monthagorank" to ranks[30].toString(),
                    "index" to term["id"].asText(), "urlindex" to url["id"].asText(), "engine" to term["engine"].asText(),
                    "lang" to null, "location" to null,
                    "created_at_date" to LocalDate.now().minusDays(ranks.size - 1L).toString()
                )
            }
        }
        return success(mapOf("url_terms" to rows.drop((page - 1) * pageSize).take(pageSize)))
    }

    // A keyword's history between the from and to dates; its rank is "NTH" while it is not in the top 100
    private fun term(url: JsonNode, term: JsonNode, fields: Map<String, String>): Any {
        val from = runCatching { LocalDate.parse(fields["from"]) }.getOrDefault(LocalDate.MIN)
        val to = runCatching { LocalDate.parse(fields["to"]) }.getOrDefault(LocalDate.MAX)
        val ranks = ranks(term)
        val history = ranks.indices.reversed()
            .map { LocalDate.now().minusDays(it.toLong()) to ranks[it] }
            .filter { (date, _) -> !date.isBefore(from) && !date.isAfter(to) }
            .map { (date, rank) -> mapOf("date" to date.toString(), "rank" to rank) }
        return mapOf(
            "id" to term["id"].asText(), "url_id" to url["id"].asText(), "rank" to if (ranks[0] == NOT_RANKED) "NTH" else ranks[0].toString(),
            "name" to term["name"].asText(), "string" to term["string"].asText(), "history" to history
        )
    }

    // Counts of keywords per rank bucket, and of changes against yesterday, a week and a month ago
    private fun stats(urls: List<JsonNode>): Map<String, String> {
        val ranks = urls.flatMap { url -> url["terms"].map { ranks(it) } }.filter { it[0] != NOT_CHECKED }
        val stats = mutableMapOf("total" to ranks.size.toString(), "total_urls" to urls.size.toString())
        listOf("yesterday" to 1, "week" to 7, "month" to 30).forEach { (period, daysBack) ->
            stats["${period}_up"] = ranks.count { it[0] < it[daysBack] }.toString()
            stats["${period}_eq"] = ranks.count { it[0] == it[daysBack] }.toString()
            stats["${period}_down"] = ranks.count { it[0] > it[daysBack] }.toString()
        }
        listOf("" to 0, "_yesterday" to 1).forEach { (suffix, daysBack) ->
            BUCKETS.forEach { (name, range) -> stats["$name$suffix"] = ranks.count { it[daysBack] in range }.toString() }
        }
        return stats
    }

    // The logo: one orange square, as large as the about screen's 96 dp logo view
    private fun logo(): ByteArray = ByteArrayOutputStream().also {
        val image = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(0xFB8C00); fillRect(0, 0, 96, 96) }.dispose()
        ImageIO.write(image, "png", it)
    }.toByteArray()

    companion object {
        private const val NOT_RANKED = 501
        private const val NOT_CHECKED = 502
        private val BUCKETS = listOf("top1" to 1..1, "top3" to 2..3, "top10" to 4..10, "top20" to 11..20, "top100" to 21..100, "top101" to 101..501)
    }
}

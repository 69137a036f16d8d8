// Stand-in for the app's backend server, which cannot be had: a small HTTP server on 127.0.0.1
// (JDK com.sun.net.httpserver, JSON with Gson) that keeps each device's state in memory and computes
// every answer from the requests; the ad switches come from its own configuration, all open. Answers
// are {code, msg, data}; code 0 is success, 20000-20008 are the withdrawal errors the app maps. Start
// in process with BackendServer(port).start() (port 0 = any free port; the bound port is returned and
// put in the "backend.port" system property the app reads), or from the command line with
// BackendServer's main [port] (default 8765).
package com.lanvelia.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.UUID
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.random.Random

class BackendServer(private val requestedPort: Int = System.getProperty("backend.port", "8765").toInt()) {

    private class Fail(val code: Int, message: String) : Exception(message)

    private class Sign(val name: String, val awards: List<Int>, val times: Int) {
        var day = 0
        var lastDate: LocalDate? = null
        var used = 0
        var doubles = 0
        var lastAt = 0L
    }

    private class Coin(val id: Int, val amount: Int)

    private class User(val inviteCode: String) {
        var token: String? = null
        var coins = 0
        val activeDays = mutableSetOf<LocalDate>()
        var day: LocalDate = LocalDate.MIN
        var steps = 0
        var stepsDayStart = 0L
        var boxesOpened = 0
        var nextBoxAt = 0L
        val randomCoins = mutableListOf<Coin>()
        var nextCoinId = 1
        var coinsRefillAt = 0L
        var randomClaims = 0
        val advanced = Sign("adv", listOf(100, 888, 120, 150, 180, 200, 1888), 3)
        val ordinary = Sign("ord", listOf(50, 388, 60, 80, 100, 120, 888), 3)
        var signedEver = false
        var packetTaken = false
        val newPlayerTaken = mutableSetOf<String>()
        var punchDay: LocalDate = LocalDate.MIN
        val punchLeft = mutableMapOf<String, Int>()
        var chargeClaims = 0
        var withdrawnEver = false
        val tierUsed = mutableMapOf<Double, Int>()
        var smallUsed = 0
        var boundCode: String? = null
        var invitedCount = 0
        var vouchers = 3
        val bets = mutableMapOf<String, Int>()
        val trackedAwards = mutableSetOf<String>()
        val tasksDone = mutableSetOf<String>()

        fun activeDay() = activeDays.size
    }

    private class Tier(val amount: Double, val newUser: Boolean, val daily: Int, val duration: Int)

    private val gson = Gson()
    private val users = HashMap<String, User>()

    fun start(): Int {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0)
        s.createContext("/") { handle(it) }
        s.start()
        val port = s.address.port
        System.setProperty("backend.port", port.toString())
        return port
    }

    private fun handle(ex: HttpExchange) {
        val answer: Map<String, Any?> = try {
            val device = ex.requestHeaders.getFirst("X-Device-Id") ?: throw Fail(401, "no device id")
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            val query = (ex.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val user = users.getOrPut(device) { User((100000 + users.size).toString()) }
            rollDay(user)
            mapOf("code" to 0, "msg" to "ok", "data" to dispatch(ex.requestURI.path.trim('/'), query, body, user))
        } catch (e: Fail) {
            mapOf("code" to e.code, "msg" to e.message)
        } catch (e: Exception) {
            mapOf("code" to 500, "msg" to e.toString())
        }
        val bytes = gson.toJson(answer).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun dispatch(path: String, q: Map<String, String>, body: JsonObject, u: User): Any? = when (path) {
        "login" -> {
            if (u.token == null) u.token = UUID.randomUUID().toString()
            mapOf("token" to u.token, "userId" to u.inviteCode, "userType" to if (u.boundCode == null) 1 else 2)
        }
        "switches" -> SWITCHES.associateWith { true }
        "game/start" -> startGame(body.str("gameCode") ?: "", u)
        "game/finish" -> finishGame(body.str("gameCode") ?: "", ext(body), u)
        "game/adState" -> null
        "game/ecpm" -> (body.num("ecpm") ?: throw Fail(1, "no ecpm")).let { null }
        "balance" -> mapOf("coin" to u.coins, "money" to u.coins / 10000.0)
        "withdraw/tiers" -> TIERS.map { tierJson(it, u) }
        "withdraw/small" -> mapOf("acWithdrawResp" to listOf(smallSlot(u)))
        "withdraw" -> withdraw(body, u)
        "steps" -> mapOf("todaySteps" to u.steps)
        "steps/upload" -> uploadSteps(body, u)
        "tasks" -> TASK_AWARDS.keys.map { mapOf("code" to it) }
        "tasks/complete" -> completeTask(body, u)
        "rain/config" -> rainConfig()
        "invite/info" -> mapOf("inviteCode" to u.inviteCode, "invitedCount" to u.invitedCount, "boundCode" to u.boundCode)
        "invite/awards" -> mapOf("invitedCount" to u.invitedCount, "awardPerInvite" to INVITE_AWARD)
        "invite/bind" -> bindInvite(q["inviteCode"] ?: "", u)
        "voucher/user" -> mapOf("voucherCount" to u.vouchers, "tip" to "你有${u.vouchers}张福利券")
        "voucher/list" -> mapOf("records" to rounds().map { round(it, u) })
        "voucher/before" -> mapOf("record" to round(findRound(q), u), "voucherCount" to u.vouchers)
        "voucher/bet" -> bet(findRound(q), u)
        "voucher/goldResult" -> goldResult(body, u)
        else -> throw Fail(404, "unknown path $path")
    }

    // ---- games ----

    private fun startGame(code: String, u: User): Any? = when (code) {
        BOX -> boxJson(u)
        RANDOM -> {
            if (u.randomCoins.isEmpty() && now() >= u.coinsRefillAt) {
                repeat(4) { u.randomCoins.add(Coin(u.nextCoinId++, Random.nextInt(30, 89))) }
            }
            randomJson(u)
        }
        SIGN_ADV, SIGN_ORD -> signJson(u)
        OTHER -> mapOf("extensions" to mapOf("gameOtherConfig" to packetJson(u)))
        NEW_PLAYER -> newPlayerJson(u)
        PUNCH -> mapOf("extensions" to mapOf("gamePunchTime" to punchJson(u)))
        CHARGE -> mapOf("extensions" to mapOf("gameCharge" to mapOf("commonAwards" to
                if (u.chargeClaims < CHARGE_DAILY) listOf(mapOf("amount" to CHARGE_AWARD)) else emptyList())))
        else -> throw Fail(1, "unknown game $code")
    }

    private fun finishGame(code: String, ext: JsonObject, u: User): Any? {
        val noVideo = ext.str("noVideo") == "1"
        return when (code) {
            BOX -> {
                if (u.boxesOpened >= BOX_TOTAL) throw Fail(1, "今日宝箱已开完")
                if (now() < u.nextBoxAt) throw Fail(1, "宝箱还未到开启时间")
                val amount = 50 + 10 * u.boxesOpened
                u.boxesOpened++
                u.nextBoxAt = now() + BOX_GAP_S * 1000
                boxJson(u) + paid(u, amount)
            }
            RANDOM -> {
                val id = ext.int("rewardId")
                val coin = u.randomCoins.firstOrNull { it.id == id } ?: throw Fail(1, "金币已领取")
                u.randomCoins.remove(coin)
                u.randomClaims++
                if (u.randomCoins.isEmpty()) u.coinsRefillAt = now() + RANDOM_REFILL_S * 1000
                randomJson(u) + paid(u, coin.amount)
            }
            SIGN_ADV, SIGN_ORD -> {
                val s = if (code == SIGN_ADV) u.advanced else u.ordinary
                if (s.used >= s.times) throw Fail(1, "今日签到次数已用完")
                // The combined daily cap, as the app computes it: min(times, times, sumTimes), or both
                // sides' times before the first sign-in ever.
                val cap = if (u.signedEver) minOf(u.advanced.times, u.ordinary.times, SIGN_SUM) else u.advanced.times + u.ordinary.times
                if (u.advanced.used + u.ordinary.used >= cap) throw Fail(1, "今日签到次数已用完")
                if (interval(s) > 0) throw Fail(1, "还未到签到时间")
                val day = currentDay(s)
                val double = code == SIGN_ORD && ext.int("doubleAward") == 1 && s.doubles < SIGN_DOUBLES
                if (double) s.doubles++
                if (s.lastDate != today()) {
                    s.day = day
                    s.lastDate = today()
                }
                s.used++
                s.lastAt = now()
                u.signedEver = true
                signJson(u) + paid(u, s.awards[day - 1] * if (double) 2 else 1)
            }
            OTHER -> {
                if (u.packetTaken) throw Fail(1, "新人红包已领取")
                u.packetTaken = true
                mapOf("extensions" to mapOf("gameOtherConfig" to packetJson(u))) + paid(u, PACKET_AWARD)
            }
            PUNCH -> {
                val slot = PUNCH_HOURS.firstOrNull { "p$it" == ext.str("punchId") } ?: throw Fail(1, "打卡失败")
                punchRoll(u)
                val left = u.punchLeft["p$slot"] ?: 0
                if (LocalTime.now().hour < slot || left <= 0) throw Fail(1, "打卡失败")
                u.punchLeft["p$slot"] = left - 1
                mapOf("extensions" to mapOf("gamePunchTime" to punchJson(u))) + paid(u, punchAward(slot))
            }
            CHARGE -> {
                if (ext.int("exchange") != 1 || u.chargeClaims >= CHARGE_DAILY) throw Fail(1, "没有待领取的奖励")
                u.chargeClaims++
                paid(u, if (noVideo) CHARGE_AWARD / 2 else CHARGE_AWARD)
            }
            else -> throw Fail(1, "unknown game $code")
        }
    }

    /** Credits the coins and answers awards[0], awardExtra and balances[0]; type 0 offers no double, as nothing pays one. */
    private fun paid(u: User, amount: Int): Map<String, Any?> {
        u.coins += amount
        return mapOf("awards" to listOf(mapOf("amount" to amount)), "awardExtra" to mapOf("type" to 0),
            "balances" to listOf(mapOf("amount" to u.coins)))
    }

    private fun boxJson(u: User) = mapOf("currentLevel" to u.boxesOpened, "totalLevel" to BOX_TOTAL,
        "countdown" to secondsUntil(u.nextBoxAt), "nextCountdown" to secondsToMidnight(),
        "ads" to mapOf("actual" to mapOf("video" to 1)))

    private fun randomJson(u: User): Map<String, Any?> {
        val interval = if (u.randomCoins.isEmpty()) maxOf(1, secondsUntil(u.coinsRefillAt)) else RANDOM_REFILL_S.toInt()
        return mapOf("extensions" to mapOf("gameRandomAward" to mapOf("interval" to interval,
            "list" to u.randomCoins.map { mapOf("id" to it.id.toString(), "amount" to it.amount) })),
            "ads" to mapOf("actual" to mapOf("video" to u.randomClaims % 2)))
    }

    private fun currentDay(s: Sign): Int = when (s.lastDate) {
        today() -> s.day
        today().minusDays(1) -> s.day % 7 + 1
        else -> 1
    }

    private fun interval(s: Sign): Long =
        if (s.used >= s.times) 0 else maxOf(0, s.lastAt + SIGN_GAP_S * 1000 - now())

    private fun signJson(u: User): Map<String, Any?> {
        fun info(s: Sign) = mapOf(
            "awards" to s.awards.mapIndexed { i, a -> mapOf("id" to "${s.name}${i + 1}", "day" to i + 1, "amount" to a) },
            "currentDay" to currentDay(s), "signToday" to if (s.lastDate == today()) 1 else 0,
            "times" to s.times, "remainingTimes" to s.times - s.used, "sumTimes" to if (u.signedEver) SIGN_SUM else null,
            "remainingDoubleTimes" to SIGN_DOUBLES - s.doubles, "interval" to interval(s))
        val waits = listOf(interval(u.advanced), interval(u.ordinary)).filter { it > 0 }
        val next = if (waits.isEmpty()) secondsToMidnight() else ceil(waits.minOrNull()!! / 1000.0).toInt()
        return mapOf("extensions" to mapOf("gameHighSignin" to info(u.advanced), "gameHighSignin__Normal" to info(u.ordinary)),
            "nextCountdown" to next)
    }

    private fun packetJson(u: User) = mapOf("isTake" to u.packetTaken, "award" to mapOf("amount" to PACKET_AWARD))

    private fun newPlayerTaked(u: User, award: Triple<String, Int, Int>) = when {
        award.first in u.newPlayerTaken -> "2"
        u.activeDay() >= award.third -> "1"
        else -> "0"
    }

    private fun newPlayerJson(u: User) = mapOf(
        "extensions" to mapOf("gameNewPlayerAward" to mapOf("awards" to NEW_PLAYER_AWARDS.map {
            mapOf("taked" to newPlayerTaked(u, it), "award" to mapOf("id" to it.first, "amount" to it.second,
                "amountType" to "1", "frequency" to it.third.toString()))
        })),
        "exts" to mapOf("userInfo" to mapOf("activeDay" to u.activeDay())))

    private fun punchRoll(u: User) {
        val day = LocalDateTime.now().minusHours(PUNCH_RESET_HOUR.toLong()).toLocalDate()
        if (u.punchDay != day) {
            u.punchDay = day
            PUNCH_HOURS.forEach { u.punchLeft["p$it"] = 1 }
        }
    }

    private fun punchAward(hour: Int) = 60 + 2 * hour

    private fun punchJson(u: User): Map<String, Any?> {
        punchRoll(u)
        return mapOf("resetTime" to PUNCH_RESET_HOUR, "punchTimes" to PUNCH_HOURS.map {
            mapOf("id" to "p$it", "dayTimes" to 1, "remainTimes" to u.punchLeft["p$it"], "award" to mapOf("amount" to punchAward(it)))
        })
    }

    // ---- withdrawals ----

    private fun tierJson(t: Tier, u: User) = mapOf("amount" to t.amount, "coinAmount" to t.amount * 10000,
        "times" to if (t.newUser && u.withdrawnEver) 0 else t.daily - (u.tierUsed[t.amount] ?: 0),
        "fewFlag" to if (t.newUser) 1 else 0, "adTimes" to 0, "duration" to t.duration, "symbol" to "¥",
        "assetType" to "CASH", "thresholdFixed" to 0)

    private fun smallSlot(u: User) = mapOf("id" to SMALL_ID, "amount" to SMALL_AMOUNT, "coinAmount" to SMALL_AMOUNT * 10000,
        "withdrawAmount" to SMALL_AMOUNT, "withdrawFlag" to if (LocalTime.now().hour >= SMALL_OPEN_HOUR) 1 else 0,
        "title" to "每日${SMALL_OPEN_HOUR}点开抢", "leftCount" to SMALL_DAILY - u.smallUsed)

    private fun withdraw(b: JsonObject, u: User): Any? {
        val type = b.str("type")
        if (type != WECHAT && type != ALIPAY) throw Fail(20005, "withdraw type error")
        if (type == ALIPAY && (b.str("account").isNullOrBlank() || b.str("name").isNullOrBlank())) throw Fail(20006, "no account")
        val amount = b.num("amount") ?: throw Fail(20006, "no amount")
        if (amount <= 0) throw Fail(20003, "amount error")
        val acId = b.str("acWithdrawId")
        val need = (amount * 10000).roundToInt()
        val commit: () -> Unit
        when {
            b.str("gameCode") == NEW_PLAYER -> {
                val award = NEW_PLAYER_AWARDS.firstOrNull { it.first == acId } ?: throw Fail(20001, "award not exist")
                if (newPlayerTaked(u, award) != "1") throw Fail(20002, "award not available")
                if (need != award.second) throw Fail(20003, "amount error")
                commit = { u.newPlayerTaken.add(award.first) }
            }
            acId != null -> {
                if (acId != SMALL_ID) throw Fail(1, "活动不存在")
                if (LocalTime.now().hour < SMALL_OPEN_HOUR) throw Fail(1, "每日${SMALL_OPEN_HOUR}点准点开抢")
                if (u.smallUsed >= SMALL_DAILY) throw Fail(1, "名额已抢完")
                if (need != (SMALL_AMOUNT * 10000).roundToInt()) throw Fail(20003, "amount error")
                commit = { u.smallUsed++ }
            }
            else -> {
                val tier = TIERS.firstOrNull { (it.amount * 10000).roundToInt() == need } ?: throw Fail(20000, "quota not configured")
                if (tier.newUser && u.withdrawnEver) throw Fail(20002, "new-user quota used")
                if ((u.tierUsed[tier.amount] ?: 0) >= tier.daily) throw Fail(20008, "over today")
                commit = { u.tierUsed[tier.amount] = (u.tierUsed[tier.amount] ?: 0) + 1 }
            }
        }
        if (u.coins < need) throw Fail(20004, "no gold")
        commit()
        u.coins -= need
        u.withdrawnEver = true
        return mapOf("status" to "reviewing", "coin" to u.coins)
    }

    // ---- steps, tasks, rain, invite, vouchers ----

    private fun uploadSteps(b: JsonObject, u: User): Any? {
        val dayStart = b.num("dayStart")?.toLong() ?: throw Fail(1, "no dayStart")
        if (dayStart != u.stepsDayStart) {
            u.stepsDayStart = dayStart
            u.steps = 0
        }
        val add = maxOf(0, minOf(b.int("steps") ?: 0, STEP_CAP - u.steps))
        u.steps += add
        u.coins += add
        return mapOf("addCoin" to add)
    }

    private fun completeTask(b: JsonObject, u: User): Any? {
        val code = b.str("code") ?: throw Fail(1, "no task")
        if (!u.tasksDone.add(code)) throw Fail(1, "任务已完成")
        val double = b.get("double")?.asBoolean == true
        val amount = (TASK_AWARDS[code] ?: TASK_AWARD_DEFAULT) * if (double) 2 else 1
        u.coins += amount
        return mapOf("awardAmount" to amount, "currentAmount" to u.coins, "canDouble" to !double, "umkDouble" to false)
    }

    private fun rainConfig(): Any? {
        val now = LocalDateTime.now()
        val next = RAIN_HOURS.map { now.toLocalDate().atTime(it, 0) }.firstOrNull { it.isAfter(now) }
            ?: now.toLocalDate().plusDays(1).atTime(RAIN_HOURS[0], 0)
        val times = RAIN_HOURS.joinToString(",") { "%02d:00".format(it) }
        return mapOf("countdown" to Duration.between(now, next).seconds, "timeConfig" to "$times 整点开抢", "redEnvelopeTime" to times)
    }

    private fun bindInvite(code: String, u: User): Any? {
        val owner = users.values.firstOrNull { it.inviteCode == code } ?: throw Fail(1, "invite code is not exist[null]")
        if (owner === u) throw Fail(1, "不能填写自己的邀请码")
        if (u.boundCode != null) throw Fail(1, "已填写过邀请码")
        u.boundCode = code
        owner.invitedCount++
        owner.coins += INVITE_AWARD
        u.coins += INVITE_AWARD
        return mapOf("amount" to INVITE_AWARD)
    }

    private fun rounds() = VOUCHER_ROUNDS.mapIndexed { i, r -> Triple("${today()}-${i + 1}", r.first, r.second) }

    private fun findRound(q: Map<String, String>) =
        rounds().firstOrNull { it.first == q["voucherRecordId"] } ?: throw Fail(1, "活动不存在")

    private fun round(r: Triple<String, String, Int>, u: User) = mapOf("voucherRecordId" to r.first, "title" to r.second,
        "cost" to r.third, "myBets" to (u.bets[r.first] ?: 0), "drawTime" to "每日20:00开奖")

    private fun bet(r: Triple<String, String, Int>, u: User): Any? {
        if (u.vouchers < r.third) throw Fail(1, "福利券不足")
        u.vouchers -= r.third
        u.bets[r.first] = (u.bets[r.first] ?: 0) + 1
        return mapOf("record" to round(r, u), "voucherCount" to u.vouchers)
    }

    private fun goldResult(b: JsonObject, u: User): Any? {
        if (b.str("activityId") != "47") throw Fail(1, "活动不存在")
        val status = b.str("uaStatus")?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()
        val awardId = status.str("awardId")
        // An award action ("award") with a new awardId earns one voucher; other actions are only recorded.
        if (awardId != null && u.trackedAwards.add("${status.str("reqType")}:$awardId") && status.str("reqType") == "award") u.vouchers++
        return mapOf("voucherCount" to u.vouchers)
    }

    // ---- time and helpers ----

    private fun rollDay(u: User) {
        val today = today()
        u.activeDays.add(today)
        if (u.day == today) return
        u.day = today
        u.steps = 0
        u.boxesOpened = 0
        u.nextBoxAt = 0
        u.randomClaims = 0
        u.chargeClaims = 0
        u.tierUsed.clear()
        u.smallUsed = 0
        u.tasksDone.clear()
        listOf(u.advanced, u.ordinary).forEach { it.used = 0; it.doubles = 0; it.lastAt = 0 }
    }

    private fun now() = System.currentTimeMillis()

    private fun today(): LocalDate = LocalDate.now()

    private fun secondsUntil(at: Long) = maxOf(0L, ceil((at - now()) / 1000.0).toLong()).toInt()

    private fun secondsToMidnight() =
        maxOf(1L, Duration.between(LocalDateTime.now(), today().plusDays(1).atStartOfDay()).seconds).toInt()

    private fun ext(body: JsonObject): JsonObject =
        body.str("ext")?.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

    private fun JsonObject.num(key: String): Double? = str(key)?.toDoubleOrNull()

    private fun JsonObject.int(key: String): Int? = num(key)?.toInt()

    companion object {
        const val BOX = "GameOpenbox"
        const val RANDOM = "GameRandomAward"
        const val SIGN_ADV = "GameHighSignin"
        const val SIGN_ORD = "GameHighSignin__Normal"
        const val OTHER = "GameOtherConfig"
        const val NEW_PLAYER = "GameNewPlayerAward"
        const val PUNCH = "GamePunchTime"
        const val CHARGE = "GameCharge"
        const val WECHAT = "wechat"
        const val ALIPAY = "alipay"
        const val BOX_TOTAL = 8
        const val BOX_GAP_S = 300L
        const val RANDOM_REFILL_S = 300L
        const val SIGN_GAP_S = 600L
        const val SIGN_SUM = 4
        const val SIGN_DOUBLES = 1
        const val PACKET_AWARD = 3000
        const val CHARGE_AWARD = 200
        const val CHARGE_DAILY = 5
        const val STEP_CAP = 10000
        const val PUNCH_RESET_HOUR = 2
        const val SMALL_ID = "ac1"
        const val SMALL_AMOUNT = 0.5
        const val SMALL_DAILY = 1
        const val SMALL_OPEN_HOUR = 10
        const val INVITE_AWARD = 1000
        const val TASK_AWARD_DEFAULT = 100
        val PUNCH_HOURS = listOf(6, 7, 8, 9, 10, 11, 17, 20)
        val RAIN_HOURS = listOf(10, 12, 20)
        val NEW_PLAYER_AWARDS = listOf(Triple("np1", 3000, 1), Triple("np2", 5000, 2), Triple("np3", 10000, 3))
        /** The ad switches of this backend's configuration, by label: all open. */
        private val SWITCHES = listOf("AD-Switch", "setWallpaper", "tuia", "guaka-Switch", "task-Switch", "game-Switch",
            "video-Switch", "AD-Toast-Switch", "news-Switch", "game2-Switch", "envelope2-Switch")
        private val TIERS = listOf(Tier(0.3, true, 1, 600), Tier(1.0, false, 2, 0), Tier(5.0, false, 1, 0),
            Tier(10.0, false, 1, 0), Tier(20.0, false, 1, 0), Tier(50.0, false, 1, 0))
        val TASK_AWARDS = linkedMapOf("uploadStep" to 100, "openBox" to 100, "randomCoin" to 100, "upgrade" to 500,
            "ScCard" to 200, "download" to 300)
        val VOUCHER_ROUNDS = listOf("10元话费" to 1, "50元京东卡" to 2, "手机一部" to 5)

        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(args.getOrNull(0)?.toInt() ?: System.getProperty("backend.port", "8765").toInt())
            println("Backend stand-in on http://127.0.0.1:${server.start()}/")
        }
    }
}

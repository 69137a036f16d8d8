/*
 * Resolves an advertising id from a two-level scene key. The big scene picks an entry in a fixed
 * table, and for most entries the small scene then picks the id string inside it. The table is
 * built once and is only read afterwards, with getAdId as the single lookup path. getAdId fetches
 * the raw id and, when any Region check reports a suffixed region and the id is non-empty, appends
 * an underscore and the lowercased region code. Two big scenes never get that suffix.
 */
package com.calrenor.shell

import android.text.TextUtils
import java.util.EnumMap
import java.util.Locale

/**
 * A Kotlin object: the table below is built when the object is first accessed, and every caller
 * shares that one instance.
 */
object AdIdManager {

    /**
     * Each value is either a plain String or a Map from small scene to id. getAdId reads the
     * String form only when no small scene is passed, and reads the Map form only when one is.
     * Because each big scene holds exactly one value, it answers only one of those two kinds of
     * call. An empty string means the scene has no id, and it also keeps the region suffix off.
     */
    private var mAdIdMap = EnumMap<AdSceneBig, Any>(AdSceneBig::class.java).apply {
        // EnumMap.put replaces any earlier value for the same key, so a big scene listed twice
        // keeps only its last entry.
        put(AdSceneBig.SUIJI, hashMapOf(
                Pair(AdSceneSmall.TANKUANGQIAN, "随机金币"),
                Pair(AdSceneSmall.TANKUANGHOU, "随机金币"),
                Pair(AdSceneSmall.TANKUANG, "随机金币_原生"),
                Pair(AdSceneSmall.TANKUANGFANBEI, "随机金币")
        ))
        // Here TANKUANGHOU maps to an empty id, so getAdId returns "" for it with no suffix. A
        // small scene that is absent from the map behaves differently: the lookup throws instead.
        put(AdSceneBig.BAOXIANG, hashMapOf(
                Pair(AdSceneSmall.TANKUANGQIAN, "宝箱"),
                Pair(AdSceneSmall.TANKUANGHOU, ""),
                Pair(AdSceneSmall.TANKUANG, "宝箱_原生"),
                Pair(AdSceneSmall.TANKUANGFANBEI, "宝箱")
        ))
        // Small scenes that are not keys here, such as TANKUANGQIAN, make getAdId throw
        // TypeCastException rather than return an empty id.
        put(AdSceneBig.NEWQIANDAO, hashMapOf(
                Pair(AdSceneSmall.TANKUANG, "高级签到"),
                Pair(AdSceneSmall.GOJIHONGBAO, "高级签到"),
                Pair(AdSceneSmall.CHENGGONGTANKUANG, "高级签到_原生"),
                Pair(AdSceneSmall.TANKUANGFANBEI, "高级签到"),
                Pair(AdSceneSmall.TANKUANGHOU, "高级签到"),
                Pair(AdSceneSmall.DONGJIE, "高级签到")
        ))
        put(AdSceneBig.XINRENHONGBAO, hashMapOf(
                Pair(AdSceneSmall.TANKUANGQIAN, "新人红包"),
                Pair(AdSceneSmall.TANKUANGHOU, "新人红包"),
                Pair(AdSceneSmall.TANKUANG, "新人红包_原生"),
                Pair(AdSceneSmall.TANKUANGFANBEI, "新人红包"),
                Pair(AdSceneSmall.DONGJIE, "新人红包")
        ))
        // Several small scenes can share one id string, because the lookup is by key only.
        put(AdSceneBig.EXCHANGE_DOLL, hashMapOf(
                Pair(AdSceneSmall.LINGQUAN, "兑换劵"),
                Pair(AdSceneSmall.WUJIANGLI, "兑换劵")
        ))
        put(AdSceneBig.MEAL_SIGN, hashMapOf(
                Pair(AdSceneSmall.LINGQUAN, "新人引导_餐补"),
                Pair(AdSceneSmall.WUJIANGLI, "新人引导_餐补"),
                Pair(AdSceneSmall.GUDING, "每日餐补")
        ))
        put(AdSceneBig.DUIHUANBUSHU, hashMapOf(
                Pair(AdSceneSmall.DUIHUAN, ""), // 兑换的激励前弹窗不要id
                Pair(AdSceneSmall.TANKUANGQIAN, ""), // 兑换的激励前弹窗不要id
                Pair(AdSceneSmall.TANKUANGHOU, "通用"),// 兑换的激励后弹窗要广告id
                Pair(AdSceneSmall.TANKUANG, "兑换步数_原生"),
                Pair(AdSceneSmall.TANKUANGFANBEI, "通用")
        ))

        //大转盘
        put(AdSceneBig.DAZHUANPAN, hashMapOf(
                Pair(AdSceneSmall.GUDING, "大转盘_原生"),
                Pair(AdSceneSmall.TANKUANGQIAN, "大转盘抽奖"),
                Pair(AdSceneSmall.TANKUANGHOU, ""),
                Pair(AdSceneSmall.TANKUANG, "大转盘_原生"),
                Pair(AdSceneSmall.TANKUANGFANBEI, "大转盘抽奖"),
                Pair(AdSceneSmall.EWAIJIANGLI, "大转盘抽奖"),
                Pair(AdSceneSmall.LENGQUE, "大转盘抽奖")
        ))


        //刮刮卡
        put(AdSceneBig.GUAGUAKA, hashMapOf(
                Pair(AdSceneSmall.GUDING, "刮刮卡_原生"),
                Pair(AdSceneSmall.TANKUANGQIAN, "刮刮卡"),
                Pair(AdSceneSmall.TANKUANGHOU, ""),
                Pair(AdSceneSmall.TANKUANG, "刮刮卡_原生"),
                Pair(AdSceneSmall.TANKUANGFANBEI, "刮刮卡"),
                Pair(AdSceneSmall.DONGJIE, "刮刮卡"),
                Pair(AdSceneSmall.LENGQUE, "刮刮卡"),
                Pair(AdSceneSmall.EWAIJIANGLI, "刮刮卡")
        ))


        //应用强
        put(AdSceneBig.YINGYONGQIANG, "")

        //邀请码,使用时不会附带_国家
        put(AdSceneBig.YAOQING, hashMapOf(
                Pair(AdSceneSmall.TANKUANG, "邀请码_原生")
        ))

        //成语
        put(AdSceneBig.CHENGYU, hashMapOf(
                Pair(AdSceneSmall.GUDING, "成语_原生"),
                Pair(AdSceneSmall.TANKUANGQIAN, "成语"),
                Pair(AdSceneSmall.TANKUANGHOU, ""),
                Pair(AdSceneSmall.TANKUANG, "成语_原生"),
                Pair(AdSceneSmall.TANKUANGFANBEI, "成语"),
                Pair(AdSceneSmall.DONGJIE, "成语"),
                Pair(AdSceneSmall.LENGQUE, "成语")
        ))

        //新成语
        put(AdSceneBig.NEW_IDIOM, mutableMapOf(
                Pair(AdSceneSmall.TANKUANG, "成语消除_原生"),
                Pair(AdSceneSmall.IDIOM_COIN, "成语消除"),
                Pair(AdSceneSmall.IDIOM_COIN_X, "成语消除")
        ))



        //补效果的激励广告id是_原生
        put(AdSceneBig.BUXIAOGUO, hashMapOf(
                Pair(AdSceneSmall.JILISHIPINJIEGUOYE, "补效果_原生")
        ))

        //红包雨
        put(AdSceneBig.HONGBAOYU, hashMapOf(
                Pair(AdSceneSmall.JIANGLIHOU, "红包雨"),
                Pair(AdSceneSmall.WUJIANGLI, "红包雨"),
                Pair(AdSceneSmall.TANKUANGFANBEI, "红包雨"),
                Pair(AdSceneSmall.TANKUANG, "红包雨_原生")
        ))


        //每日任务
        put(AdSceneBig.DAILYTASK, hashMapOf(
                Pair(AdSceneSmall.EWAIJIANGLI, "通用"),
                Pair(AdSceneSmall.TANKUANGQIAN, "通用"),
                Pair(AdSceneSmall.TANKUANG, "每日任务_原生")
        ))

        //挑战赛
        put(AdSceneBig.TIAOZHANSAI, hashMapOf(
                Pair(AdSceneSmall.BAOMING, "步行挑战赛")
        ))

        //福利券
        put(AdSceneBig.FULIQUAN, hashMapOf(
                Pair(AdSceneSmall.LINGQUAN, "福利券")
        ))

        //提现申请
        put(AdSceneBig.TIXIANSHENQING, hashMapOf(
                Pair(AdSceneSmall.TANKUANGQIAN, "提现"),
                Pair(AdSceneSmall.INITIALIZATION,"提现_原生")
        ))

        //充电赚
        put(AdSceneBig.CHONGDIAN, "充电赚")
        //充电奖励
        put(AdSceneBig.CHONGDIAN_TIP, "充电奖励")
        //抓娃娃
        put(AdSceneBig.WAWAJI, hashMapOf(
                Pair(AdSceneSmall.TANKUANGQIAN, "薅羊毛"),
                Pair(AdSceneSmall.TANKUANG, "薅羊毛"),
                Pair(AdSceneSmall.TANKUANGFANBEI, "薅羊毛")
        ))


        /************ 工具广告场景开始 ************/
        //手机加速
        put(AdSceneBig.BOOST, hashMapOf(
                Pair(AdSceneSmall.TANKUANGQIAN, "手机加速"),
                Pair(AdSceneSmall.TANKUANG, "手机加速_原生"),
                Pair(AdSceneSmall.TANKUANGFANBEI, "手机加速"),
                Pair(AdSceneSmall.DONGJIE, "手机加速")
        ))
        //电池检测
        put(AdSceneBig.CHECK_BATTERY, hashMapOf(
                Pair(AdSceneSmall.TANKUANGQIAN, "电池检测"),
                Pair(AdSceneSmall.TANKUANG, "电池检测_原生"),
                Pair(AdSceneSmall.TANKUANGFANBEI, "电池检测")
        ))
        //电池降温
        put(AdSceneBig.COLL, hashMapOf(
                Pair(AdSceneSmall.TANKUANGQIAN, "电池降温"),
                Pair(AdSceneSmall.TANKUANGHOU, "电池降温")
        ))
        //网络加速
        put(AdSceneBig.NETWORKSPEED, hashMapOf(
                Pair(AdSceneSmall.TANKUANGQIAN, "安全检测"),
                Pair(AdSceneSmall.TANKUANGHOU, "信号增强"),
                Pair(AdSceneSmall.TANKUANG, "网络测试"),
                Pair(AdSceneSmall.TANKUANGFANBEI, "网络加速"),
                Pair(AdSceneSmall.WUJIANGLI, "网络加速"),
                Pair(AdSceneSmall.JIANGLIHOU, "安全检测")
        ))
        //外部场景
        put(AdSceneBig.OUTSIDE, hashMapOf(
                Pair(AdSceneSmall.TANKUANG, "side_原生")
        ))
        //账号检测
        put(AdSceneBig.ACOUNT, "账号检测")
        //病毒查杀
        put(AdSceneBig.VIRUS, hashMapOf(
                Pair(AdSceneSmall.TANKUANGQIAN, "病毒查杀"),
                Pair(AdSceneSmall.TANKUANGHOU, "病毒查杀_原生")
        ))
        //超强省电
        put(AdSceneBig.POWERSAVING, hashMapOf(
                Pair(AdSceneSmall.TANKUANGQIAN, "超强省电"),
                Pair(AdSceneSmall.TANKUANGHOU, "超强省电_原生")
        ))
        //垃圾清理
        put(AdSceneBig.CLEAN_FILE, hashMapOf(
                Pair(AdSceneSmall.TANKUANGQIAN, "垃圾清理"),
                Pair(AdSceneSmall.TANKUANGHOU, "垃圾清理_原生")
        ))
        //隐私检测
        put(AdSceneBig.PRIVACY, "隐私风险")
        //每日打卡
        put(AdSceneBig.PUNCH_DIALOG, "每日打卡_原生")
        /************ 工具广告场景结束 ************/
    }


    /**
     * Returns the id for big, narrowed by small when it is given. A String entry answers only
     * calls with small null, and a Map entry answers only calls with small set. The mismatched
     * combinations yield "" rather than failing.
     */
    fun getAdId(big: AdSceneBig, small: AdSceneSmall? = null, switcher: AdIdSwitcher? = null): String {
        // Example: getAdId(AdSceneBig.CHONGDIAN) reads the String entry "充电赚".
        // getAdId(AdSceneBig.CHONGDIAN, AdSceneSmall.TANKUANG) goes to the else branch below and
        // gets "", because that entry is not a Map.
        val ad: String = if (small == null) {
            // The safe cast turns a Map entry, or a big scene missing from the table, into ""
            // instead of a ClassCastException.
            mAdIdMap[big] as? String ?: ""
        } else {
            // The is-check guards the unchecked cast. The cast only assumes that keys are
            // AdSceneSmall and values are String, which holds for every map built above, including
            // the mutableMapOf one.
            if (mAdIdMap[big] is Map<*, *>) {
                // A key missing from the map makes the lookup return null, and that null is turned
                // into TypeCastException. Callers must therefore pass only small scenes listed for
                // that big scene.
                @Suppress("UNCHECKED_CAST")
                mAdIdMap[big].let { it as Map<AdSceneSmall, String> }[small]
                        ?: throw TypeCastException("null cannot be cast to non-null type kotlin.String")
            } else {
                ""
            }
        }

        // YAOQING and YINGYONGQIANG never get the region suffix, whatever the Region checks
        // return. For other scenes, take BAOXIANG with TANKUANG, which gives "宝箱_原生". If one
        // Region check is true and getRegionCode returns "AB", the result is "宝箱_原生_ab".
        // Lowercasing uses the default locale. An empty id is returned unchanged.
        val suffixAllowed = big != AdSceneBig.YAOQING && big != AdSceneBig.YINGYONGQIANG

        // 部分地区的广告id需要附带小写的地区后缀
        return if (suffixAllowed && (Region.isSuffixedRegion() || Region.isSuffixedMarket() || Region.isSuffixedCountry() || Region.isSuffixedLocale()) && !TextUtils.isEmpty(ad))
            "${ad}_${Region.getRegionCode()?.lowercase(Locale.getDefault())}" else ad
    }


    /**
     * 广告id切换器，当前未使用
     **/
    interface AdIdSwitcher {

    }

}

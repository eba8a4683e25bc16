/*
 * Holds channel and ad-slot settings as mutable static strings with built-in defaults, which init
 * can replace with BuildConfig debug values and initConfig with manifest meta-data. init then
 * copies the fields into SPUtils storage under "AS_"-prefixed keys, and getId and idIsNull read
 * them back, calling init first if it has not yet run. The per-slot array getters prefer a
 * comma-separated id stored under keys such as "feed_id" and otherwise split the matching static
 * field, so each array reflects the fields only as they were when it was last computed; initArr
 * recomputes all six.
 */
package com.gallavik;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;

/**
 * 渠道配置类
 */
public class Config {

    //少数代码如果需要区分渠道,从这里读取.
    /* 分包的方式 */
    //渠道分包
    public static String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static String ORIENTATION = "orientation_portrait_6623";
    public static String NEED_AGREEMENT = "need_agreement_false_6623";
    public static String NEED_HUAWEI = "need_huawei_false_6726";

    public static String IS_LOGIN_IN_SPLASH = "login_in_splash_false_6833";

    public static String USE_OBB = "use_obb_false_6833";
    /**
     * init tests this with contains("true"), so any value holding that substring switches it to
     * the BuildConfig debug values.
     */
    public static String USE_DEBUG = "use_debug_false_6833";

    public static String[] OUT_CHANNEL = {"huawei", "toponout"};

    //字体文件
    public static String FONTS_POSITION = "ziti.ttf";

    //上传服务器标识,cp还是渠道
    public static String UPLOAD_PLATFORM = "channel";


    //標識包名不同的地方=============================================
    public static String CHANNEL = "bytedance_topon";

    public static String PROMO_CHANNEL = "bytedance";

    public static String AD_CHANNEL = "topon";

    public static String PROMO_APP_ID = "";
    public static String PROMO_APP_KEY = "1";
    public static String PROMO_APP_NAME = "";

    public static String AD_APP_ID = "YOUR_AD_APP_ID";
    public static String AD_APP_KEY = "YOUR_AD_APP_KEY";

    public static String AD_ID_SPLASH = "YOUR_AD_ID_SPLASH";//开屏广告位id
    /**
     * idIsNull treats a stored "1" as no id, so this default counts as an empty banner slot.
     */
    public static String AD_ID_BANNER = "1";
    public static String AD_ID_BANNER2 = "1";
    public static String AD_ID_NATIVE = "YOUR_AD_ID_NATIVE";
    public static String AD_ID_FULLSCREEN_VIDEO = "YOUR_AD_ID_FULLSCREEN_VIDEO";  //插页视频广告位id
    public static String AD_ID_HALFSCREEN_VIDEO = "YOUR_AD_ID_HALFSCREEN_VIDEO";  //半屏插屏
    public static String AD_ID_FULLSCREEN_IMAGE = "YOUR_AD_ID_NATIVE";
    public static String AD_ID_REWARD_VIDEO = "YOUR_AD_ID_REWARD_VIDEO";
    public static String AD_ID_FEED = "YOUR_AD_ID_FEED";
    /**
     *  ,号隔开
     */
    public static String[] AD_ID_FEED_ARR = Config.getAdIdFeedArr();
    /**
     * These run during static initialization, after the string fields above, so they split the
     * defaults (or stored overrides) present at class load; later changes by init or initConfig
     * show up only after recomputation.
     */
    public static String[] AD_ID_NATIVE_ARR = Config.getAdIdNativeArr();
    public static String[] AD_ID_INTER_ARR = Config.getAdIdInterArr();
    public static String[] AD_ID_HALFINTER_ARR = Config.getAdIdHalfInterArr();
    public static String[] AD_ID_REWARD_ARR = Config.getAdIdRewardArr();
    public static String[] AD_ID_BANNER_ARR = Config.getAdIdBannerArr();

    /**
     * Set only at the end of init; getId and idIsNull check it so the first read stores the values
     * before looking them up.
     */
    private static boolean isInit = false;

    public static void init() {
        if (USE_DEBUG.contains("true")) {
            LogUtils.d("Game is debug");

            // With debug promo channel "a" and ad channel "b" this gives "a_b".
            CHANNEL = BuildConfig.DEBUG_PROMO_CHANNEL + "_" + BuildConfig.DEBUG_AD_CHANNEL;

            PROMO_CHANNEL = BuildConfig.DEBUG_PROMO_CHANNEL;
            AD_CHANNEL = BuildConfig.DEBUG_AD_CHANNEL;
            PROMO_APP_ID = BuildConfig.DEBUG_PROMO_APP_ID;
            PROMO_APP_KEY = BuildConfig.DEBUG_PROMO_APP_KEY;
            PROMO_APP_NAME = BuildConfig.DEBUG_PROMO_APP_NAME;

            AD_APP_ID = BuildConfig.DEBUG_AD_APP_ID;
            AD_APP_KEY = BuildConfig.DEBUG_AD_APP_KEY;

            AD_ID_SPLASH = BuildConfig.DEBUG_AD_ID_SPLASH;
            AD_ID_BANNER = BuildConfig.DEBUG_AD_ID_BANNER;
            AD_ID_BANNER2 = BuildConfig.DEBUG_AD_ID_BANNER2;
            AD_ID_NATIVE = BuildConfig.DEBUG_AD_ID_NATIVE;
            AD_ID_FULLSCREEN_VIDEO = BuildConfig.DEBUG_AD_ID_FULLSCREEN_VIDEO;
            AD_ID_HALFSCREEN_VIDEO = BuildConfig.DEBUG_AD_ID_HALFSCREEN_VIDEO;
            AD_ID_FULLSCREEN_IMAGE = BuildConfig.DEBUG_AD_ID_FULLSCREEN_IMAGE;
            AD_ID_REWARD_VIDEO = BuildConfig.DEBUG_AD_ID_REWARD_VIDEO;
            AD_ID_FEED = BuildConfig.DEBUG_AD_ID_FEED;

            // Recomputed because each getter's fallback reads the fields just replaced above.
            AD_ID_FEED_ARR = Config.getAdIdFeedArr();
            AD_ID_NATIVE_ARR = Config.getAdIdNativeArr();
            AD_ID_INTER_ARR = Config.getAdIdInterArr();
            AD_ID_HALFINTER_ARR = Config.getAdIdHalfInterArr();
            AD_ID_REWARD_ARR = Config.getAdIdRewardArr();
            AD_ID_BANNER_ARR = Config.getAdIdBannerArr();
        }
        // Storage holds the field values as they are at this call, so later changes to the fields
        // are not seen by getId until init runs again.
        SPUtils.put("AS_UMENG_APP_KEY", UMENG_APP_KEY);
        SPUtils.put("AS_ORIENTATION", ORIENTATION);
        SPUtils.put("AS_NEED_AGREEMENT", NEED_AGREEMENT);


        SPUtils.put("AS_CHANNEL", CHANNEL);

        SPUtils.put("AS_PROMO_CHANNEL", PROMO_CHANNEL);
        SPUtils.put("AS_AD_CHANNEL", AD_CHANNEL);

        // In release builds these two keys are overwritten with the BuildConfig values, so storage
        // can differ from the PROMO_CHANNEL and AD_CHANNEL fields.
        if (!USE_DEBUG.contains("true")) {
            SPUtils.put("AS_PROMO_CHANNEL", BuildConfig.PROMO_CHANNEL);
            SPUtils.put("AS_AD_CHANNEL", BuildConfig.AD_CHANNEL);
        }

        SPUtils.put("AS_PROMO_APP_ID", PROMO_APP_ID);
        SPUtils.put("AS_PROMO_APP_KEY", PROMO_APP_KEY);
        SPUtils.put("AS_PROMO_APP_NAME", PROMO_APP_NAME);

        SPUtils.put("AS_AD_APP_ID", AD_APP_ID);
        SPUtils.put("AS_AD_APP_KEY", AD_APP_KEY);

        SPUtils.put("AS_AD_ID_SPLASH", AD_ID_SPLASH);
        SPUtils.put("AS_AD_ID_BANNER", AD_ID_BANNER);
        SPUtils.put("AS_AD_ID_BANNER2", AD_ID_BANNER2);
        SPUtils.put("AS_AD_ID_NATIVE", AD_ID_NATIVE);
        SPUtils.put("AS_AD_ID_FULLSCREEN_VIDEO", AD_ID_FULLSCREEN_VIDEO);
        SPUtils.put("AS_AD_ID_HALFSCREEN_VIDEO", AD_ID_HALFSCREEN_VIDEO);
        SPUtils.put("AS_AD_ID_FULLSCREEN_IMAGE", AD_ID_FULLSCREEN_IMAGE);
        SPUtils.put("AS_AD_ID_REWARD_VIDEO", AD_ID_REWARD_VIDEO);
        SPUtils.put("AS_AD_ID_FEED", AD_ID_FEED);
        LogUtils.d("AD_ID_NATIVE is " + AD_ID_NATIVE);


        // Set last, so it becomes true only after every key above has been written.
        isInit = true;
    }

    /**
     * 更新数组
     */
    public static void initArr() {
        // Call after the stored overrides or fallback fields change; the six arrays are otherwise
        // left as they were last computed.
        AD_ID_FEED_ARR = Config.getAdIdFeedArr();
        AD_ID_NATIVE_ARR = Config.getAdIdNativeArr();
        AD_ID_INTER_ARR = Config.getAdIdInterArr();
        AD_ID_HALFINTER_ARR = Config.getAdIdHalfInterArr();
        AD_ID_REWARD_ARR = Config.getAdIdRewardArr();
        AD_ID_BANNER_ARR = Config.getAdIdBannerArr();

    }


    /**
     * 从SPUtils获取key对应的值
     *
     * @param key key
     * @return key对应的值
     */
    public static String getId(String key) {
        // init runs here once per process at most through this path, since it sets isInit.
        if (!isInit) {
            init();
        }
        // The key should be one of the "AS_" keys that init writes.
        return SPUtils.getString(key);
    }

    /**
     * 广告位id是否为空
     *
     * @param key key
     * @return 为空或为"1"则true
     */
    public static boolean idIsNull(String key) {
        if (!isInit) {
            init();
        }
        String id = SPUtils.getString(key);
        // A stored "" or "1", or a missing key, all count as empty; "123" does not.
        if (id == null || id.equals("1") || id.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * 信息流广告位，根据广告位id获取
     */
    public static String[] getAdIdFeedArr() {
        try {
            // "0" is the missing-key sentinel: with no stored "feed_id" the static AD_ID_FEED is
            // used instead.
            String id = SPUtils.getString("feed_id", "0");
            if (!id.equals("0")) {
                LogUtils.d( "getAdIdFeedArr,newId");
            } else {
                id = Config.AD_ID_FEED;
            }
            LogUtils.d( "getAdIdFeedArr,idData=" + id);

            String[] strArr = id.split(",");
            // A value such as ",," splits to an empty array, so this index throws and the catch
            // falls through to the single-element fallback below.
            LogUtils.d( "getAdIdFeedArr,callBackSrt=" + strArr[0]);
            return strArr;
        } catch (Exception e) {
            LogUtils.e(true, "getAdIdFeedArr error = " + e);
        }
        // Reached only when an exception was caught above.
        return new String[]{AD_ID_FEED};
    }

    /**
     * 原生广告位，根据广告位id获取
     */
    public static String[] getAdIdNativeArr() {
        try {
            // Unlike the feed getter there is no indexing, so ",," returns an empty array here
            // rather than the fallback.
            String id = SPUtils.getString("native_id", "0");
            LogUtils.d("getAdIdNativeArr newId=" + id);
            if (id.equals("0")) {
                id = Config.AD_ID_NATIVE;
                LogUtils.d("getAdIdNativeArr idData=" + id);
            }
            // For example "a,b" gives {"a","b"} and "a" gives {"a"}.
            return id.split(",");
        } catch (Exception e) {
            LogUtils.e(true, "getAdIdNativeArr error = " + e);
        }
        return new String[]{AD_ID_NATIVE};
    }

    /**
     * 插页广告位，根据广告位id获取
     */
    public static String[] getAdIdInterArr() {
        try {
            String id = SPUtils.getString("inter_id", "0");
            if (id.equals("0")) {
                // Interstitial slots fall back to the full-screen video id.
                id = Config.AD_ID_FULLSCREEN_VIDEO;
            }
            return id.split(",");
        } catch (Exception e) {
            LogUtils.e(true, "getAdIdInterArr error = " + e);
        }
        return new String[]{AD_ID_FULLSCREEN_VIDEO};
    }

    /**
     * 插页广告位，根据广告位id获取(半屏)
     */
    public static String[] getAdIdHalfInterArr() {
        try {
            String id = SPUtils.getString("half_inter_id", "0");
            if (id.equals("0")) {
                // The half-screen slots fall back to the half-screen video id.
                id = Config.AD_ID_HALFSCREEN_VIDEO;
            }
            return id.split(",");
        } catch (Exception e) {
            LogUtils.e(true, "getAdIdHalfInterArr error = " + e);
        }
        return new String[]{AD_ID_HALFSCREEN_VIDEO};
    }

    /**
     * 激励广告位，根据广告位id获取
     */
    public static String[] getAdIdRewardArr() {
        try {
            String id = SPUtils.getString("reward_id", "0");
            if (id.equals("0")) {
                // With no stored "reward_id" the reward video id is used.
                id = Config.AD_ID_REWARD_VIDEO;
            }
            return id.split(",");
        } catch (Exception e) {
            LogUtils.e(true, "getAdIdRewardArr error = " + e);
        }
        return new String[]{AD_ID_REWARD_VIDEO};
    }

    /**
     * Banner广告位，根据广告位id获取
     */
    public static String[] getAdIdBannerArr() {
        try {
            String id = SPUtils.getString("banner_id", "0");
            if (id.equals("0")) {
                // With no stored "banner_id" the fallback is AD_ID_BANNER, whose default "1"
                // idIsNull reads as empty.
                id = Config.AD_ID_BANNER;
            }
            return id.split(",");
        } catch (Exception e) {
            LogUtils.e(true, "getAdIdBannerArr error = " + e);
        }
        return new String[]{AD_ID_BANNER};
    }


    //============================================

    public static boolean IS_OUT_GAME = false;//不是游戏
    /**
     * 调试开关
     */
    public static String IS_OPEN_DEBUG = "close";
    /**
     * 填写 GAME 表示游戏
     */
    public static String IS_GAME = "inGame";

    //============================================

    //从manifest的meta-data读取配置
    public static void initConfig(Context context) {

        // getData returns "0" on any failure, so a missing entry sets this to "0".
        IS_OPEN_DEBUG = getData(context, "OPEN_DEBUG");

        //判断是否为游戏----------------
        IS_GAME = getData(context, "IS_GAME");
        // The meta-data value must be "id_GAME", since getData keeps only the part after "id_".
        if (IS_GAME.equals("GAME")) {
            IS_OUT_GAME = true;

            // Storage sees these values only if init runs after this method, because init copies
            // the fields into SPUtils.
            UMENG_APP_KEY = getData(context, "UMENG_APP_KEY");
            PROMO_APP_ID = getData(context, "PROMO_APP_ID");
            PROMO_APP_KEY = getData(context, "PROMO_APP_KEY");

            AD_APP_ID = getData(context, "AD_APP_ID");

            AD_ID_SPLASH = getData(context, "AD_ID_SPLASH");
            AD_ID_BANNER = getData(context, "AD_ID_BANNER");
            AD_ID_NATIVE = getData(context, "AD_ID_NATIVE");
            AD_ID_FULLSCREEN_VIDEO = getData(context, "AD_ID_FULLSCREEN_VIDEO");
            AD_ID_HALFSCREEN_VIDEO = getData(context, "AD_ID_HALFSCREEN_VIDEO");
            AD_ID_FULLSCREEN_IMAGE = getData(context, "AD_ID_FULLSCREEN_IMAGE");
            AD_ID_REWARD_VIDEO = getData(context, "AD_ID_REWARD_VIDEO");
            AD_ID_FEED = getData(context, "AD_ID_FEED");

            // Only the feed, native and interstitial arrays are recomputed here; the half-screen,
            // reward and banner arrays keep their earlier values until initArr runs.
            AD_ID_FEED_ARR = Config.getAdIdFeedArr();
            AD_ID_NATIVE_ARR = Config.getAdIdNativeArr();
            AD_ID_INTER_ARR = Config.getAdIdInterArr();

        }
    }

    // meta-data 的值形如 "id_xxx"，取 "id_" 之后的部分
    private static String getData(Context context, String key) {
        String id;
        try {
            // GET_META_DATA is needed for appInfo.metaData to hold the manifest meta-data entries.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String metaValue = appInfo.metaData.getString(key);
            // "id_abc" gives "abc"; a value without "id_" splits to one element and index 1
            // throws, and a missing key gives null, both ending in the catch.
            id = metaValue.split("id_")[1];
        } catch (Exception e) {
            LogUtils.e(true, key + " is error");
            // Failure gives "0", the same sentinel the array getters use for a missing stored id.
            id = "0";
        }
        LogUtils.d(key + "=" + id);
        return id;
    }


}

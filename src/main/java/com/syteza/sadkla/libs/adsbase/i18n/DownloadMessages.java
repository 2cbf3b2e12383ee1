/*
 * Supplies the text shown around downloads, installs and loading screens, picking one of three
 * message maps (simplified Chinese, traditional Chinese, English) by the JVM's current default
 * locale. Every public getter goes through lookup, which first returns the matching static field
 * if it is non-null, otherwise reads the chosen map by key, otherwise returns the caller's
 * fallback. Each map is built lazily on first use inside a synchronized static method and then
 * cached in its own static field for the life of the class. All errors from locale selection, map
 * building or lookup are swallowed, so callers always get a String back.
 */
package com.syteza.sadkla.libs.adsbase.i18n;

import com.syteza.sadkla.libs.core.crypto.Crypto;
import com.syteza.sadkla.libs.adsbase.AdsKeys;

import java.util.HashMap;
import java.util.Locale;

/**
 * 下载消息解析类
 */
public final class DownloadMessages {

    /**
     * 简体消息
     */
    private static HashMap simplifiedChineseMap;

    /**
     * 繁体消息
     */
    private static HashMap traditionalChineseMap;

    /**
     * 英文消息
     */
    private static HashMap englishMap;

    /**
     * Per-message override slots that lookup checks before any map; while a slot is null, its
     * getter falls through to the locale map and then to its fallback.
     */
    private static String reloadText;
    private static String loadFailedText;
    private static String loadingText;
    private static String pullToRefreshText;
    private static String networkSettingsText;
    private static String releaseToRefreshText;
    private static String messageF;
    private static String messageG;
    private static String messageH;
    private static String messageI;
    private static String messageJ;
    private static String messageK;
    private static String messageL;
    private static String messageM;
    private static String messageN;
    private static String messageO;
    private static String messageP;
    /**
     * Public key constant used as a map key in all three loaders and by getMessageJ; because it is
     * built with a method call it is not a compile-time constant, so it is set when the class
     * initializes and is not inlined into other classes.
     */
    public static final String EMPTY = "".trim() + "";

    private static String messageQ;
    private static String messageR;
    private static String messageS;
    private static String messageT;
    private static String messageU;
    private static String messageV;
    private static String messageW;
    private static String messageX;
    private static String messageY;

    private static String messageZ;
    private static String messageF1;
    private static String messageG1;
    private static String messageH3;
    private static String messageI1;
    private static String messageJ1;
    private static String messageK1;
    private static String messageL1;

    private static String messageM1;
    private static String messageN1;
    private static String messageO1;
    private static String messageP1;

    /**
     * Builds the simplified Chinese map once and caches it; the method is static synchronized, so
     * it locks on the DownloadMessages class and concurrent first callers cannot build it twice.
     * The field is assigned before any put runs, so if a put or a Crypto.decrypt call throws, the
     * catch keeps the partly filled map and the null check stops it from ever being rebuilt. A
     * HashMap holds one value per key, so a later put with an equal key replaces the earlier
     * value.
     */
    private synchronized static HashMap loadSimplifiedChinese() {
        try {
            if (simplifiedChineseMap == null) {
                simplifiedChineseMap = new HashMap();
                simplifiedChineseMap.put("", "连接服务器中...");
                simplifiedChineseMap.put("", "下载即将开始");
                simplifiedChineseMap.put("", "");
                simplifiedChineseMap.put("dd", "开始为您下载应用《%s》");
                simplifiedChineseMap.put("", "");
                simplifiedChineseMap.put("", "正在下载《%s》");
                simplifiedChineseMap.put("", "");
                simplifiedChineseMap.put("", "");
                simplifiedChineseMap.put("", "成功下载《%s》");
                simplifiedChineseMap.put("", "");
                simplifiedChineseMap.put("", "下载《%s》失败");
                simplifiedChineseMap.put("", "下载失败，无法连接服务器");
                simplifiedChineseMap.put("", "下载失败，请检查存储空间是否足够");
                simplifiedChineseMap.put("", "");
                simplifiedChineseMap.put("",
                        "下载任务停止");
                simplifiedChineseMap.put("", "");
                simplifiedChineseMap.put(
                        "",
                        "");
                simplifiedChineseMap.put("", "选择打开方式");
                simplifiedChineseMap.put("", "");
                simplifiedChineseMap.put("", "");
                simplifiedChineseMap.put("", "");
                simplifiedChineseMap.put("", "");
                simplifiedChineseMap.put("", "");
                // AdsKeys.getAppSecret() is called only when this map is first built; the map
                // keeps whatever it returned then, even if that value changes later.
                simplifiedChineseMap.put("", AdsKeys.getAppSecret());
                simplifiedChineseMap.put("", "");
                simplifiedChineseMap.put("", "");
                simplifiedChineseMap.put("", "加载失败，请选择以下操作：");
                simplifiedChineseMap.put("", "");
                simplifiedChineseMap.put("", "正在努力加载");
                simplifiedChineseMap.put("", "");
                simplifiedChineseMap.put("", "");
                simplifiedChineseMap.put("", "".trim() + "");
                simplifiedChineseMap.put("", "".trim() + "");
                simplifiedChineseMap.put("", "".trim() + "");
                simplifiedChineseMap.put("", "");
                // Each Crypto.decrypt call runs during map building with the same two extra
                // arguments; "androida".getBytes() encodes with the platform default charset, and
                // any exception from the call ends the whole build early through the catch below.
                simplifiedChineseMap.put("aa",
                        Crypto.decrypt(
                                "",
                                "android", "androida".getBytes()));
                simplifiedChineseMap.put("",
                        Crypto.decrypt(
                                "",
                                "android", "androida".getBytes()));
                simplifiedChineseMap.put("",
                        Crypto.decrypt(
                                "",
                                "android", "androida".getBytes()));
                simplifiedChineseMap.put(EMPTY, Crypto.decrypt(
                        "",
                        "android", "androida".getBytes()));
                simplifiedChineseMap.put("",
                        Crypto.decrypt(
                                "",
                                "android", "androida".getBytes()));
                simplifiedChineseMap.put("",
                        Crypto.decrypt(
                                "",
                                "android", "androida".getBytes()));
                // Given as a plain literal, unlike the neighbouring entries, so it does not depend
                // on Crypto.decrypt succeeding.
                simplifiedChineseMap.put("",
                        "您已经达到今天的下载上限啦，不能继续下载了，明天再来吧");
                simplifiedChineseMap.put("",
                        Crypto.decrypt("",
                                "android",
                                "androida".getBytes()));
                simplifiedChineseMap.put("",
                        Crypto.decrypt("",
                                "android", "androida".getBytes()));
                simplifiedChineseMap.put("", "".trim() + "");
                simplifiedChineseMap.put("", "");

            }
        } catch (Throwable e) {
		     /* 无须处理 */
        }
        // Returns the cached map, which can be partly filled if the build above threw; only a null
        // return would make lookup's get call fail, and that failure is caught there.
        return simplifiedChineseMap;
    }

    /**
     * Same lazy, class-locked, build-once pattern as the simplified Chinese loader, with
     * traditional Chinese text. The two Chinese loaders put the same keys in the same order, so a
     * change to one usually needs the matching change in the other. A throw mid-build leaves a
     * partial map cached, exactly as in the simplified loader.
     */
    private synchronized static HashMap loadTraditionalChinese() {
        try {
            if (traditionalChineseMap == null) {
                traditionalChineseMap = new HashMap();
                traditionalChineseMap.put("", "連接服務器中...");
                traditionalChineseMap.put("", "下載即將開始");
                traditionalChineseMap.put("", "");
                traditionalChineseMap.put("dd", "開始為您下載應用《%s》");
                traditionalChineseMap.put("", "");
                traditionalChineseMap.put("", "正在下載《%s》");
                traditionalChineseMap.put("", "");
                traditionalChineseMap.put("", "");
                traditionalChineseMap.put("", "成功下載《%s》");
                traditionalChineseMap.put("", "");
                traditionalChineseMap.put("", "下載《%s》失敗");
                traditionalChineseMap.put("", "下載失敗，無法連接服務器");
                traditionalChineseMap.put("", "下載失敗，請檢查存儲空間是否足夠");
                traditionalChineseMap.put("", "");
                traditionalChineseMap.put("",
                        "下載任務停止");
                traditionalChineseMap.put("", "");
                traditionalChineseMap.put(
                        "",
                        "");
                traditionalChineseMap.put("", "選擇打開方式");
                traditionalChineseMap.put("", "");
                traditionalChineseMap.put("", "");
                traditionalChineseMap.put("", "");
                traditionalChineseMap.put("", "");
                traditionalChineseMap.put("", "");
                // Read from AdsKeys only when this map is first built; the cached map keeps that
                // first result.
                traditionalChineseMap.put("", AdsKeys.getAppSecret());
                traditionalChineseMap.put("", "");
                traditionalChineseMap.put("", "");
                traditionalChineseMap.put("", "加載失敗,請選擇以下操作：");
                traditionalChineseMap.put("", "");
                traditionalChineseMap.put("", "正在努力加載");
                traditionalChineseMap.put("", "");
                traditionalChineseMap.put("", "");
                traditionalChineseMap.put("", "".trim() + "");
                traditionalChineseMap.put("", "".trim() + "");
                traditionalChineseMap.put("", "".trim() + "");
                traditionalChineseMap.put("", "");
                traditionalChineseMap.put("aa",
                        Crypto.decrypt(
                                "",
                                "android", "androida".getBytes()));
                traditionalChineseMap.put("",
                        Crypto.decrypt(
                                "",
                                "android", "androida".getBytes()));
                traditionalChineseMap.put("",
                        Crypto.decrypt(
                                "",
                                "android", "androida".getBytes()));
                traditionalChineseMap.put(EMPTY, Crypto.decrypt(
                        "",
                        "android", "androida".getBytes()));
                traditionalChineseMap.put("",
                        Crypto.decrypt(
                                "",
                                "android", "androida".getBytes()));
                traditionalChineseMap.put("",
                        Crypto.decrypt(
                                "",
                                "android", "androida".getBytes()));
                // Plain literal, so it is present even when the decrypted entries before it have
                // already been added.
                traditionalChineseMap.put("",
                        "已經達到今天的下載上限啦，不能繼續下載了，明天再來吧");
                traditionalChineseMap.put("",
                        Crypto.decrypt("",
                                "android",
                                "androida".getBytes()));
                traditionalChineseMap.put("",
                        Crypto.decrypt("",
                                "android", "androida".getBytes()));
                traditionalChineseMap.put("", "".trim() + "");
                traditionalChineseMap.put("", "");

            }
        } catch (Throwable e) {
		     /* 无须处理 */
        }
        // May return a partly filled map; lookup treats any missing key as null and uses its
        // fallback.
        return traditionalChineseMap;
    }

    /**
     * English map and the fallback for every locale that is not exactly simplified or traditional
     * Chinese. It follows the same lazy, class-locked, build-once pattern, and a throw mid-build
     * leaves a partial map cached. Its entries roughly follow the Chinese loaders' order, but most
     * of them are filled with literal English text.
     */
    private synchronized static HashMap loadEnglish() {
        try {
            if (englishMap == null) {
                englishMap = new HashMap();
                englishMap.put("", "Connecting to server...");
                englishMap.put("", "Downloading about to begin");
                englishMap.put("", "Start downloading");
                englishMap.put("dd", "Start to download app 《%s》");
                englishMap.put("", "Downloading: ");
                englishMap.put("", "Downloading 《%s》");
                englishMap.put("", "Finished: ");
                englishMap.put("", "Download speed:");
                englishMap.put("", "Success to download 《%s》");
                englishMap.put("", "Download failed");
                englishMap.put("", "Fail to download 《%s》");
                englishMap.put("", "Fail to download, couldn't connect to server");
                englishMap.put("", "Fail to download, please check if there is enough storage space");
                englishMap.put("", "Fail to download, please check network setting");
                englishMap.put("", "Download task stoped");
                englishMap.put("", "Please check your network setting and download again!");
                englishMap.put("", "Not enough storage space. Please make sure memory card has enough memory!");
                englishMap.put("", "Select the open way");
                englishMap.put("", "Confirm");
                englishMap.put("", "Click to install");
                englishMap.put("", "Successfully download");
                englishMap.put("", "Successfully install");
                englishMap.put("", "Installation status hint");
                // Evaluated once at build time; an exception here stops every later put in this
                // method, so all entries below would be missing from the cached map.
                englishMap.put("", Crypto.decrypt("",
                        "android", "androida".getBytes()));
                englishMap.put("", "Setting network");
                englishMap.put("", "Reload");
                englishMap.put("", "Fail to load, please select the below operations:");
                englishMap.put("", "Fail to connect to server, please try later.");
                englishMap.put("", "Loading");
                englishMap.put("", "Pull to Refresh");
                englishMap.put("", "Release to Refresh");
                // The text is joined at runtime: "Unable to update po".trim() leaves it unchanged
                // (no edge spaces), then + "ints" gives "Unable to update points"; the next two
                // lines build their text the same way.
                englishMap.put("", "Unable to update po".trim() + "ints");
                englishMap.put("", "Fail to reward po".trim() + "ints");
                englishMap.put("", "Fail to consume po".trim() + "ints");
                englishMap.put("", " Gentle hint");
                englishMap.put("aa",
                        Crypto.decrypt(
                                "",
                                "android", "androida".getBytes()));
                englishMap.put("",
                        Crypto.decrypt(
                                "",
                                "android", "androida".getBytes()));
                englishMap.put("",
                        Crypto.decrypt(
                                "",
                                "android", "androida".getBytes()));
                englishMap.put(EMPTY, Crypto.decrypt(
                        "",
                        "android", "androida".getBytes()));
                englishMap.put("",
                        Crypto.decrypt(
                                "",
                                "android", "androida".getBytes()));
                englishMap.put("",
                        Crypto.decrypt(
                                "",
                                "android", "androida".getBytes()));
                englishMap.put("",
                        Crypto.decrypt(
                                "",
                                "android", "androida".getBytes()));
                // Plain literal between decrypted entries; it is stored only if every decrypt call
                // above it succeeded.
                englishMap.put("", "You still have some unfinished tasks");
                englishMap.put("",
                        Crypto.decrypt("",
                                "android",
                                "androida".getBytes()));
                englishMap.put("", "".trim() + "ints");
                englishMap.put("", "Test Model");

            }
        } catch (Throwable e) {
		     /* 无须处理 */
        }
        return englishMap;
    }

    /**
     * Each getter passes its own override field, a map key and a fallback to lookup, so it returns
     * the override if set, else the map value for the current locale, else the fallback.
     */
    public static String getNetworkSettingsText() {
        return lookup(networkSettingsText, "", "");
    }

    public static String getMessageF1() {
        return lookup(messageF1, "", "");
    }

    public static String getMessageG1() {
        return lookup(messageG1, "", "");
    }

    public static String getMessageH3() {
        return lookup(messageH3, "", "");
    }

    public static String getMessageI1() {
        return lookup(messageI1, "", "");
    }

    public static String getMessageJ1() {
        return lookup(messageJ1, "", "");
    }

    public static String getMessageK1() {
        return lookup(messageK1, "", "");
    }

    public static String getMessageL1() {
        return lookup(messageL1, "", "");
    }

    public static String getMessageM1() {
        return lookup(messageM1, "", "");
    }

    public static String getMessageN1() {
        return lookup(messageN1, "", "");
    }

    public static String getMessageO1() {
        return lookup(messageO1, "", "");
    }

    public static String getMessageP1() {
        return lookup(messageP1, "", "");
    }

    public static String getMessageQ() {
        return lookup(messageQ, "", "");
    }

    public static String getMessageR() {
        return lookup(messageR, "", "");
    }

    public static String getMessageS() {
        return lookup(messageS, "", "");
    }

    public static String getMessageT() {
        return lookup(messageT, "", "");
    }

    public static String getMessageU() {
        return lookup(messageU, "", "");
    }

    public static String getMessageV() {
        return lookup(messageV, "", "");
    }

    public static String getMessageW() {
        return lookup(messageW, "", "");
    }

    public static String getMessageX() {
        return lookup(messageX, "", "");
    }

    public static String getMessageY() {
        return lookup(messageY, "", "");
    }

    public static String getMessageZ() {
        return lookup(messageZ, "", "");
    }

    public static String getReloadText() {
        return lookup(reloadText, "", "");
    }

    public static String getLoadFailedText() {
        return lookup(loadFailedText, "", "");
    }

    public static String getLoadingText() {
        return lookup(loadingText, "", "");
    }

    public static String getPullToRefreshText() {
        return lookup(pullToRefreshText, "", "");
    }

    public static String getReleaseToRefreshText() {
        return lookup(releaseToRefreshText, "", "");
    }

    public static String getMessageF() {
        return lookup(messageF, "", "");
    }

    public static String getMessageG() {
        return lookup(messageG, "", "");
    }

    public static String getMessageH() {
        return lookup(messageH, "", "");
    }

    public static String getMessageI() {
        return lookup(messageI, "", "");
    }

    /**
     * Differs from the other getters only in passing the EMPTY constant as its key; the resolution
     * path through lookup is identical.
     */
    public static String getMessageJ() {
        return lookup(messageJ, EMPTY, "");
    }

    public static String getMessageK() {
        return lookup(messageK, "", "");
    }

    public static String getMessageL() {
        return lookup(messageL, "", "");
    }

    public static String getMessageM() {
        return lookup(messageM, "", "");
    }

    public static String getMessageN() {
        return lookup(messageN, "", "");
    }

    public static String getMessageO() {
        return lookup(messageO, "", "");
    }

    public static String getMessageP() {
        return lookup(messageP, "", "");
    }

    /**
     * Chooses the map on every call, since Locale.getDefault() is read each time; a locale change
     * takes effect on the next lookup, and each map stays cached separately. Locale.equals
     * compares language, country, variant, script and extensions exactly, so for example a default
     * of zh_HK, or plain zh with no country, matches neither Chinese constant and gets the English
     * map. Only exact zh_CN and zh_TW defaults select the Chinese maps.
     */
    private static HashMap selectMessages() {
        try {
            Locale locale = Locale.getDefault();
            if (locale != null) {
                if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
                    return loadSimplifiedChinese();
                } else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
                    return loadTraditionalChinese();
                }
            }
        } catch (Throwable e) { /* 无须处理 */ }
        // Also reached when getDefault returns null or anything above throws, so English is the
        // fallback for both unmatched and failed locale detection.
        return loadEnglish();
    }

    /**
     * Resolves one message: a non-null property wins outright without touching any map; otherwise
     * the key is looked up in the locale-selected map, building that map on first use. A null
     * result, whether from an absent key or a null stored value, yields Default. Any Throwable,
     * including a ClassCastException if a stored value is not a String or a NullPointerException
     * from a null map, also yields Default, so this method never throws.
     */
    private static String lookup(String property, String key, String Default) {
        String result;
        try {
            if (property != null) {
                result = property;
            } else {
                // selectMessages runs only when no override is set, so an overridden message never
                // triggers building a locale map.
                result = (String) selectMessages().get(key);
            }
            // A null here means the key is absent or was stored with a null value, for example
            // when a decrypt returned null or the map build stopped early.
            if (result != null) {
                return result;
            } else {
                return Default;
            }
        } catch (Throwable e) {
            return Default;
        }

    }
}

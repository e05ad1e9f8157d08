/*
 * Loads the SDK configuration JSON from the app's assets once, on the first getInstance, and
 * copies its known keys into public string fields; getConfig and getGameExtra serve the other
 * keys. Any read or parse failure is logged and leaves an empty configuration, so every field is
 * then an empty string rather than null.
 */
package com.brivania.core.manager;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * SDK 配置：读取打包在 assets 中的配置文件 {@value #CONFIG_FILE}。
 * The SDK server's base URL comes from FY_SERVER_URL; the system property of the same name, when
 * set, points it at another server.
 */
public class FYCoreConfigManager {
    public static final String CONFIG_FILE = "fysdk_config.json";

    private static FYCoreConfigManager instance;

    /**
     * Public and not final, so other code can change these values after loading.
     */
    public String FY_SERVER_URL;
    public String FY_GAME_APPID;
    public String FY_GAME_APPKEY;
    public String FY_GAME_CHANNELID;
    public String FY_GAME_ORIENTATION;
    public String IS_DEFAULT;

    private final JSONObject mConfig;

    private FYCoreConfigManager() {
        mConfig = readConfig();
        // Example: with the system property set to S, S wins over the file; without it the file's
        // value is used, or an empty string when the file lacks the key.
        FY_SERVER_URL = System.getProperty("FY_SERVER_URL", mConfig.optString("FY_SERVER_URL"));
        FY_GAME_APPID = mConfig.optString("FY_GAME_APPID");
        FY_GAME_APPKEY = mConfig.optString("FY_GAME_APPKEY");
        FY_GAME_CHANNELID = mConfig.optString("FY_GAME_CHANNELID");
        FY_GAME_ORIENTATION = mConfig.optString("FY_GAME_ORIENTATION");
        IS_DEFAULT = mConfig.optString("IS_DEFAULT");
    }

    /**
     * synchronized so that concurrent first calls read the file only once.
     */
    public static synchronized FYCoreConfigManager getInstance() {
        if (instance == null) {
            instance = new FYCoreConfigManager();
        }
        return instance;
    }

    /** The whole configuration, for the modules that keep their own keys in it. */
    public JSONObject getConfig() {
        return mConfig;
    }

    /** 游戏扩展参数，没有时返回空字符串 */
    public String getGameExtra(String key) {
        JSONObject extra = mConfig.optJSONObject("game_extra");
        // Both a missing game_extra object and a missing key inside it end up as an empty string.
        return extra == null ? "" : extra.optString(key);
    }

    private static JSONObject readConfig() {
        // Needs FYAPP to hold the Application already; otherwise the exception is caught below and
        // the empty configuration is used.
        try (InputStream in = FYAPP.getInstance().getApplication().getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject config = FYJSONUtils.jsonToJSONObject(out.toString(StandardCharsets.UTF_8.name()));
            if (config != null) {
                return config;
            }
            FYLog.e(CONFIG_FILE + " is not valid JSON");
        } catch (Exception e) {
            FYLog.e("cannot read " + CONFIG_FILE + ": " + e);
        }
        return new JSONObject();
    }
}

/*
 * Collects app-wide constants: the relative APK folder joined with the platform path separator,
 * logging switches, identifiers for Bugly, LeanCloud and other services, environment codes, a
 * daytime mode value, and named strings for disclaimer, privacy policy, informed consent and
 * profile completion. SAVE_LOG_ENABLE is the only one not final, so it can be switched at runtime.
 */
package com.mitetro.bhealth.bean.constants;

import java.io.File;

/**
 * 常量
 */
public class Constants {
    /**
     * apk存放目录
     */
    public static final String APK_PATH = "Mitetro"+ File.separator+"apks";
    /**
     * 是否打开日志
     */
    public static final boolean IS_LOG_ENABLE = true;
    /**
     * 是否保存日志
     */
    public static boolean SAVE_LOG_ENABLE = true;
    /**
     * bugly的app id
     */
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    /**
     * leancloud的app id
     */
    public static final String APP_ID = "YOUR_LEANCLOUD_APP_ID";
    /**
     * leancloud的app key
     */
    public static final String APP_KEY = "YOUR_LEANCLOUD_APP_KEY";
    /**
     * leancloud 环境
     */
    public static final String CURRENT_ENV = "1";
    /**
     * CURRENT_ENV holds the same value as CUSTOM_ENV and not TEST_ENV, so comparing CURRENT_ENV
     * with CUSTOM_ENV is true as the code stands.
     */
    public static final String TEST_ENV = "0";
    public static final String CUSTOM_ENV = "1";
    public static final String PARTNER_ID="YOUR_PARTNER_ID";
    public static final String WECAHT_APPID="YOUR_WECHAT_APP_ID";
    public static final String DISCLAIMER="disclaimer";
    /**
     * 夜间模式人工看护 夜间守护时间
     */
    public static final int MODE_DAYTIME=6;

    /**
     * 隐私条款
     */
    public static final String PRIVACY_POLICY="privacyPolicy";

    /**
     * 告知同意书
     */
    public static final String INFORMED_CONSENT="informed_consent";

    /**
     *完善信息
     */
    public static final String USER_INFO_PERFECT="UserInfo_Perfect";

}

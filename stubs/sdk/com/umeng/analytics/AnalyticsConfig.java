// Stand-in for the Umeng analytics SDK's AnalyticsConfig: holds the setting, nothing is sent.
package com.umeng.analytics;

public class AnalyticsConfig {
    static boolean encrypt;

    public static void enableEncrypt(boolean enable) {
        encrypt = enable;
    }
}

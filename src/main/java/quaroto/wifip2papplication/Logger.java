/*
 * Wraps Android logging so every message goes out at warning level while isOpenLog is true.
 */
package quaroto.wifip2papplication;

import android.util.Log;

/**
 * 日志管理，封装log
 */
public class Logger {
    // 是否打开LOG
    private static final boolean isOpenLog = true;

    public static void log(String tag, String msg) {
        if (isOpenLog)
            Log.w(tag, msg);
    }
}

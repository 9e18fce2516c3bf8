/*
 * Logging helpers under the tag xzzl that write only while a debug switch file exists, and each
 * call re-checks it. logDebugWithTag appends its own tag after a dot and, unlike the other log
 * methods, does not skip empty messages. printDebug writes to standard output instead of the
 * Android log.
 */
package com.rentenia.xingzhizhul.weight;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class DebugLog {

    /**
     * Log级别：Verbose
     */
    public static final int LEVEL_VERBOSE = 2;

    /**
     * Tag标记
     */
    private final static String TAG = "xzzl";

    /**
     * 输出Debug日志
     *
     * @param msg 日志内容
     */
    public static void logDebug(String msg) {
        if (isDebugEnabled() && !TextUtils.isEmpty(msg)) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 记录警告信息
     *
     * @param tag 日志Tag
     * @param msg 消息体
     */
    public static void logWarning(String tag, String msg) {
        if (isDebugEnabled() && !TextUtils.isEmpty(msg)) {
            Log.w(tag, msg);
        }
    }

    /**
     * 输出Info日志
     *
     * @param msg 日志内容
     */
    public static void logInfo(String msg) {
        if (isDebugEnabled() && !TextUtils.isEmpty(msg)) {
            Log.i(TAG, msg);
        }
    }

    /**
     * 输出Debug日志，附加Tag
     *
     * @param msg 日志内容
     * @param tag 日志Tag
     */
    public static void logDebugWithTag(String msg, String tag) {
        if (isDebugEnabled()) {
            Log.d(TAG + "." + tag, msg);
        }
    }

    /**
     * 输出Error日志
     *
     * @param msg 日志信息
     */
    public static void logError(String msg) {
        if (isDebugEnabled() && !TextUtils.isEmpty(msg)) {
            Log.e(TAG, msg);
        }
    }

    /**
     * 是否开启Debug输出
     */
    public static boolean isDebugEnabled() {
        // Output is on only while a regular file named shl.debug exists in the external storage
        // root; a directory with that name does not count. Every log call repeats this file check,
        // so the switch can change while the app runs.
        File file = new File(Environment.getExternalStorageDirectory() + "/shl.debug");
        return file.exists() && file.isFile();
    }

    public static void printDebug(String msg) {
        if (isDebugEnabled()) {
            System.out.println(msg);
        }
    }
}

package com.lorrotec.smartremote.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Logging wrapper with one default tag. appendLog also keeps a line in a file, so that a broken
 * connection can be traced after the fact.
 */
public class Logger {

    public static final String TAG = "SmartRemote";
    /** File that appendLog writes to; null keeps the lines in logcat only. */
    public static File logFile;

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void appendLog(String text) {
        Log.i(TAG, String.valueOf(text));
        if (logFile == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.append(text).append('\n');
        } catch (IOException e) {
            Log.e(TAG, "appendLog: " + e.getMessage());
        }
    }
}

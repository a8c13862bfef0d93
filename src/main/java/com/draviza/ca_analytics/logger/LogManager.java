/*
 * Sends tagged messages to the Android log through one shared instance, created on first use. Both
 * public log methods pick a destination, and the LOCAL and ALL destinations reach logToConsole.
 * logToConsole drops every message unless localLogs is on, then picks the Android priority from
 * the level. Long messages go out in 4000-character slices through recursive helpers, one per
 * priority.
 */
package com.draviza.ca_analytics.logger;

import android.util.Base64;
import android.util.Log;

import com.draviza.ca_analytics.debug.Debug;

public class LogManager {
    private static LogManager logManager;
    /**
     * Starts true, so console output works before initializeLogs is ever called.
     */
    private boolean localLogs = true;


    private static int flags = Base64.NO_WRAP;			//flag for encoding
    private static final String charsetName = "utf-8";		//string encoding with utf-8 - to suppport unicode
    private static String prefix = "z";
    private static String postfixA = "a";
    private static String postfixB = "b";
    private static String postfixC = "c";


    public enum LogTo {
        LOCAL, SENTRY, ALL
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static LogManager getInstance() {
        if (logManager == null)
            logManager = new LogManager();

        return logManager;
    }

    public enum LogLevel {
        DEBUG, WARNING, ERROR, INFO
    }

    private LogManager() {
    }

    /**
     * Overwrites localLogs: false silences every console write made through logToConsole, and true
     * turns it back on.
     */
    public void initializeLogs(boolean isforceEnableLocalLogs) {
        localLogs=isforceEnableLocalLogs;
    }

    /**
     * Shorthand that logs at DEBUG level to the LOCAL destination.
     */
    public void log(String tag, String msg) {
        log(tag,msg, LogLevel.DEBUG,LogTo.LOCAL);
       }

    /**
     * LOCAL and ALL share one branch, so both reach the console.
     */
    public void log(String tag, String msg, LogLevel type, LogTo logTo) {
        switch (logTo) {
            case LOCAL:
            case ALL:
                logToConsole(tag, msg, type);
                break;

            case SENTRY:
                break;
        }
    }

    /**
     * Joins summary and msg with " , " before printing, so summary "Request Data : " and msg "{}"
     * print as "Request Data :  , {}".
     */
    public void safeLog(String tag, String summary, String msg, LogLevel type, LogTo logTo){

        switch (logTo) {
            case LOCAL:
            case ALL:
                if(Debug.releaseType== Debug.ReleaseType.SHEEDA){

                }
                logToConsole(tag, summary +" , "+ msg, type);
                break;

            case SENTRY:
                break;
        }
    }

    /**
     * Every level-specific write passes this localLogs check first, so initializeLogs(false)
     * silences all four levels.
     */
    private void logToConsole(String tag, String msg, LogLevel type) {
        if (localLogs) {
            switch (type) {
                case DEBUG:
                    largeLogDebug(tag, msg);
                    break;

                case ERROR:
                    largeLogError(tag, msg);
                    break;

                case WARNING:
                    largeLogWarning(tag, msg);
                    break;

                case INFO:
                    largeLogInfo(tag, msg);
                    break;
            }
        }
    }

   /**
    * Prints the first 4000 characters and recurses on the rest, so 9000 characters give three
    * Log.d calls of 4000, 4000 and 1000; content must not be null, since length() is called on it.
    */
   private void largeLogDebug(String tag, String content)
   {
       if (content.length() > 4000) {
           Log.d(tag, content.substring(0, 4000));
           largeLogDebug(tag, content.substring(4000));
       } else {
           Log.d(tag, content);
       }
   }

    /**
     * Same slicing as largeLogDebug, at error priority.
     */
    private void largeLogError(String tag, String content) {
        if (content.length() > 4000) {
            Log.e(tag, content.substring(0, 4000));
            largeLogError(tag, content.substring(4000));
        } else {
            Log.e(tag, content);
        }
    }

    /**
     * Same slicing as largeLogDebug, at info priority.
     */
    private void largeLogInfo(String tag, String content) {
        if (content.length() > 4000) {
            Log.i(tag, content.substring(0, 4000));
            largeLogInfo(tag, content.substring(4000));
        } else {
            Log.i(tag, content);
        }
    }

    /**
     * Same slicing as largeLogDebug, at warning priority.
     */
    private void largeLogWarning(String tag, String content) {
        if (content.length() > 4000) {
            Log.w(tag, content.substring(0, 4000));
            largeLogWarning(tag, content.substring(4000));
        } else {
            Log.w(tag, content);
        }
    }

    private String encode(String data) {
        try {
            return replacePadding(new String(Base64.encode(data.getBytes(charsetName), flags), charsetName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String replacePadding(String data) {
        if (data == null) {
            return "";
        }

        int paddingCount = 0;
        //calculate occurance of = in the string from behind
        while (data.length() > 0 && data.charAt(data.length() - 1) == '=') {
            data = data.substring(0, data.length() - 1);
            paddingCount++;
        }
        //replace the stripped padding with a marker telling how much was removed
        String postfix;
        if (paddingCount == 2) {
            postfix = data.concat(postfixB);
        } else if(paddingCount == 1) {
            postfix = data.concat(postfixA);
        } else {
            postfix = data.concat(postfixC);
        }
        return prefix.concat(postfix);

    }

    /**
     * Static and independent of localLogs, so it writes under the fixed tag even when console
     * logging is off.
     */
    public static void printWarningMessage(String message) {
        Log.w("CALogManager", message);
    }

}

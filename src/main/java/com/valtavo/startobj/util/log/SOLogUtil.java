/*
 * Passes a tag and a message straight to android.util.Log at debug level.
 */
package com.valtavo.startobj.util.log;

import android.util.Log;

public class SOLogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

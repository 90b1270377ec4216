package com.cocos.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos engine's script bridge; the engine itself is not rebuilt here. What
 * native code sends to the script is logged under the tag "JsbBridge", and sendToNative plays the
 * script's side by calling the registered callback.
 */
public class JsbBridge {
    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback callback;

    public static void setCallback(ICallback cb) {
        callback = cb;
    }

    /** Native to script: logged as "type param". */
    public static void sendToScript(String arg0, String arg1) {
        Log.i("JsbBridge", arg0 + " " + arg1);
    }

    /** Script to native: handed to the registered callback, if any. */
    public static void sendToNative(String arg0, String arg1) {
        if (callback != null) {
            callback.onScript(arg0, arg1);
        }
    }
}

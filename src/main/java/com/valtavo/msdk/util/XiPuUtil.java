package com.valtavo.msdk.util;

import android.app.Activity;
import android.content.Context;

public class XiPuUtil {
    public static final String TAG = "XiPuSDK";
    /**
     * Title taps that open the developer entry.
     */
    private static final int DEVELOPER_COUNT = 5;

    /**
     * The activity the SDK runs in.
     */
    public static Activity mActivity;
    private static int mDeveloperCount;

    /**
     * The id of the resource of the given type ("string", "drawable", "mipmap") and name in the
     * app's package, 0 if there is none.
     */
    public static int selectFindRes(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Counts a title tap. Returns true on every DEVELOPER_COUNT-th tap, then counts from zero.
     */
    public static boolean setDEVELOPER_COUNT() {
        if (++mDeveloperCount < DEVELOPER_COUNT) {
            return false;
        }
        mDeveloperCount = 0;
        return true;
    }
}

package com.tds.tapdb.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TapTap's TapDB analytics, which is not served here. It keeps the current user and
 * logs each report it takes under the tag "TapDB"; a charge is recorded against the user set at
 * that time. Reports before init are dropped.
 */
public class TapDB {
    private static final String TAG = "TapDB";

    private static String clientId;
    private static String user;

    public static void init(Context context, String id, String channel) {
        clientId = id;
        user = null;
        Log.i(TAG, "init " + id + " " + channel);
    }

    public static void setUser(String userId) {
        if (report("setUser " + userId)) {
            user = userId;
        }
    }

    public static void onCharge(String orderId, String product, long amount, String currency, String payment) {
        report("charge user=" + user + " " + orderId + " " + product + " " + amount + " " + currency + " " + payment);
    }

    public static void clearUser() {
        if (report("clearUser " + user)) {
            user = null;
        }
    }

    private static boolean report(String event) {
        if (clientId == null) {
            Log.w(TAG, "not initialized, dropped: " + event);
            return false;
        }
        Log.i(TAG, event);
        return true;
    }
}

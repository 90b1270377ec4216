package com.tds.tapdb.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TapTap's TapDB analytics, which is not served here. It keeps the current user and
 * logs each report it takes under the tag "TapDB"; a charge is recorded against the user set at
 * that time.
 */
public class TapDB {
    private static final String TAG = "TapDB";

    private static String user;

    public static void init(Context context, String clientId, String channel) {
        user = null;
        Log.i(TAG, "init " + clientId + " " + channel);
    }

    public static void setUser(String userId) {
        user = userId;
        Log.i(TAG, "setUser " + userId);
    }

    public static void onCharge(String orderId, String product, long amount, String currency, String payment) {
        Log.i(TAG, "charge user=" + user + " " + orderId + " " + product + " " + amount + " " + currency + " " + payment);
    }

    public static void clearUser() {
        Log.i(TAG, "clearUser " + user);
        user = null;
    }
}

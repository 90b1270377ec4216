package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.tapsdk.antiaddiction.Config;

import java.util.HashMap;

/**
 * Stand-in for TapTap's real-name check service, which is not rebuilt here. startup shows the
 * player a plain dialog: confirming reports 500, closing it reports 9002.
 */
public class AntiAddictionUIKit {
    private static AntiAddictionUICallback callback;

    public static void init(Activity activity, Config config, AntiAddictionUICallback uiCallback) {
        callback = uiCallback;
        Log.i("AntiAddictionUIKit", "init " + config.clientId);
    }

    public static void startup(Activity activity, String userId, boolean isTapUser) {
        new AlertDialog.Builder(activity)
                .setTitle("实名认证")
                .setMessage("玩家 " + userId + " 请完成实名认证")
                .setCancelable(false)
                .setPositiveButton("确认", (dialog, which) -> callback.onCallback(500, new HashMap<>()))
                .setNegativeButton("关闭", (dialog, which) -> callback.onCallback(9002, new HashMap<>()))
                .show();
    }
}

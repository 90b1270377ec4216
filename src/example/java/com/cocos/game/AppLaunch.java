package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.cocos.lib.JsbBridge;
import com.valtavo.msdk.XiPuSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game app with Robolectric as its host. The script's calls come from the system
 * property script.calls as comma-separated type:param pairs, for example
 * -Dscript.calls=HideSplashView:,BURYING_POINT:level_1,ShowAd:,LanguageInit:
 * and -Dad.closeEarly=true closes the stand-in's ads before their reward.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    @Test
    public void launch() {
        XiPuSDK.closeAdBeforeReward = Boolean.getBoolean("ad.closeEarly");
        Robolectric.buildActivity(AppActivity.class).setup();
        for (String call : System.getProperty("script.calls", "").split(",")) {
            if (call.isEmpty()) { continue; }
            int split = call.indexOf(':');
            String type = split < 0 ? call : call.substring(0, split);
            String param = split < 0 ? "" : call.substring(split + 1);
            System.out.println("script -> native: " + type + " " + param);
            JsbBridge.sendToNative(type, param);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("JsbBridge".equals(item.tag)) { System.out.println("script received: " + item.msg); }
            else if (item.type >= Log.INFO) { System.out.println(item.tag + ": " + item.msg); }
        }
    }
}

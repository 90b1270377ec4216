package com.valtavo.msdk;

import android.app.Activity;

import com.valtavo.common.ttad.callback.TTAdErrorCallback;
import com.valtavo.common.ttad.callback.TTAdRewardedAdCallback;
import com.valtavo.msdk.callback.XiPuPrivacyCallback;
import com.valtavo.msdk.callback.XiPuSDKCallback;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for the account, pay and ad SDK; sign-in, billing and ads are not rebuilt here. The
 * terms count as agreed, init signs in a guest, and a rewarded ad plays at once.
 */
public class XiPuSDK {
    /** Stand-in switch, set only by a run or a test: the ad closes before its reward. */
    public static boolean closeAdBeforeReward = false;

    private static XiPuSDK instance;
    private boolean initialized;

    public static XiPuSDK getInstance() {
        if (instance == null) {
            instance = new XiPuSDK();
        }
        return instance;
    }

    public void welcome(Activity activity, int uiType, XiPuPrivacyCallback callback) {
        callback.onAgreePrivacy();
    }

    public void init(Activity activity, XiPuSDKCallback callback, int uiType, String[] permissions) {
        initialized = true;
        HashMap<String, Object> guest = new HashMap<>();
        String id = UUID.randomUUID().toString().replace("-", "");
        guest.put("openid", id);
        guest.put("username", "guest_" + id.substring(0, 8));
        guest.put("guest", true);
        callback.loginSuccess(guest);
    }

    public void showRewardedAd(Activity activity, TTAdRewardedAdCallback adCallback, TTAdErrorCallback errorCallback) {
        if (!initialized) {
            errorCallback.onError(-1, "SDK not initialized");
            return;
        }
        adCallback.onAdShow();
        if (!closeAdBeforeReward) {
            adCallback.onUserEarnedReward("reward", 1);
        }
        adCallback.onAdClose();
    }
}

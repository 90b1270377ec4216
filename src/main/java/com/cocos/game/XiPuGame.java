/*
 * Wraps the third-party SDK for privacy consent, login, exit and rewarded ads, and reports results
 * to the script layer through NativeTools. Init must be called with the activity before ShowAD,
 * since both use it. Analytics start only after the user agrees to the privacy prompt. A
 * successful login sets NativeTools.IsLogin and notifies the script. ShowAD tracks whether a
 * reward was earned in a field shared by its callbacks, then sends an ADCall code on close or on
 * error.
 */
package com.cocos.game;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.valtavo.common.ttad.callback.TTAdErrorCallback;
import com.valtavo.common.ttad.callback.TTAdRewardedAdCallback;
import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.callback.XiPuPrivacyCallback;
import com.valtavo.msdk.callback.XiPuSDKCallback;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.log.SOLogUtil;

import java.util.HashMap;

public class XiPuGame {
    private static XiPuGame XiPu;
    private Activity activity;
    /**
     * Passed to init as the permission list; it is empty.
     */
    private String[] grantPermission = new String[0];

    public static XiPuGame Instance() {
        if (XiPu == null) { XiPu = new XiPuGame(); }
        return XiPu;
    }

    public void Init(Activity activity) {
        this.activity = activity;
        //初始化sdk
        XiPuSDK.getInstance().welcome(activity, 7, new XiPuPrivacyCallback() {
            @Override
            public void onAgreePrivacy() {
                //初始化友盟
                UMSDK.Instance().Init(activity, ChannelType.XiPu);
                SOLogUtil.d(XiPuUtil.TAG, "onAgreePrivacy()");
            }
        });

        // Registered right after the privacy prompt; only the login and exit callbacks act, while
        // account change and payment results are ignored.
        XiPuSDK.getInstance().init(activity, new XiPuSDKCallback() {
            @Override
            public void loginSuccess(HashMap<String, Object> hashMap) {
                Log.i(XiPuUtil.TAG, "登录成功");
                // Setting the flag makes any later HideSplashView send SDKLogin again.
                NativeTools.Instance().IsLogin = true;
                NativeTools.Instance().CallJs("SDKLogin", "");
            }

            @Override
            public void changeAccount() {

            }

            @Override
            public void payFailure(String s) {

            }

            @Override
            public void paySuccess() {

            }

            @Override
            public void exit() {
                Toast.makeText(activity, "exit()", Toast.LENGTH_LONG).show();
                // Finishes the activity and then ends the process, so nothing after this runs.
                activity.finish();
                System.exit(0);
            }
        }, 7, grantPermission);
    }

    //ADCall 回传：-1 广告加载失败，0 展示广告，1 已获得奖励后关闭，1000 未获得奖励关闭
    private boolean IsAdGet;
    public void ShowAD() {
        // Cleared for each ad so a reward from an earlier ad cannot count for this one.
        IsAdGet = false;
        XiPuSDK.getInstance().showRewardedAd(activity, new TTAdRewardedAdCallback() {
            @Override
            public void onAdShow() {
                SOLogUtil.d(XiPuUtil.TAG, "展示广告");
                NativeTools.Instance().CallJs("ADCall", "0");
            }

            @Override
            public void onUserEarnedReward(String rewardName, int rewardAmount) {
                SOLogUtil.d(XiPuUtil.TAG, "用户获得奖励: " + rewardName + " ; " + rewardAmount);
                // Only recorded here; the script learns of the reward when the ad closes.
                IsAdGet = true;
            }

            @Override
            public void onAdClose() {
                SOLogUtil.d(XiPuUtil.TAG, "广告关闭");
                // Example: a reward earned and then closed sends 1; closing before the reward
                // sends 1000.
                if (IsAdGet) { NativeTools.Instance().CallJs("ADCall", "1"); }
                else { NativeTools.Instance().CallJs("ADCall", "1000"); }
            }
        }, new TTAdErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                SOLogUtil.d(XiPuUtil.TAG, "广告加载失败：" + errorCode + errorMsg);
                // The error code and message are only logged; the script receives just -1.
                NativeTools.Instance().CallJs("ADCall", "-1");
            }
        });
    }
}

/*
 * Wraps TapDB analytics and the anti-addiction UI kit behind one object. init must run first: it
 * starts TapDB and registers the anti-addiction callback. verified stores its activity and openId,
 * then opens the real-name dialog. In the callback, code 500 is passed to the caller as success,
 * and code 9002 reopens verification with the stored values. login, pay and clearUser forward user
 * and charge events to TapDB.
 */
package com.valtavo.taptap;

import android.app.Activity;
import android.util.Log;

import com.tapsdk.antiaddiction.Config;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tds.tapdb.sdk.TapDB;
import com.valtavo.common.taptap.callback.TAPTAPVerifiedCallback;

import java.util.Map;

public class TAPTAPSDK {
    private static final String TAG = TAPTAPSDK.class.getName();

    private Activity mActivity;

    private String mOpenId;

    /**
     * 初始化
     *
     * @param clientId TapTap client_id
     */
    public void init(Activity activity, String clientId, TAPTAPVerifiedCallback taptapVerifiedCallback) {
        Log.d(TAG, "init()");

        TapDB.init(activity, clientId, "taptap");

        AntiAddictionUIKit.init(activity, new Config.Builder()
                .withClientId(clientId)
                .showSwitchAccount(false)
                .enableTapLogin(false)
                .build(), new AntiAddictionUICallback() {
            @Override
            public void onCallback(int code, Map<String, Object> extra) {
                if (code == 500) {
                    //实名校验通过，可以进游戏
                    Log.d(TAG, "玩家成功实名 可以进入游戏");
                    taptapVerifiedCallback.onVerifiedSuccess();
                }
                if (code == 9002) {
                    //点击了关闭按钮，重新拉起实名框
                    Log.d(TAG, "玩家点击了关闭，需要再次拉起实名框");
                    // Relies on the fields set by the most recent verified call.
                    verified(mActivity, mOpenId);
                }
            }
        });

    }

    /**
     * 实名认证
     */
    public void verified(Activity activity, String openId) {
        Log.d(TAG, "verified() " + openId);
        // These are kept so that the close callback can restart verification with the same
        // arguments.
        mActivity = activity;

        mOpenId = openId;

        AntiAddictionUIKit.startup(activity, openId, false);
    }

    /**
     * 登录(用户)
     */
    public void login(String userId) {
        Log.d(TAG, "login() " + userId);

        TapDB.setUser(userId);
    }

    /**
     * 支付
     *
     * @param amount 金额
     */
    public void pay(String orderId, long amount) {
        Log.d(TAG, "pay() " + orderId + " " + amount);

        // The item name and the CNY currency are fixed, and amount is passed through unchanged.
        TapDB.onCharge(orderId, "钻石", amount, "CNY", "acme");
    }

    /**
     * 登出
     */
    public void clearUser() {
        Log.d(TAG, "clearUser()");

        TapDB.clearUser();
    }

}

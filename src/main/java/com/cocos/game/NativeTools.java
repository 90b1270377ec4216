/*
 * Bridges the Cocos script layer and Android through a singleton that is created on first use.
 * Once Init is given the activity, it shows a splash view, keeps the screen on and routes script
 * messages through JsCall. Incoming types hide the splash, forward analytics events, start a
 * rewarded ad or report the device language. Outgoing messages go through CallJs. IsLogin is set
 * by the login callback in XiPuGame so that hiding the splash sends the login notice again.
 */
package com.cocos.game;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cocos.lib.JsbBridge;
import com.lorvania.xypazx.R;

import java.util.Locale;
import java.util.Objects;

public class NativeTools {
    private static NativeTools tools;
    private Activity activity;
    private View sgSplash;

    public boolean IsLogin = false;
    /**
     * Created on first call; every caller then shares this instance and the activity stored in it.
     */
    public static NativeTools Instance() {
        if (tools == null) {
            tools = new NativeTools();
        }
        return tools;
    }

    /**
     * Must run before ShowSplashView, HideSplashView or SetLanguage, because they rely on the
     * activity and on the bridge callback registered here.
     */
    public void Init(Activity activity) {
        this.activity = activity;
        ShowSplashView();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        JsbBridge.setCallback(this::JsCall);
    }

    public void ShowSplashView() {
        if (sgSplash == null) {
            // Inflated once and laid over the existing content at full size; later calls only make
            // it visible again.
            sgSplash = activity.getLayoutInflater().inflate(R.layout.jh_splash, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            activity.addContentView(sgSplash, params);
        } else { sgSplash.setVisibility(View.VISIBLE); }
    }

    public void HideSplashView() {
        // Resends SDKLogin whenever login has already succeeded, even when there is no splash to
        // hide.
        if (IsLogin) { NativeTools.Instance().CallJs("SDKLogin", ""); }
        if (sgSplash == null) { return; }
        sgSplash.clearAnimation();
        sgSplash.setAnimation(null);
        sgSplash.setVisibility(View.GONE);
    }

    //中文区域去掉脚本后缀，如 zh_CN_#Hans 取 zh_CN
    private void SetLanguage(){
        Locale locale = Locale.getDefault();
        String Current_language = locale.getLanguage();
        if (Objects.equals(Current_language, "zh")) {
            String language = locale.toString();
            // With zh_CN_#Hans the '#' sits at index 6, so substring(0, 5) gives zh_CN and also
            // drops the underscore before it.
            int languageIndex = language.indexOf("#");
            if (languageIndex == -1) { CallJs("LanguageInit", locale.toString()); }
            else { CallJs("LanguageInit", language.substring(0, languageIndex-1)); }
        }else {
            CallJs("LanguageInit", Current_language);
        }
    }

    private void JsCall(String type, String param) {
        // Unknown message types fall through and are ignored.
        switch (type) {
            case "HideSplashView":
                HideSplashView();
                break;
            case "BURYING_POINT":
                SetEvent(param);
                break;
            case "ShowAd":
                XiPuGame.Instance().ShowAD();
                break;
            case "LanguageInit" :
                SetLanguage();
                break;
        }
    }

    public void CallJs(String type, String param) {
        // Used by this class and by the login and ad callbacks to send SDKLogin, LanguageInit and
        // ADCall.
        JsbBridge.sendToScript(type, param);
    }
    /********************************************  UMSDK  **********************************************/
    private void SetEvent(String param) {
        UMSDK.Instance().SetEvent(param);
    }
}

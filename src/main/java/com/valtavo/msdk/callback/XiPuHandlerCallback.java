/*
 * Declares the hooks an implementer receives as the SDK checks config, policy and updates, runs
 * login and anti-addiction steps, and initialises, activates or exits.
 */
package com.valtavo.msdk.callback;

public interface XiPuHandlerCallback {
    void onCheckConfig(boolean b);
    void onCheckPolicy(boolean b);
    void onCheckUpdate(String serviceUrl, Object object);

    void onShowAntiAddiction();
    void onHideAutoLogin();
    void onLoginSuccess();
    void onExitAntiAddiction();

    void onAutoBackgroundLogin();
    void onRunLogin();

    void onSDKInit();
    void onSDKActivate(boolean b);
    void onSDKExit();
}

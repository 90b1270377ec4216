package com.valtavo.msdk.custom.game.callback;

import android.view.View;

/**
 * Taps on the account login screen; onLogin gets the raw account and password text.
 */
public interface ALoginCallback {
    void onCancel();
    void onDev();
    void onOneKeyRegister();
    void onForgetPaw();
    void onLogin(View v, String account, String password);
    void onPhoneLogin();
}

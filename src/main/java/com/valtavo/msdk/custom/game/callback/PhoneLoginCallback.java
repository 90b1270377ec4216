package com.valtavo.msdk.custom.game.callback;

import android.view.View;

/**
 * Taps on the phone login screen; onShowRule gets the link's title and address.
 */
public interface PhoneLoginCallback {
    void onCancel();
    void onSendCode(String phone);
    void onShowRule(String title, String url);
    void onConfirm(View v, String phone, String code, boolean isAgree);
    void onALogin();
}

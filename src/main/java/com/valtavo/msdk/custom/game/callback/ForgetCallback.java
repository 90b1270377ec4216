/*
 * Passes the forget-password screen's entered phone, code and password to its host.
 */
package com.valtavo.msdk.custom.game.callback;

import android.view.View;

/**
 * Taps on the forget-password screen.
 */
public interface ForgetCallback {
    void onCancel();
    void onSendCode(String phone);
    void onConfirm(View v, String phone, String code, String password);
}

package com.valtavo.msdk.custom.game.callback;

import android.view.View;

/**
 * Taps on the select-login screen.
 */
public interface SelectLoginCallback {
    void onOneKeyRegister(View v);
    void onOther(View v);
}

package com.valtavo.msdk.callback;

import android.view.View;

/**
 * Called when the right icon of an input row that is not a password row is tapped.
 */
public interface XiPuEditAndImgCallBack {
    void onMenuClick(View v);
}

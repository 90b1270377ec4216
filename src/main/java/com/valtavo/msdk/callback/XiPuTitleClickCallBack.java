package com.valtavo.msdk.callback;

import android.view.View;

/**
 * Called when the title text is tapped.
 */
public interface XiPuTitleClickCallBack {
    void onClick(View v);
}

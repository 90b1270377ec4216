package com.valtavo.msdk.callback;

/**
 * Called when the title's cancel area is tapped.
 */
public interface XiPuTitleViewCallBack {
    void onCancel();
}

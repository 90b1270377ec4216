package com.valtavo.common.ttad.callback;

/**
 * Called when an ad can't be loaded or shown.
 */
public interface TTAdErrorCallback {
    void onError(int errorCode, String errorMsg);
}

package com.valtavo.msdk.callback;

/**
 * Called once the player has agreed to the privacy terms.
 */
public interface XiPuPrivacyCallback {
    void onAgreePrivacy();
}

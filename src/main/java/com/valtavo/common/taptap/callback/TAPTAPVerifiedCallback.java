package com.valtavo.common.taptap.callback;

/**
 * Called when the player has passed the real-name check and may enter the game.
 */
public interface TAPTAPVerifiedCallback {
    void onVerifiedSuccess();
}

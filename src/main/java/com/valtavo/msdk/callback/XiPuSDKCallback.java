package com.valtavo.msdk.callback;

import java.util.HashMap;

/**
 * Account and payment results that the SDK hands back to the game.
 */
public interface XiPuSDKCallback {
    void loginSuccess(HashMap<String, Object> hashMap);
    void changeAccount();
    void payFailure(String s);
    void paySuccess();
    void exit();
}

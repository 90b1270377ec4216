package com.valtavo.msdk.callback;

import com.valtavo.msdk.model.UserModel;

/**
 * Taps in the saved-account list: a row, or its delete icon.
 */
public interface XiPuAccountCallBack {
    void onAccountItemClick(UserModel userModel);
    void onRemoveAccount(UserModel userModel);
}

/*
 * Holds one flag, fixed at construction, saying whether only phone login is offered.
 */
package com.valtavo.msdk.model;

/**
 * The app's login config.
 */
public class XpAppConfigModel {
    private boolean onlyShowPhoneLogin;

    public XpAppConfigModel(boolean onlyShowPhoneLogin) {
        this.onlyShowPhoneLogin = onlyShowPhoneLogin;
    }

    public boolean isOnlyShowPhoneLogin() {
        return onlyShowPhoneLogin;
    }
}

/*
 * Builder setters store a client id and two flags, and build copies them into the final fields of
 * a new Config.
 */
package com.tapsdk.antiaddiction;

/**
 * Stand-in for the settings of TapTap's real-name check service, which is not rebuilt here.
 */
public class Config {
    public final String clientId;
    public final boolean showSwitchAccount;
    public final boolean enableTapLogin;

    private Config(Builder builder) {
        clientId = builder.mClientId;
        showSwitchAccount = builder.mShowSwitchAccount;
        enableTapLogin = builder.mEnableTapLogin;
    }

    public static class Builder {
        private String mClientId;
        private boolean mShowSwitchAccount;
        private boolean mEnableTapLogin;

        public Builder withClientId(String clientId) {
            mClientId = clientId;
            return this;
        }

        public Builder showSwitchAccount(boolean show) {
            mShowSwitchAccount = show;
            return this;
        }

        public Builder enableTapLogin(boolean enable) {
            mEnableTapLogin = enable;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}

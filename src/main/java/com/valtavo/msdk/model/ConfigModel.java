package com.valtavo.msdk.model;

/**
 * The SDK's config: addresses of the user agreement and the privacy policy.
 */
public class ConfigModel {
    private String agreement;
    private String policy;

    public ConfigModel(String agreement, String policy) {
        this.agreement = agreement;
        this.policy = policy;
    }

    public String getAgreement() {
        return agreement;
    }

    public String getPolicy() {
        return policy;
    }
}

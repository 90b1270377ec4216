package com.valtavo.common.ttad.callback;

/**
 * Rewarded ad steps: shown, reward earned, closed.
 */
public interface TTAdRewardedAdCallback {
    void onAdShow();
    void onUserEarnedReward(String rewardName, int rewardAmount);
    void onAdClose();
}

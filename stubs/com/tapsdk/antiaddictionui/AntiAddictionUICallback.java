package com.tapsdk.antiaddictionui;

import java.util.Map;

/**
 * Stand-in for the result callback of TapTap's real-name check service: 500 when the player is
 * verified, 9002 when the player closes the check.
 */
public interface AntiAddictionUICallback {
    void onCallback(int code, Map<String, Object> extra);
}

package com.valtavo.msdk.util;

public class XiPuUtil {
    public static final String TAG = "XiPuSDK";
}

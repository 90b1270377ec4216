package com.valtavo.startobj.util.toast;

import android.widget.Toast;

import com.valtavo.msdk.util.XiPuUtil;

public class SOToastUtil {
    /**
     * Shows a short toast over the SDK's activity.
     */
    public static void showShort(String msg) {
        Toast.makeText(XiPuUtil.mActivity, msg, Toast.LENGTH_SHORT).show();
    }
}

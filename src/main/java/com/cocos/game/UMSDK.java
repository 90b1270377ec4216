package com.cocos.game;

import android.app.Activity;
import android.content.Context;

import com.lorvania.xypazx.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UMSDK {
    private static UMSDK umsdk;
    private Context context;

    public static UMSDK Instance() {
        if (umsdk == null) { umsdk = new UMSDK(); }
        return umsdk;
    }

    /**
     * Called once the privacy terms are agreed: the grant is recorded before Umeng starts with
     * the app key from resources and the given channel.
     */
    public void Init(Activity activity, String channel) {
        context = activity.getApplicationContext();
        UMConfigure.submitPolicyGrantResult(context, true);
        UMConfigure.init(context, context.getString(R.string.umeng_app_key), channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    //埋点：param 即事件 id
    public void SetEvent(String param) {
        MobclickAgent.onEvent(context, param);
    }
}

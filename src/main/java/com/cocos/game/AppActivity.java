/*
 * On creation, runs the base onCreate, then initialises NativeTools and then XiPuGame with this
 * activity, in that order.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;

/**
 * 游戏启动入口：先挂上启动页和脚本桥，再初始化 SDK。
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeTools.Instance().Init(this);
        XiPuGame.Instance().Init(this);
    }
}

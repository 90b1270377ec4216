/*
 * Drives the game activity under Robolectric and checks the replies it sends back through the
 * script bridge, which are read back from the log under the JsbBridge tag. Each test starts from
 * cleared singletons and launches the activity. It then sends script calls and compares the logged
 * replies, each written as type, a space, and param.
 */
package com.cocos.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.cocos.lib.JsbBridge;
import com.lorvania.xypazx.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.valtavo.msdk.XiPuSDK;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

// Umeng keeps the first application context it is given for the whole JVM, so the test that reads
// its database runs first (name order) and no other class initialises Umeng.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Clears the singletons before every test, so each launch builds fresh ones instead of reusing
     * objects tied to an earlier test's activity.
     */
    @Before
    public void resetSingletons() throws Exception {
        for (Object[] single : new Object[][]{{NativeTools.class, "tools"}, {XiPuGame.class, "XiPu"}, {XiPuSDK.class, "instance"}}) {
            Field field = ((Class<?>) single[0]).getDeclaredField((String) single[1]);
            field.setAccessible(true);
            // These are static fields, so the target object passed is null.
            field.set(null, null);
        }
        // closeAdBeforeReward is also static, and the ad test sets it, so it is put back to false
        // here.
        XiPuSDK.closeAdBeforeReward = false;
    }

    private Activity start() {
        // setup takes the activity through create, start and resume, so its start-up work is done
        // by the time this returns.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private List<String> scriptCalls(String type, String param) {
        // Clears the log first so that earlier messages, such as the start-up login, are not
        // counted as replies.
        ShadowLog.clear();
        JsbBridge.sendToNative(type, param);
        // Runs any queued main-thread work, so that replies posted rather than sent at once are
        // also logged.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> received = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JsbBridge")) { received.add(item.msg); }
        return received;
    }

    @Test
    public void startShowsSplashInitsUmengAndSignsIn() {
        Activity activity = start();
        View splash = activity.findViewById(android.R.id.content).getRootView().findViewById(R.id.jh_splash_root);
        assertNotNull(splash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // The keep-screen-on flag must be set in the window attributes.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(UMConfigure.getInitStatus());
        assertEquals("喜扑", UMUtils.getChannel(activity));
        assertEquals(activity.getString(R.string.umeng_app_key), UMUtils.getAppkey(activity));
        // The start-up login reply carries an empty param, so the message ends with a space.
        assertTrue(ShadowLog.getLogsForTag("JsbBridge").stream().anyMatch(item -> item.msg.equals("SDKLogin ")));
        // the bridge callback is set: the script's calls reach NativeTools
        assertEquals(Arrays.asList("LanguageInit en"), scriptCalls("LanguageInit", ""));
    }

    @Test
    public void hideSplashHidesItAndResendsLogin() {
        Activity activity = start();
        // Hiding the splash produces one more login message as its only reply.
        assertEquals(Arrays.asList("SDKLogin "), scriptCalls("HideSplashView", ""));
        assertEquals(View.GONE, activity.findViewById(R.id.jh_splash_root).getVisibility());
    }

    @Test
    public void buryingPointRecordsUmengEvent() {
        Activity activity = start();
        scriptCalls("BURYING_POINT", "level_up_3");
        // Called before reading so that the recorded event is present in the database file.
        MobclickAgent.onKillProcess(activity);
        File db = activity.getDatabasePath("ua.db");
        assertTrue(db.exists());
        boolean found = false;
        // Looks up the event name in the local event table; found is true if any row matches.
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = database.rawQuery("SELECT __e FROM __et WHERE __e = ?", new String[]{"level_up_3"})) {
            found = cursor.moveToFirst();
        }
        assertTrue(found);
    }

    @Test
    public void showAdReportsShowAndCloseWithOrWithoutReward() {
        start();
        // The first reply is the same with or without the switch; only the second reply changes
        // when closeAdBeforeReward is on.
        assertEquals(Arrays.asList("ADCall 0", "ADCall 1"), scriptCalls("ShowAd", ""));
        XiPuSDK.closeAdBeforeReward = true;
        assertEquals(Arrays.asList("ADCall 0", "ADCall 1000"), scriptCalls("ShowAd", ""));
    }

    @Test
    public void showAdBeforeSdkInitReportsFailure() {
        // NativeTools is initialised with a plain Activity, not AppActivity, so the SDK was never
        // set up and ShowAd's single reply is the failure code.
        NativeTools.Instance().Init(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(Arrays.asList("ADCall -1"), scriptCalls("ShowAd", ""));
    }

    @Test
    public void languageInitDropsScriptSuffixForChinese() {
        start();
        // Both a language tag with a Hans script and the plain simplified Chinese locale must map
        // to zh_CN, while US English maps to en.
        Locale.setDefault(Locale.forLanguageTag("zh-Hans-CN"));
        assertEquals(Arrays.asList("LanguageInit zh_CN"), scriptCalls("LanguageInit", ""));
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals(Arrays.asList("LanguageInit zh_CN"), scriptCalls("LanguageInit", ""));
        Locale.setDefault(Locale.US);
        assertEquals(Arrays.asList("LanguageInit en"), scriptCalls("LanguageInit", ""));
    }

    @Test
    public void unknownScriptCallIsIgnored() {
        Activity activity = start();
        // An unrecognised type gets no reply and leaves the splash shown.
        assertTrue(scriptCalls("OpenShop", "x").isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jh_splash_root).getVisibility());
    }
}

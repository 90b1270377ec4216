/*
 * Tests TAPTAPSDK's anti-addiction check and charge reporting under Robolectric. init() registers
 * a callback that bumps verified[0], so the counter shows how often verification completed.
 * Dialogs are driven through ShadowAlertDialog, and charges are checked in the logged reports.
 */
package com.valtavo.taptap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TAPTAPSDKTest {
    /**
     * An array, so the init lambda can increment it.
     */
    private final int[] verified = new int[1];

    private TAPTAPSDK init(Activity activity) {
        TAPTAPSDK sdk = new TAPTAPSDK();
        sdk.init(activity, "client", () -> verified[0]++);
        return sdk;
    }

    /**
     * Clicks a button on the newest dialog, then idles the main looper so posted work, such as
     * reopening the check, runs before the newest dialog is returned.
     */
    private AlertDialog click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void closingReopensCheckForSamePlayerAndConfirmingVerifies() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        init(activity).verified(activity, "open42");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Closing shows a new dialog for the same player id without verifying.
        AlertDialog again = click(AlertDialog.BUTTON_NEGATIVE);
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        assertTrue(shadowOf(again).getMessage().toString().contains("open42"));
        assertEquals(0, verified[0]);
        // Confirming closes the dialog and completes verification once.
        assertFalse(click(AlertDialog.BUTTON_POSITIVE).isShowing());
        assertEquals(1, verified[0]);
        // codes other than 500 and 9002 neither verify nor reopen the check
        Field field = AntiAddictionUIKit.class.getDeclaredField("callback");
        // The kit's private static callback is read by reflection to deliver a code directly.
        field.setAccessible(true);
        ((AntiAddictionUICallback) field.get(null)).onCallback(1030, null);
        assertEquals(1, verified[0]);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void chargeIsRecordedInCnyAgainstTheUserLoggedIn() {
        TAPTAPSDK sdk = init(Robolectric.buildActivity(Activity.class).setup().get());
        // Clears earlier logs so only this test's reports are compared.
        ShadowLog.clear();
        sdk.login("u7");
        sdk.pay("order1", 600);
        sdk.clearUser();
        // After clearUser, charges are logged against a null user. Amounts are passed through as
        // given, in CNY.
        sdk.pay("order2", 100);
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TapDB")) { reports.add(item.msg); }
        assertEquals(Arrays.asList("setUser u7", "charge user=u7 order1 钻石 600 CNY acme", "clearUser u7",
                "charge user=null order2 钻石 100 CNY acme"), reports);
    }
}

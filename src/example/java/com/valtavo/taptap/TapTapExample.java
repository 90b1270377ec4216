/*
 * Runs a TAPTAPSDK on a resumed activity through init, a verification prompt answered first with
 * the negative button and then with the positive one, login, a pay of 600 and clearUser. It then
 * prints the log lines that carry one of three tags.
 */
package com.valtavo.taptap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the caller's part of the TapTap wrapper: init, the real-name check (closed once, then
 * confirmed), login, pay and clearUser; prints what the wrapper and its services report.
 */
@RunWith(RobolectricTestRunner.class)
public class TapTapExample {
    /**
     * Clicks the given button on the newest AlertDialog, then idles the main looper so that work
     * posted by the click runs. The next call then sees whichever dialog this answer led to.
     */
    private static void answer(String name, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog: " + shadowOf(dialog).getMessage() + " -> " + name);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TAPTAPSDK sdk = new TAPTAPSDK();
        sdk.init(activity, "example_client_id", () -> System.out.println("onVerifiedSuccess"));
        sdk.verified(activity, "openid_1001");
        answer("关闭", AlertDialog.BUTTON_NEGATIVE);
        answer("确认", AlertDialog.BUTTON_POSITIVE);
        sdk.login("user_1001");
        sdk.pay("order_1", 600);
        sdk.clearUser();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("TapDB") || item.tag.equals("AntiAddictionUIKit") || item.tag.equals(TAPTAPSDK.class.getName())) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}

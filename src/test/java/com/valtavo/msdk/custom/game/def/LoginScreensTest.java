/*
 * Robolectric tests for four login screens: select, account, phone and forgotten-password. Each
 * screen is built on a real activity and filled by init(). The tests find children by their text
 * or hint, click them, and compare the strings a shared Recorder appends to `calls`. Saved
 * accounts come from ParamUtil's user list, which setUp drops so each test starts from stored
 * data. ParamUtil's config models are cleared per test, since the phone-only flag and rule URLs
 * change what the screens show.
 */
package com.valtavo.msdk.custom.game.def;

import static org.junit.Assert.*;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.callback.ALoginCallback;
import com.valtavo.msdk.custom.game.callback.ForgetCallback;
import com.valtavo.msdk.custom.game.callback.PhoneLoginCallback;
import com.valtavo.msdk.custom.game.callback.SelectLoginCallback;
import com.valtavo.msdk.custom.view.TitleView;
import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.model.XpAppConfigModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * One string per callback, in the order the screens made them.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    /** Records every callback the screens make. */
    private class Recorder implements SelectLoginCallback, ALoginCallback, PhoneLoginCallback, ForgetCallback {
        /**
         * Both onOneKeyRegister overloads log "oneKey", so tests can't tell them apart. The two
         * onConfirm overloads differ by a boolean agreement flag or a new password.
         */
        public void onOneKeyRegister(View v) { calls.add("oneKey"); }
        public void onOther(View v) { calls.add("other"); }
        public void onCancel() { calls.add("cancel"); }
        public void onDev() { calls.add("dev"); }
        public void onOneKeyRegister() { calls.add("oneKey"); }
        public void onForgetPaw() { calls.add("forget"); }
        public void onLogin(View v, String account, String password) { calls.add("login " + account + " " + password); }
        public void onPhoneLogin() { calls.add("phone"); }
        public void onSendCode(String phone) { calls.add("code " + phone); }
        public void onShowRule(String title, String url) { calls.add(title + " " + url); }
        public void onConfirm(View v, String phone, String code, boolean isAgree) { calls.add("confirm " + phone + " " + code + " " + isAgree); }
        public void onALogin() { calls.add("aLogin"); }
        public void onConfirm(View v, String phone, String code, String password) { calls.add("confirm " + phone + " " + code + " " + password); }
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        XiPuUtil.mActivity = activity;
        forgetSavedList();
        // Cleared so the phone-only config from one test can't reach another.
        ParamUtil.setXpAppConfigModel(null);
        ParamUtil.setConfigModel(null);
    }

    /** Drops ParamUtil's list, so the next read comes from the preferences. */
    private static void forgetSavedList() throws Exception {
        // The field is private and static, so reflection is the only way to null it.
        Field list = ParamUtil.class.getDeclaredField("mUserModelList");
        list.setAccessible(true);
        list.set(null, null);
    }

    /**
     * Arguments come in triples of account, password and openid, appended to the live list
     * ParamUtil hands out.
     */
    private static void save(String... accounts) {
        for (int i = 0; i < accounts.length; i += 3) {
            ParamUtil.getUserModelList().add(new UserModel(accounts[i], accounts[i + 1], accounts[i + 2]));
        }
    }

    /**
     * Depth-first, pre-order search returning the first TextView whose text or hint equals the
     * string exactly, or null. A missing hint becomes "null" through String.valueOf.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText()) || text.contentEquals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) { return found; }
        }
        return null;
    }

    /** Taps the view showing the text, or the row or button around it. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        // Labels often sit inside a clickable row. If the text is absent or no ancestor has a
        // listener, this throws instead of clicking.
        while (!view.hasOnClickListeners()) { view = (View) view.getParent(); }
        view.performClick();
    }

    private static EditText field(View root, String hint) {
        return (EditText) find(root, hint);
    }

    /** The last icon in the row holding the field, or in the account row. */
    private static View lastIcon(View root, String text) {
        // The matched view's parent is taken as the row, and its last child as the icon.
        ViewGroup row = (ViewGroup) find(root, text).getParent();
        return row.getChildAt(row.getChildCount() - 1);
    }

    private static View cancel(View screen) {
        // Expects the screen's second child to be its TitleView.
        return ((TitleView) ((ViewGroup) screen).getChildAt(1)).getCancelLayout();
    }

    @Test
    public void selectLoginHandsOnBothTaps() {
        SelectLoginView view = new SelectLoginView(activity).setCallback(new Recorder());
        view.init();
        tap(view, "一键注册登录");
        tap(view, "其他登录方式");
        assertEquals(Arrays.asList("oneKey", "other"), calls);
    }

    @Test
    public void accountLoginFillsNewestPasswordAccountAndHandsOnTaps() {
        // Three accounts, the middle one without a password. The screen is expected to fill in
        // "new"/"p2", the newest account that has a password.
        save("old", "p1", "o1", "13800138000", "", "o2", "new", "p2", "o3");
        ALoginView view = new ALoginView(activity).setCallback(new Recorder());
        view.init();
        EditText paw = field(view, "请输入密码");
        assertEquals("new", field(view, "请输入账号").getText().toString());
        assertEquals("p2", paw.getText().toString());
        assertEquals(View.GONE, cancel(view).getVisibility());

        // Each click of the eye toggles the password between masked and plain.
        View eye = lastIcon(view, "请输入密码");
        assertTrue(paw.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        assertFalse(paw.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        assertTrue(paw.getTransformationMethod() instanceof PasswordTransformationMethod);

        View list = (View) view.getAccountView().getParent();
        // The last icon of the account row opens the saved-account list.
        lastIcon(view, "请输入账号").performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        RelativeLayout root = new RelativeLayout(activity);
        root.addView(view);
        // Laid out in a 1080×1920 root so real heights exist; the list is then expected to fill
        // its container.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertEquals(list.getHeight(), view.getAccountView().getHeight());
        // Picking "old" hides the list and fills its account. The later login reports "old p1", so
        // the saved password comes along.
        tap(view.getAccountView(), "old");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("old", field(view, "请输入账号").getText().toString());

        // Labels must match exactly, spaces included.
        tap(view, "登 录");
        tap(view, "忘记密码");
        tap(view, "手机号登录");
        assertEquals(Arrays.asList("login old p1", "forget", "phone"), calls);
    }

    @Test
    public void oneKeyRegisterIsRefusedUntilPasswordAccountsAreRemoved() throws Exception {
        // Openid o1 is shared by "a" and "a2", while "b" has no password.
        save("a", "x", "o1", "b", "", "o2", "a2", "y", "o1");
        ALoginView view = new ALoginView(activity).setCallback(new Recorder());
        view.init();
        // Refused with a toast while any saved account has a password; no callback is made.
        tap(view, " 一键注册");
        assertEquals("您已有账号，请直接登录", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());

        // The exact match finds "a", not "a2". Deleting it removes both o1 accounts, leaving only
        // the passwordless "b".
        lastIcon(view.getAccountView(), "a").performClick();
        // Reread from storage to show the deletion was kept, not just made in memory.
        forgetSavedList();
        assertEquals(1, ParamUtil.getUserModelList().size());
        assertEquals("o2", ParamUtil.getUserModelList().get(0).getOpenid());
        assertEquals("", field(view, "请输入账号").getText().toString());
        assertEquals(View.GONE, cancel(view).getVisibility());
        // With no password account left, one-key registration goes through.
        tap(view, " 一键注册");
        assertEquals(Arrays.asList("oneKey"), calls);

        lastIcon(view.getAccountView(), "b").performClick();
        // Cancel appears only once the last saved account is removed.
        assertEquals(View.VISIBLE, cancel(view).getVisibility());
    }

    @Test
    public void phoneLoginChecksNumberAndHandsOnRulesAndConfirm() {
        // The newest entry "acc" is passed over, and the later phone number, saved with a null
        // password, is prefilled.
        save("13800000001", "", "o1", "13800000002", null, "o2", "acc", "p", "o3");
        ParamUtil.setConfigModel(new ConfigModel("https://a", "https://p"));
        PhoneLoginView view = new PhoneLoginView(activity).setCallback(new Recorder());
        view.init();
        EditText phone = field(view, "请输入手机号");
        assertEquals("13800000002", phone.getText().toString());

        // Empty input gets one toast. A wrong second digit or a 12-digit number gets another, and
        // none of these reaches the callback.
        phone.setText("");
        tap(view, "获取验证码");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        for (String invalid : new String[]{"12800138000", "138001380001"}) {
            phone.setText(invalid);
            tap(view, "获取验证码");
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(calls.isEmpty());
        phone.setText("13912345678");
        tap(view, "获取验证码");

        // The checkbox is the first child of the agreement label's row. Clicking it selects it,
        // and tapping the label toggles it back off.
        View box = ((ViewGroup) find(view, "我已阅读并同意 ").getParent()).getChildAt(0);
        box.performClick();
        assertTrue(box.isSelected());
        tap(view, "我已阅读并同意 ");
        assertFalse(box.isSelected());
        tap(view, "《用户协议》");
        tap(view, "《隐私政策》");
        field(view, "请输入验证码").setText("1234");
        // Confirm reports the number, the code and the checkbox state, here false.
        tap(view, "确认");
        tap(view, "账号登录");
        cancel(view).performClick();
        assertEquals(Arrays.asList("code 13912345678", "《用户协议》 https://a", "《隐私政策》 https://p",
                "confirm 13912345678 1234 false", "aLogin", "cancel"), calls);

        box.performClick();
        // resetView unticks the box, clears the code and restores the prefilled number rather than
        // the typed one.
        view.resetView();
        assertFalse(box.isSelected());
        assertEquals("", field(view, "请输入验证码").getText().toString());
        assertEquals("13800000002", phone.getText().toString());
    }

    @Test
    public void phoneOnlyModeHidesAccountLinkAndCancel() {
        // Phone-only mode removes the account-login link entirely and hides cancel. No callback is
        // set, since no taps are made.
        ParamUtil.setXpAppConfigModel(new XpAppConfigModel(true));
        PhoneLoginView view = new PhoneLoginView(activity);
        view.init();
        assertNull(find(view, "账号登录"));
        assertEquals(View.GONE, cancel(view).getVisibility());
    }

    @Test
    public void forgetHandsOnFieldsAndResetClears() {
        ForgetView view = new ForgetView(activity).setCallback(new Recorder());
        view.init();
        field(view, "请输入手机号").setText("13912345678");
        field(view, "请输入验证码").setText("1234");
        field(view, "请输入新密码").setText("pw");
        tap(view, "获取验证码");
        // The confirm label differs from the phone screen's by its space.
        tap(view, "确 认");
        cancel(view).performClick();
        assertEquals(Arrays.asList("code 13912345678", "confirm 13912345678 1234 pw", "cancel"), calls);

        // The last icon in the new-password row clears that field. resetView then clears the other
        // two.
        lastIcon(view, "请输入新密码").performClick();
        assertEquals("", field(view, "请输入新密码").getText().toString());
        view.resetView();
        for (String hint : new String[]{"请输入手机号", "请输入验证码"}) {
            assertEquals("", field(view, hint).getText().toString());
        }
    }
}

/*
 * Builds the four login views on a resumed activity and wires their callbacks so that each prints
 * its name and arguments, and some switch the shown screen. It then replays a fixed series of taps
 * and typing, finding each target by its visible text or hint. show swaps the single child of the
 * RelativeLayout and prints the visible fields. click prints any new toast and reprints the screen
 * when a tap left it in place. The run ends by rebuilding PhoneLoginView after the config model
 * switches to phone-only mode. The static XiPuUtil.mActivity and ParamUtil values are set first.
 */
package com.valtavo.msdk.custom.game.def;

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
import com.valtavo.msdk.custom.view.AccountView;
import com.valtavo.msdk.custom.view.TitleView;
import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.model.XpAppConfigModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Does the SDK's part for the login screens: sets its activity, gives ParamUtil the config and two
 * saved accounts, shows the screens centred in a RelativeLayout and hands in callbacks that move
 * between them and print what they receive. Then it plays a player tapping through all four.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensExample {
    /**
     * The one container that every screen is shown in; show, click and cancel all read or replace
     * its first child.
     */
    private RelativeLayout root;
    /**
     * The views are fields rather than locals so that a callback can reach a view created after
     * it, as the ALoginView callback does with forgetView and phoneView.
     */
    private SelectLoginView selectView;
    private ALoginView aLoginView;
    private PhoneLoginView phoneView;
    private ForgetView forgetView;

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XiPuUtil.mActivity = activity;
        ParamUtil.setXpAppConfigModel(new XpAppConfigModel(false));
        ParamUtil.setConfigModel(new ConfigModel("https://sdk.example/agreement", "https://sdk.example/policy"));
        // One saved account has an empty password and one has a password; both are later found by
        // their text in ALoginView's account list and deleted.
        ParamUtil.getUserModelList().add(new UserModel("13800138000", "", "openid-phone"));
        ParamUtil.getUserModelList().add(new UserModel("player01", "abc123", "openid-player"));
        root = new RelativeLayout(activity);
        activity.setContentView(root);

        // setCallback returns the view itself, so each view is built and wired in a single
        // expression.
        selectView = new SelectLoginView(activity).setCallback(new SelectLoginCallback() {
            public void onOneKeyRegister(View v) { say("SelectLoginCallback.onOneKeyRegister"); }
            public void onOther(View v) { say("SelectLoginCallback.onOther"); show(aLoginView); }
        });
        aLoginView = new ALoginView(activity).setCallback(new ALoginCallback() {
            public void onCancel() { say("ALoginCallback.onCancel"); show(selectView); }
            public void onDev() { say("ALoginCallback.onDev"); }
            public void onOneKeyRegister() { say("ALoginCallback.onOneKeyRegister"); }
            public void onForgetPaw() { say("ALoginCallback.onForgetPaw"); forgetView.resetView(); show(forgetView); }
            public void onLogin(View v, String account, String password) { say("ALoginCallback.onLogin " + account + " / " + password); }
            public void onPhoneLogin() { say("ALoginCallback.onPhoneLogin"); phoneView.resetView(); show(phoneView); }
        });
        forgetView = new ForgetView(activity).setCallback(new ForgetCallback() {
            public void onCancel() { say("ForgetCallback.onCancel"); aLoginView.resetView(); show(aLoginView); }
            public void onSendCode(String phone) { say("ForgetCallback.onSendCode " + phone); }
            public void onConfirm(View v, String phone, String code, String password) { say("ForgetCallback.onConfirm " + phone + " / " + code + " / " + password); }
        });
        // Built through a helper because the phone view is rebuilt near the end, after the config
        // model changes.
        phoneView = newPhoneView();
        // init runs after each callback is set; for phoneView, init runs inside newPhoneView.
        selectView.init();
        aLoginView.init();
        forgetView.init();
        System.out.println("== SelectLoginView");
        show(selectView);
        tap("一键注册登录");
        tap("其他登录方式");
        System.out.println("== ALoginView");
        // Login and register are tapped with the fields as init left them, before anything is
        // typed.
        tap("登 录");
        tap(" 一键注册");
        // The password field's icon is tapped twice, so the masked marker printed after each tap
        // can be compared.
        icon("请输入密码");
        icon("请输入密码");
        // If this opens the saved-account list, describe prints the accounts it holds, and the
        // next tap can find the first account by its text.
        icon("请输入账号");
        tap("13800138000");
        tap("忘记密码");
        System.out.println("== ForgetView");
        type("请输入手机号", "13912345678");
        tap("获取验证码");
        type("请输入验证码", "246810");
        type("请输入新密码", "newPass1");
        tap("确 认");
        cancel();
        tap("忘记密码");
        cancel();
        System.out.println("== ALoginView");
        tap("手机号登录");
        System.out.println("== PhoneLoginView");
        type("请输入手机号", "");
        tap("获取验证码");
        type("请输入手机号", "12345678901");
        tap("获取验证码");
        type("请输入手机号", "13912345678");
        tap("获取验证码");
        // The agreement box is taken as the first child of the row that holds the agreement text.
        View box = ((ViewGroup) find(root, "我已阅读并同意 ").getParent()).getChildAt(0);
        click("the agreement box", box);
        // isSelected is printed after tapping the box, then the text, then the box again, which
        // shows which of the two taps toggles it.
        System.out.println("  agreement ticked: " + box.isSelected());
        tap("我已阅读并同意 ");
        System.out.println("  agreement ticked: " + box.isSelected());
        click("the agreement box", box);
        System.out.println("  agreement ticked: " + box.isSelected());
        tap("《用户协议》");
        tap("《隐私政策》");
        type("请输入验证码", "135790");
        // find matches exact text, so this targets "确认" and not the spaced "确 认" that ForgetView
        // uses.
        tap("确认");
        tap("账号登录");
        System.out.println("== ALoginView");
        icon("请输入账号");
        remove("player01");
        tap(" 一键注册");
        icon("请输入账号");
        remove("13800138000");
        // After the screen changes, the label may no longer be found; tap then prints that it is
        // not shown instead of failing.
        for (int i = 0; i < 5; i++) { tap("账号登录"); }
        cancel();
        System.out.println("== PhoneLoginView, phone-only mode");
        // A new config model is set and the phone view is rebuilt so that its init sees phone-only
        // mode.
        ParamUtil.setXpAppConfigModel(new XpAppConfigModel(true));
        phoneView = newPhoneView();
        show(phoneView);
        tap("账号登录");
        cancel();
    }

    private PhoneLoginView newPhoneView() {
        PhoneLoginView view = new PhoneLoginView(XiPuUtil.mActivity).setCallback(new PhoneLoginCallback() {
            public void onCancel() { say("PhoneLoginCallback.onCancel"); show(selectView); }
            public void onSendCode(String phone) { say("PhoneLoginCallback.onSendCode " + phone); }
            public void onShowRule(String title, String url) { say("PhoneLoginCallback.onShowRule " + title + " " + url); }
            public void onConfirm(View v, String phone, String code, boolean isAgree) { say("PhoneLoginCallback.onConfirm " + phone + " / " + code + " / agreed " + isAgree); }
            public void onALogin() { say("PhoneLoginCallback.onALogin"); aLoginView.resetView(); show(aLoginView); }
        });
        view.init();
        return view;
    }

    /**
     * removeAllViews keeps exactly one screen in root, which click and cancel rely on when they
     * read child 0.
     */
    private void show(View view) {
        root.removeAllViews();
        root.addView(view);
        StringBuilder fields = new StringBuilder("  shows ").append(view.getClass().getSimpleName());
        describe(view, fields);
        System.out.println(fields);
    }

    /** Lists the fields (masked ones as such), the saved-account list when open and the cancel area. */
    private void describe(View view, StringBuilder out) {
        // An invisible or gone view is skipped together with all of its children, so only what a
        // player could see is printed.
        if (view.getVisibility() != View.VISIBLE) { return; }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            // A field counts as masked when its transformation method is a
            // PasswordTransformationMethod, so toggling the password icon shows up here.
            boolean masked = edit.getTransformationMethod() instanceof PasswordTransformationMethod;
            out.append(" [").append(edit.getHint()).append(": ").append(edit.getText()).append(masked ? " (masked)]" : "]");
        } else if (view instanceof AccountView) {
            out.append(" [saved-account list open:");
            // This expects the AccountView's first child to be a list whose rows each start with a
            // TextView. The recursion below skips AccountView because it is fully described here.
            ViewGroup list = (ViewGroup) ((ViewGroup) view).getChildAt(0);
            for (int i = 0; i < list.getChildCount(); i++) { out.append(' ').append(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText()); }
            out.append(']');
        } else if (view instanceof TitleView) {
            out.append(((TitleView) view).getCancelLayout().getVisibility() == View.VISIBLE ? " [cancel]" : "");
        }
        if (view instanceof ViewGroup && !(view instanceof AccountView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) { describe(((ViewGroup) view).getChildAt(i), out); }
        }
    }

    private static View find(View view, String text) {
        // A TextView matches when either its text or its hint equals the string. String.valueOf
        // turns a null hint into "null", so a view without a hint matches only by its text.
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText()) || text.contentEquals(String.valueOf(((TextView) view).getHint())))) { return view; }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first and returns the first match in child order, so a
                // repeated label resolves to the earlier view.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) { return found; }
            }
        }
        return null;
    }

    /** Taps what shows the text: the view itself or the row or button around it. */
    private void tap(String text) {
        View view = find(root, text);
        if (view == null) { System.out.println("player: 「" + text + "」 is not shown"); return; }
        // Climbs from the matched view to the nearest ancestor that has a click listener, so
        // tapping a label inside a row or button clicks that row or button.
        while (!view.hasOnClickListeners()) { view = (View) view.getParent(); }
        click("「" + text + "」", view);
    }

    private void type(String hint, String text) {
        System.out.println("player types 「" + text + "」 into 「" + hint + "」");
        ((EditText) find(root, hint)).setText(text);
    }

    /** Taps the right icon of the field with the hint. */
    private void icon(String hint) {
        // The icon is taken as the last child of the row that holds the field.
        ViewGroup row = (ViewGroup) find(root, hint).getParent();
        click("the icon of 「" + hint + "」", row.getChildAt(row.getChildCount() - 1));
    }

    private void remove(String account) {
        // The search covers only ALoginView's account view. After the delete, the saved value
        // under "xp_account" in the "kwd_info" preferences is printed to show what remains.
        ViewGroup row = (ViewGroup) find(aLoginView.getAccountView(), account).getParent();
        click("delete on 「" + account + "」", row.getChildAt(row.getChildCount() - 1));
        System.out.println("  saved accounts: " + XiPuUtil.mActivity.getSharedPreferences("kwd_info", 0).getString("xp_account", null));
    }

    private void cancel() {
        // This assumes that every screen's second child is its TitleView.
        View cancel = ((TitleView) ((ViewGroup) root.getChildAt(0)).getChildAt(1)).getCancelLayout();
        if (cancel.getVisibility() != View.VISIBLE) { System.out.println("player: no cancel shown"); return; }
        click("cancel", cancel);
    }

    private void click(String what, View view) {
        System.out.println("player taps " + what);
        // The toast count is taken before the click, so only a toast that this click produced is
        // printed.
        int toasts = ShadowToast.shownToastCount();
        View screen = root.getChildAt(0);
        view.performClick();
        if (ShadowToast.shownToastCount() > toasts) { System.out.println("  toast: " + ShadowToast.getTextOfLatestToast()); }
        // If the click switched screens, the callback's show has already printed the new one;
        // otherwise the same screen is printed again to show its new state.
        if (root.getChildAt(0) == screen) { show(screen); }
    }

    private static void say(String text) {
        System.out.println("  " + text);
    }
}

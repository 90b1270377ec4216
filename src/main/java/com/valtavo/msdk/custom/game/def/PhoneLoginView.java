/*
 * Builds a phone-number login card in code. It has a top strip and a title bar, a phone input
 * prefilled from stored accounts, and a verification-code row with a send-code label. Below those
 * sit an agreement checkbox with two document links, a confirm button and, unless configuration
 * limits the card to phone login, a link to account login. init() creates and adds every child in
 * vertical order and wires the click listeners. Each listener reads mPhoneLoginCallback only when
 * clicked, so setCallback may run before or after init. Sizes are fractions of mDevicesWHPercent,
 * read as width at index 0 and height at index 1, and resetView() clears the inputs and checkbox
 * and repeats the phone prefill.
 */
package com.valtavo.msdk.custom.game.def;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuTitleViewCallBack;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.PhoneLoginCallback;
import com.valtavo.msdk.custom.view.EditAndImgLayout;
import com.valtavo.msdk.custom.view.ElevationButton;
import com.valtavo.msdk.custom.view.TitleView;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.check.SOCheckUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

import java.util.List;

/**
 * 功能描述：手机号登录界面
 */

public class PhoneLoginView extends BaseLinearLayout {

    private EditAndImgLayout mPhoneEdit;//手机号输入框
    private EditAndImgLayout mAuthCodeEdit;//验证码输入框
    private TextView mSendCode;//发送验证码
    private ImageView mChooseRuleImg;//同意协议
    //是否仅仅只显示手机登录
    private boolean mOnlyShowPhoneLogin;

    /**
     * Receives the user actions from this card. It may stay null; then the cancel, confirm,
     * account-login and document-link clicks do nothing, while the send-code checks and the
     * checkbox toggles still work.
     */
    private PhoneLoginCallback mPhoneLoginCallback;

    public PhoneLoginView(Context context) {
        super(context, BaseSize.XP_BH);
    }

    public PhoneLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, BaseSize.XP_BH);
    }

    public PhoneLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.XP_BH);
    }

    @Override
    public LinearLayout init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext,"drawable","xp_round_bg_white"));
        setOrientation(VERTICAL);

        //-------------------是否仅显示手机登录---------------------
        if (ParamUtil.getXpAppConfigModel() != null) {
            // Assigned only when a config model exists; otherwise the field keeps its default
            // false, so the cancel control and the account-login link are both shown.
            mOnlyShowPhoneLogin = ParamUtil.getXpAppConfigModel().isOnlyShowPhoneLogin();
        }
        //------------------该控件居中显示---------------------
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mDevicesWHPercent[0], mDevicesWHPercent[1]);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        // Example: height 600 gives 600 * 0.0376 = 22.56, stored as 22. The same value sizes the
        // top strip and the gap above the phone input.
        int topViewHeight = (int) (mDevicesWHPercent[1] * 0.0376);
        int width = mDevicesWHPercent[0];
        int height = mDevicesWHPercent[1];
        //-------------------------头部视图-------------------
        View topView = new View(mContext);
        topView.setBackgroundResource(XiPuUtil.selectFindRes(mContext,"drawable","xp_bg_login_top_view"));
        addView(topView, new LinearLayout.LayoutParams(width, topViewHeight));
        //-------------------------标题视图-------------------
        TitleView titleView = new TitleView(mContext);
        // The cancel control appears only when account login is also offered, and its click is
        // forwarded to onCancel.
        titleView.setShowCancel(!mOnlyShowPhoneLogin)
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_phone_login")))
                .setLayoutWidth(width)
                .setLayoutHeight(height)
                .setTitleViewListener(new XiPuTitleViewCallBack() {
                    @Override
                    public void onCancel() {
                        if (mPhoneLoginCallback != null) {
                            mPhoneLoginCallback.onCancel();
                        }
                    }
                });
        addView(titleView.build());

        //-------------------------输入框---------------------
        int etWidth = (int) (width * 0.83);
        // Example: width 800 and height 600 give etWidth 664 and etHeight 77. Both input rows and
        // the dividers share these values.
        int etHeight = (int) (height * 0.129);
        //-------------------------手机号输入框---------------------
        mPhoneEdit = new EditAndImgLayout(mContext);
        LayoutParams etPhoneParams = new LayoutParams(etWidth, etHeight);
        // Reuses the top strip height as the gap between the title bar and the phone input.
        etPhoneParams.topMargin = topViewHeight;
        mPhoneEdit.setIcon(XiPuUtil.selectFindRes(mContext,"mipmap","xp_icon_red_phone"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_hint_phone")))
                .setIsShowClear(true)
                .setHeight(etHeight)
                .setLayoutWidth(width)
                .build();
        addView(mPhoneEdit, etPhoneParams);
        // Scans stored accounts from the end and fills in the username of the first one whose
        // password is null or empty. Example: for [A with password, B without, C with], the loop
        // checks C, then B, and fills in B. If no account qualifies, the field stays empty.
        List<UserModel> userModels = ParamUtil.getUserModelList();
        //从列表末尾起取第一个未设置密码的账号填入
        for (int i = userModels.size() - 1; i >= 0; i--) {
            UserModel userModel = userModels.get(i);
            if (TextUtils.isEmpty(userModel.getPassword())) {
                mPhoneEdit.setEditText(userModel.getUsername());
                break;
            }
        }


        View lineView = new View(mContext);
        lineView.setBackgroundColor(Color.parseColor("#e3e3e3"));
        addView(lineView, new RelativeLayout.LayoutParams(etWidth, 1));

        //-------------------------验证码输入框---------------------
        LinearLayout authInputLayout = new LinearLayout(mContext);
        authInputLayout.setOrientation(HORIZONTAL);
        addView(authInputLayout, new LinearLayout.LayoutParams(etWidth, etHeight));
        mAuthCodeEdit = new EditAndImgLayout(mContext);
        // Zero width with weight 1 lets the code input take whatever row width the send-code label
        // leaves over.
        LinearLayout.LayoutParams etAuthCodeParams = new LinearLayout.LayoutParams(0, etHeight);
        etAuthCodeParams.weight = 1;
        mAuthCodeEdit.setIcon(XiPuUtil.selectFindRes(mContext,"mipmap","xp_icon_auth_code"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_hint_code")))
                .setHeight(etHeight)
                .setLayoutWidth(width)
                .build();
        authInputLayout.addView(mAuthCodeEdit, etAuthCodeParams);
        // This must come after the prefill loop, because it checks whether that loop filled in a
        // number; only then does focus go straight to the code input.
        if (!TextUtils.isEmpty(mPhoneEdit.getEditText())) {
            //手机号已填时，焦点移到验证码输入框
            mAuthCodeEdit.requestFocus();
        }
        mSendCode = new TextView(mContext);
        mSendCode.setIncludeFontPadding(false);
        mSendCode.setGravity(Gravity.CENTER);
        mSendCode.setText(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_send_verify_code")));
        // Example: width 800 gives 800 * 0.042 = 33.6, so 33 px. The account-login link further
        // down reuses this size.
        int etSize = (int) (width * 0.042);
        mSendCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, etSize);
        mSendCode.setTextColor(Color.parseColor("#666666"));
        LayoutParams sendCodeParam = new LayoutParams(LayoutParams.WRAP_CONTENT, etHeight);
        // Example: width 800 gives 12 px on each side of the label.
        sendCodeParam.leftMargin = sendCodeParam.rightMargin = (int) (width * 0.015);
        authInputLayout.addView(mSendCode, sendCodeParam);
        mSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: an empty number and a malformed number each show their
                // own toast and stop. Only a number that passes SOCheckUtil.isMobileNO reaches
                // onSendCode, as the raw field text.
                if (TextUtils.isEmpty(mPhoneEdit.getEditText())) {
                    SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_tip_phone_empty")));
                    return;
                }
                if (!SOCheckUtil.isMobileNO(mPhoneEdit.getEditText())) {
                    SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_tip_phone_invalid")));
                    return;
                }

                if (mPhoneLoginCallback != null) {
                    mPhoneLoginCallback.onSendCode(mPhoneEdit.getEditText());
                }
            }
        });

        View lineView2 = new View(mContext);
        lineView2.setBackgroundColor(Color.parseColor("#e3e3e3"));
        addView(lineView2, new RelativeLayout.LayoutParams(etWidth, 1));

        //-------------------协议组合视图---------------------
        LinearLayout protocolLayout = new LinearLayout(mContext);
        protocolLayout.setGravity(Gravity.CENTER_VERTICAL);
        protocolLayout.setOrientation(HORIZONTAL);
        LayoutParams protocolLayoutParams = new LayoutParams(etWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: height 600 gives 38 px above and below the agreement row.
        protocolLayoutParams.topMargin = protocolLayoutParams.bottomMargin = (int) (height * 0.0644);
        addView(protocolLayout, protocolLayoutParams);
        //------------------是否同意协议按钮---------------------
        mChooseRuleImg = new ImageView(mContext);
        mChooseRuleImg.setBackgroundResource(XiPuUtil.selectFindRes(mContext,"drawable","xp_selector_rule"));
        LinearLayout.LayoutParams ruleImgParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Example: height 600 gives 9 px on each side of the checkbox image.
        ruleImgParams.leftMargin = ruleImgParams.rightMargin = (int) (height * 0.0164);
        protocolLayout.addView(mChooseRuleImg, ruleImgParams);

        mChooseRuleImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is mChooseRuleImg itself, so each tap flips its selected state.
                mChooseRuleImg.setSelected(!v.isSelected());

            }
        });
        //------------------协议前缀文字-----------------
        TextView ruleFrontText = new TextView(mContext);
        ruleFrontText.setIncludeFontPadding(false);
        ruleFrontText.setText(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_protocol1")) + " ");
        // Example: width 800 gives 800 * 0.036 = 28.8, so 28 px, shared by all four texts in the
        // agreement row.
        int textSize = (int) (width * 0.036);
        ruleFrontText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ruleFrontText.setTextColor(Color.parseColor("#666666"));
        protocolLayout.addView(ruleFrontText);
        ruleFrontText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the prefix text flips the checkbox too, so the whole leading phrase
                // acts as the toggle.
                mChooseRuleImg.setSelected(!mChooseRuleImg.isSelected());
            }
        });
        //------------------(用户协议)-----------------
        TextView ruleRearText = new TextView(mContext);
        ruleRearText.setIncludeFontPadding(false);
        ruleRearText.setText(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_protocol2")));
        ruleRearText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ruleRearText.setTextColor(Color.parseColor("#df3435"));
        protocolLayout.addView(ruleRearText);
        ruleRearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //配置信息存在
                if (ParamUtil.getConfigModel() != null
                        && mPhoneLoginCallback != null) {
                    // Passes the link's own label as the title and the config model's agreement
                    // value as the content. If either the config model or the callback is missing,
                    // the click is ignored.
                    mPhoneLoginCallback.onShowRule(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_protocol2")), ParamUtil.getConfigModel().getAgreement());
                }

            }
        });
        //------------------ (和)-----------------
        TextView ruleMiddleText = new TextView(mContext);
        ruleMiddleText.setIncludeFontPadding(false);
        ruleMiddleText.setText(" " + mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_rule_and")) + " ");
        ruleMiddleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ruleMiddleText.setTextColor(Color.parseColor("#666666"));
        protocolLayout.addView(ruleMiddleText);
        //------------------(隐私政策)-----------------
        TextView policyText = new TextView(mContext);
        policyText.setIncludeFontPadding(false);
        policyText.setText(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_policy")));
        policyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        policyText.setTextColor(Color.parseColor("#df3435"));
        protocolLayout.addView(policyText);
        policyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //配置信息存在
                if (ParamUtil.getConfigModel() != null
                        && mPhoneLoginCallback != null) {
                    // Same pattern as the agreement link, but the content comes from getPolicy().
                    mPhoneLoginCallback.onShowRule(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_policy")), ParamUtil.getConfigModel().getPolicy());
                }

            }
        });
        //-------------------确认按钮－－－－－－－－－－－－－－－－
        ElevationButton confirmButton = new ElevationButton(mContext);
        confirmButton.setLayoutWidth(width)
                .setLayoutHeight(height)
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_confirm")))
                .build();
        LayoutParams confirmButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (height * 0.172));
        confirmButtonParams.topMargin = (int) (height * 0.005);
        addView(confirmButton, confirmButtonParams);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPhoneLoginCallback != null) {
                    // Hands over the current phone text, code text and checkbox state as they are.
                    // This view does not check the code or require the agreement before
                    // confirming; that is left to the callback.
                    mPhoneLoginCallback.onConfirm(v, mPhoneEdit.getEditText(), mAuthCodeEdit.getEditText(),
                            mChooseRuleImg.isSelected());
                }
            }
        });
        //-------------------非仅手机登录时显示账号登录入口---------------------
        if (!mOnlyShowPhoneLogin) {

            //-------------------账号登录---------------------
            TextView loginView = new TextView(mContext);
            // Padding equal to the confirm button's top margin keeps the spacing above and below
            // this link even.
            loginView.setPadding(0, confirmButtonParams.topMargin, 0, confirmButtonParams.topMargin);
            loginView.setIncludeFontPadding(false);
            loginView.setText(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_login")));
            loginView.setTextSize(TypedValue.COMPLEX_UNIT_PX, etSize);
            loginView.setTextColor(Color.parseColor("#999999"));
            loginView.setGravity(Gravity.CENTER_HORIZONTAL);
            addView(loginView, new LinearLayout.LayoutParams(etWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            loginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPhoneLoginCallback != null) {
                        mPhoneLoginCallback.onALogin();
                    }
                }
            });
        }

        // Returns the card itself, with all children attached.
        return this;
    }

    /**
     * Null until init() has run.
     */
    public EditAndImgLayout getPhoneEdit() {
        return mPhoneEdit;
    }

    public EditAndImgLayout getAuthCodeEdit() {
        return mAuthCodeEdit;
    }

    public TextView getSendCode() {
        return mSendCode;
    }

    /**
     * Replaces any earlier callback and returns this for chaining. Because the listeners read the
     * field at click time, a later call takes effect at once.
     */
    public PhoneLoginView setCallback(PhoneLoginCallback phoneLoginCallback) {
        mPhoneLoginCallback = phoneLoginCallback;
        return this;
    }

    /**
     * 重置页面
     */
    public void resetView() {


        // The null checks let this run before init(), when the fields are still unassigned.
        if (mAuthCodeEdit != null) {
            mAuthCodeEdit.setEditText("");
        }
        if (mPhoneEdit != null) {
            mPhoneEdit.setEditText("");
        }
        if (mChooseRuleImg != null) {
            mChooseRuleImg.setSelected(false);
        }
        // Repeats the prefill rule from init(), but unlike init() it does not move focus to the
        // code input.
        List<UserModel> userModels = ParamUtil.getUserModelList();
        //从列表末尾起取第一个未设置密码的账号填入
        for (int i = userModels.size() - 1; i >= 0; i--) {
            UserModel userModel = userModels.get(i);
            if (TextUtils.isEmpty(userModel.getPassword())) {
                if (mPhoneEdit != null) {
                    mPhoneEdit.setEditText(userModel.getUsername());
                }
                break;
            }
        }


    }


}

/*
 * Builds an account-login panel entirely in code and wires its taps to an ALoginCallback. init()
 * lays out a header strip, a title bar, account and password fields, register and forgot-password
 * links, a login button, a phone-login link and a hidden account-list overlay, all sized as
 * fractions of mDevicesWHPercent. Saved accounts come from ParamUtil.getUserModelList(), a list
 * shared with AccountView. obtainLastUserInfo() fills the fields from the last entry that has a
 * stored password, refreshes the list and sets the title's cancel control. init() must run before
 * obtainLastUserInfo or resetView, because both use fields that init creates.
 */
package com.valtavo.msdk.custom.game.def;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuAccountCallBack;
import com.valtavo.msdk.callback.XiPuEditAndImgCallBack;
import com.valtavo.msdk.callback.XiPuTitleClickCallBack;
import com.valtavo.msdk.callback.XiPuTitleViewCallBack;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.ALoginCallback;
import com.valtavo.msdk.custom.view.AccountView;
import com.valtavo.msdk.custom.view.EditAndImgLayout;
import com.valtavo.msdk.custom.view.ElevationButton;
import com.valtavo.msdk.custom.view.TitleView;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 账号登录界面
 */
public class ALoginView extends BaseLinearLayout {
    /**
     * Kept in a field so that setCancelVisibility can show or hide its cancel layout after the
     * list of saved accounts changes.
     */
    private TitleView mTitleView;
    /**
     * Its right-icon (arrow) click shows and hides mAccountDataLayout; the arrow's selected state
     * is cleared wherever the overlay is closed in code.
     */
    private EditAndImgLayout mAccountEdit;
    private EditAndImgLayout mPawEdit;
    /**
     * Overlay that holds mAccountView; it starts GONE and is hidden again after a row is picked,
     * when no password is remembered, and in resetView.
     */
    private RelativeLayout mAccountDataLayout;
    /**
     * Shows the saved accounts; it is configured in initData and rebuilt by obtainLastUserInfo
     * whenever the shared list may have changed.
     */
    private AccountView mAccountView;
    //控件大小
    private int layoutHeight, layoutWidth, editLayoutWidth;
    //自定义回调监听
    private ALoginCallback mALoginCallback;

    /**
     * All three constructors pass the same BaseSize.XP_BH to BaseLinearLayout, so every form of
     * construction gets the same base size.
     */
    public ALoginView(Context context) {
        super(context, BaseSize.XP_BH);
    }

    public ALoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, BaseSize.XP_BH);
    }

    public ALoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.XP_BH);
    }

    /**
     * Builds the whole view tree and returns this; every size comes from mDevicesWHPercent, e.g. a
     * 1000x800 px panel gives a 30 px header strip (800*0.0376), 830x103 px input rows (1000*0.83,
     * 800*0.129) and a 37 px top margin on the account row (800*0.0376 = 30.08, so actually 30
     * px).
     */
    @Override
    public BaseLinearLayout init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_round_bg_white"));
        setOrientation(VERTICAL);

        // These RelativeLayout params only take effect when the parent is a RelativeLayout, which
        // then centres the panel.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mDevicesWHPercent[0], mDevicesWHPercent[1]);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(layoutParams);

        // Stored in fields rather than locals because initData and the AccountView setup read them
        // after init has returned.
        layoutWidth = mDevicesWHPercent[0];
        layoutHeight = mDevicesWHPercent[1];

        View topView = new View(mContext);
        topView.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_bg_login_top_view"));
        LayoutParams topLayoutParams = new LayoutParams(layoutWidth, (int) (layoutHeight * 0.0376));

        addView(topView, topLayoutParams);

        mTitleView = new TitleView(mContext)
                .setShowCancel(true)
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_login")));

        mTitleView.setLayoutWidth(layoutWidth)
                .setLayoutHeight(layoutHeight)
                .setTitleViewListener(new XiPuTitleViewCallBack() {
                    @Override
                    public void onCancel() {
                        if (mALoginCallback != null) {
                            mALoginCallback.onCancel();
                        }
                    }
                })
                .setTitleClickListener(new XiPuTitleClickCallBack() {
                    @Override
                    public void onClick(View v) {
                        // The title's onDev event fires only when XiPuUtil.setDEVELOPER_COUNT()
                        // returns true; other title clicks do nothing here.
                        if (XiPuUtil.setDEVELOPER_COUNT()) {
                            if (mALoginCallback != null) {
                                mALoginCallback.onDev();
                            }
                        }
                    }
                })
                .build();

        addView(mTitleView);

        editLayoutWidth = (int) (layoutWidth * 0.83);
        int height = (int) (layoutHeight * 0.129);

        mAccountEdit = new EditAndImgLayout(mContext);
        LayoutParams accountParams = new LayoutParams(editLayoutWidth, height);
        accountParams.topMargin = (int) (layoutHeight * 0.0376);
        mAccountEdit.setHeight(height)
                .setLayoutWidth(layoutWidth)
                .setIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_user"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_username")))
                .setRightIcon(XiPuUtil.selectFindRes(mContext, "drawable", "xp_selector_arrow"))
                .setEditAndImgListener(new XiPuEditAndImgCallBack() {
                    @Override
                    public void onMenuClick(View v) {
                        //切换账号列表的显示
                        if (mAccountDataLayout != null) {
                            // Flips the overlay between VISIBLE and GONE on each arrow tap.
                            mAccountDataLayout.setVisibility(mAccountDataLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
                        }
                    }
                })
                .build();

        addView(mAccountEdit, accountParams);

        // Fills the rest of the panel; the input rows go into linearLayout, and the account
        // overlay is added to the same RelativeLayout afterwards, so it draws on top of the
        // password row and links.
        RelativeLayout mainLayout = new RelativeLayout(mContext);
        LayoutParams mainLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mainLayout, mainLayoutParams);

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(VERTICAL);
        mainLayout.addView(linearLayout, mainLayoutParams);

        View horizontal = new View(mContext);
        horizontal.setBackgroundColor(Color.parseColor("#e3e3e3"));
        RelativeLayout.LayoutParams horizontalLayoutParams = new RelativeLayout.LayoutParams(editLayoutWidth, 1);
        linearLayout.addView(horizontal, horizontalLayoutParams);

        mPawEdit = new EditAndImgLayout(mContext);
        LayoutParams pawLayoutParams = new LayoutParams(editLayoutWidth, height);
        mPawEdit.setHeight(height)
                .setLayoutWidth(layoutWidth)
                .setIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_paw"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_password")))
                .setShowPawMode(true)
                .setRightIcon(XiPuUtil.selectFindRes(mContext, "drawable", "xp_selector_paw"))
                .build();

        linearLayout.addView(mPawEdit, pawLayoutParams);

        horizontal = new View(mContext);
        horizontal.setBackgroundColor(Color.parseColor("#e3e3e3"));
        horizontalLayoutParams = new RelativeLayout.LayoutParams(editLayoutWidth, 1);
        linearLayout.addView(horizontal, horizontalLayoutParams);

        // Link row: a plain label, the register link, a weight-1 spacer and the forgot-password
        // link, so the last link sits at the right edge of the 83%-wide row.
        LinearLayout linkLayout = new LinearLayout(mContext);
        linkLayout.setGravity(Gravity.CENTER_VERTICAL);
        linkLayout.setOrientation(HORIZONTAL);
        LayoutParams linkLayoutParams = new LayoutParams(editLayoutWidth, (int) (layoutHeight * 0.186));
        linearLayout.addView(linkLayout, linkLayoutParams);

        TextView textView = new TextView(mContext);
        textView.setIncludeFontPadding(false);
        textView.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_no_account")));
        // Size is in raw pixels, 3.8% of panel width, e.g. 1000 px wide gives 38 px text.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (layoutWidth * 0.038));
        textView.setTextColor(Color.parseColor("#666666"));
        linkLayout.addView(textView);

        TextView linkView = new TextView(mContext);
        linkView.setIncludeFontPadding(false);
        linkView.setGravity(Gravity.CENTER);
        linkView.setText(" " + mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_register_onekey")));
        linkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (layoutWidth * 0.038));
        linkView.setTextColor(Color.parseColor("#df3435"));
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        linkLayout.addView(linkView, textLayoutParams);

        linkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // One-key register is refused with a toast whenever any non-null saved account has
                // a non-empty password; an empty list, or one with no stored passwords, goes on to
                // onOneKeyRegister.
                boolean isShowToast = false;
                if (ParamUtil.getUserModelList().size() > 0) {
                    for (UserModel userModel : ParamUtil.getUserModelList()) {
                        if (userModel != null) {
                            if (!TextUtils.isEmpty(userModel.getPassword())) {
                                isShowToast = true;
                                break;
                            }
                        }
                    }
                }
                if (isShowToast) {
                    SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_one_key_hint")));
                } else {
                    if (mALoginCallback != null) {
                        mALoginCallback.onOneKeyRegister();
                    }
                }
            }
        });

        View spacerView = new View(mContext);
        LayoutParams spacerLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        spacerLayoutParams.weight = 1;
        linkLayout.addView(spacerView, spacerLayoutParams);

        // The same local is reused for the forgot-password link, which shares textLayoutParams
        // (wrap width, full row height) with the register link.
        linkView = new TextView(mContext);
        linkView.setIncludeFontPadding(false);
        linkView.setGravity(Gravity.CENTER);
        linkView.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_forget_password")));
        linkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (layoutWidth * 0.038));
        linkView.setTextColor(Color.parseColor("#df3435"));
        linkLayout.addView(linkView, textLayoutParams);

        linkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mALoginCallback != null) {
                    mALoginCallback.onForgetPaw();
                }
            }
        });

        ElevationButton loginButton = new ElevationButton(mContext);
        loginButton.setLayoutWidth(layoutWidth)
                .setLayoutHeight(layoutHeight)
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_login_but"))).build();

        // MATCH_PARENT, so the login button spans the full panel width, not the 83% of the rows;
        // its height is 17.2% of the panel, e.g. 137 px of 800.
        linearLayout.addView(loginButton, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (layoutHeight * 0.172)));

        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mALoginCallback != null) {
                    // The current texts of both fields are passed as they stand, empty ones
                    // included; this view does no checks of its own.
                    mALoginCallback.onLogin(v, mAccountEdit.getEditText(), mPawEdit.getEditText());
                }
            }
        });

        linkView = new TextView(mContext);
        // Vertical padding of 0.5% of panel height, e.g. 4 px of 800.
        int mPadding = (int) (layoutHeight * 0.005);
        linkView.setPadding(0, mPadding, 0, mPadding);
        linkView.setIncludeFontPadding(false);
        linkView.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_phone_login")));
        linkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (layoutWidth * 0.042));
        linkView.setTextColor(Color.parseColor("#999999"));
        linkView.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(linkView, new LinearLayout.LayoutParams(editLayoutWidth, LayoutParams.MATCH_PARENT));

        linkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mALoginCallback != null) {
                    mALoginCallback.onPhoneLogin();
                }
            }
        });

        mAccountDataLayout = new RelativeLayout(mContext);
        // Being clickable, the overlay takes taps itself, so touches on it do not fall through to
        // the password field or links beneath.
        mAccountDataLayout.setClickable(true);
        mAccountDataLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_bg_acc_list"));
        // Width is the row width plus 3%, e.g. 830 + 24 = 854 px, height 56% of the panel; with
        // only CENTER_HORIZONTAL it sits at the top of mainLayout, just under the account field.
        RelativeLayout.LayoutParams mAccountDataLayoutParams = new RelativeLayout.LayoutParams(editLayoutWidth + (int) (editLayoutWidth * 0.03), (int) (layoutHeight * 0.56));
        mAccountDataLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mainLayout.addView(mAccountDataLayout, mAccountDataLayoutParams);

        mAccountDataLayout.setVisibility(GONE);

        mAccountView = new AccountView(mContext);
        mAccountDataLayout.addView(mAccountView);

        // Runs last because it needs mAccountView, both fields and the overlay to exist.
        initData();
        return this;
    }

    /**
     * Gives AccountView its size, the shared account list and its row callbacks, then fills the
     * fields from the saved accounts.
     */
    private void initData() {
        if (mAccountView != null) {
            mAccountView.setHeight((int) (layoutHeight * 0.56))
                    .setWidth(editLayoutWidth)
                    .setLayoutWidth(layoutWidth)
                    .setUserModelList(ParamUtil.getUserModelList())
                    .setXiPuAccountCallBack(new XiPuAccountCallBack() {
                        @Override
                        public void onAccountItemClick(UserModel userModel) {
                            // A picked row copies its username and password into the fields,
                            // closes the overlay and resets the arrow icon.
                            mAccountEdit.setEditText(userModel.getUsername());
                            mPawEdit.setEditText(userModel.getPassword());
                            mAccountDataLayout.setVisibility(View.GONE);
                            mAccountEdit.setRightIconSelected(false);
                        }

                        @Override
                        public void onRemoveAccount(UserModel userModel) {
                            // Removes every entry whose openid equals the removed one's, so all
                            // entries sharing that openid go; every stored openid must be non-null
                            // here or equals is called on null.
                            Iterator<UserModel> iterator = ParamUtil.getUserModelList().iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().getOpenid().equals(userModel.getOpenid())) {
                                    iterator.remove();
                                }
                            }
                            // The shortened list is saved through XiPuUtil.mActivity, then
                            // obtainLastUserInfo refreshes the fields, the list and the cancel
                            // control.
                            ParamUtil.persistUserList(XiPuUtil.mActivity);
                            obtainLastUserInfo();
                        }
                    })
                    .build();
        }
        obtainLastUserInfo();
    }

    /**
     * Walks the list from its end and stops at the first entry with a non-empty password, e.g. for
     * [A with password, B without] it fills in A. If there is none, or the list is empty, both
     * fields are cleared and the overlay is closed; either way AccountView is rebuilt and the
     * cancel control updated.
     */
    public void obtainLastUserInfo() {
        boolean rememberPassword = false;
        List<UserModel> userModelList = ParamUtil.getUserModelList();
        if (userModelList != null && userModelList.size() > 0) {
            for (int i = userModelList.size() - 1; i >= 0; i--) {
                UserModel userModel = userModelList.get(i);
                if (!TextUtils.isEmpty(userModel.getPassword())) {
                    rememberPassword = true;
                    mAccountEdit.setEditText(userModel.getUsername());
                    mPawEdit.setEditText(userModel.getPassword());
                    // Puts the cursor after the last character of the filled password.
                    mPawEdit.getEditView().setSelection(mPawEdit.getEditText().length());
                    break;
                }
            }
        }
        if (!rememberPassword) {
            mAccountEdit.setRightIconSelected(false);
            mAccountDataLayout.setVisibility(View.GONE);
            mPawEdit.setEditText("");
            mAccountEdit.setEditText("");
        }
        mAccountView.setUserModelList(ParamUtil.getUserModelList()).build();
        setCancelVisibility();
    }

    /**
     * Hides the title's cancel control while at least one saved account exists and shows it when
     * the list is empty.
     */
    private void setCancelVisibility(){
        if (ParamUtil.getUserModelList().size() > 0) {
            mTitleView.getCancelLayout().setVisibility(View.GONE);
        } else {
            mTitleView.getCancelLayout().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取账号输入框
     */
    public EditAndImgLayout getAccountEdit() {
        return mAccountEdit;
    }

    /**
     * 获取密码输入框
     */
    public EditAndImgLayout getPawEdit() {
        return mPawEdit;
    }

    /**
     * 获取AccountView
     */
    public AccountView getAccountView() {
        return mAccountView;
    }

    /**
     * 设置监听回调
     */
    public ALoginView setCallback(ALoginCallback mALoginCallback) {
        this.mALoginCallback = mALoginCallback;
        return this;
    }

    /**
     * Returns the panel to its opening state: clears the arrow and eye selections, masks the
     * password again with PasswordTransformationMethod even if it was shown as plain text, closes
     * the overlay and refills the fields.
     */
    public void resetView() {
        if (mAccountEdit != null) {
            mAccountEdit.setRightIconSelected(false);
        }
        if (mPawEdit != null) {
            mPawEdit.setRightIconSelected(false);
            mPawEdit.getEditView().setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (mAccountDataLayout != null) {
            mAccountDataLayout.setVisibility(View.GONE);
        }

        if (mAccountView != null) {
            obtainLastUserInfo();
        }
    }
}

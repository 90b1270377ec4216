/*
 * Builds a forgot-password panel in code and passes its taps to a ForgetCallback. The panel holds
 * a header strip, a title bar with cancel, a phone field, a code field with a send-code label
 * beside it, a new-password field and a confirm button, all sized from mDevicesWHPercent.
 * Send-code hands over the phone text, confirm hands over the phone, code and password texts, and
 * cancel hands over nothing. Each callback is skipped while none is set. The view keeps no data
 * beyond its input fields, and resetView() empties all three.
 */
package com.valtavo.msdk.custom.game.def;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuTitleViewCallBack;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.ForgetCallback;
import com.valtavo.msdk.custom.view.EditAndImgLayout;
import com.valtavo.msdk.custom.view.ElevationButton;
import com.valtavo.msdk.custom.view.TitleView;
import com.valtavo.msdk.util.XiPuUtil;

/**
 * 忘记密码界面
 */
public class ForgetView extends BaseLinearLayout {
    private EditAndImgLayout mPhoneEdit;
    private EditAndImgLayout mAuthCodeEdit;
    private EditAndImgLayout mPawEdit;

    /**
     * Null until setCallback; the listeners read it at tap time, so a callback set after init
     * still receives every event.
     */
    private ForgetCallback mForgetCallback;
    /**
     * The send-code label, kept in a field so getSendCode can return it to callers.
     */
    private TextView mSendCode;

    /**
     * All three constructors pass BaseSize.XP to BaseLinearLayout.
     */
    public ForgetView(Context context) {
        super(context, BaseSize.XP);
    }

    public ForgetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, BaseSize.XP);
    }

    public ForgetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.XP);
    }

    /**
     * Builds the whole tree and returns this; with a 1000x700 px panel the header is 28 px
     * (700*0.04), rows are 830x98 px (1000*0.83, 700*0.14), and the confirm button is 126 px tall
     * with a 49 px top margin (700*0.18, 700*0.07).
     */
    @Override
    public LinearLayout init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_round_bg_white"));
        setOrientation(VERTICAL);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mDevicesWHPercent[0], mDevicesWHPercent[1]);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(layoutParams);

        // Plain locals, because nothing outside init needs the panel size.
        int mLayoutWidth = mDevicesWHPercent[0], mLayoutHeight = mDevicesWHPercent[1];

        View topView = new View(mContext);
        topView.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_bg_login_top_view"));
        LayoutParams topLayoutParams = new LayoutParams(mLayoutWidth, (int) (mLayoutHeight * 0.04));

        addView(topView, topLayoutParams);

        // The title bar is not kept in a field; only its cancel callback is used.
        addView(new TitleView(mContext)
                .setShowCancel(true)
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_forget_password")))
                .setLayoutWidth(mLayoutWidth)
                .setLayoutHeight(mLayoutHeight)
                .setTitleViewListener(new XiPuTitleViewCallBack() {
                    @Override
                    public void onCancel() {
                        if (mForgetCallback != null) {
                            mForgetCallback.onCancel();
                        }
                    }
                })
                .build());

        int mLayoutItemWidth = (int) (mLayoutWidth * 0.83), height = (int) (mLayoutHeight * 0.14);

        mPhoneEdit = new EditAndImgLayout(mContext);
        LayoutParams mPhoneEditParams = new LayoutParams(mLayoutItemWidth, height);
        mPhoneEditParams.topMargin = (int) (mLayoutHeight * 0.04);
        mPhoneEdit.setIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_red_phone"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_phone")))
                .setIsShowClear(true)
                .setHeight(height)
                .setLayoutWidth(mLayoutWidth)
                .build();

        addView(mPhoneEdit, mPhoneEditParams);

        View horizontal = new View(mContext);
        horizontal.setBackgroundColor(Color.parseColor("#e3e3e3"));
        RelativeLayout.LayoutParams horizontalLayoutParams = new RelativeLayout.LayoutParams(mLayoutItemWidth, 1);
        addView(horizontal, horizontalLayoutParams);

        // Row at item width that holds the code field and the send-code label side by side.
        LinearLayout hor = new LinearLayout(mContext);
        hor.setOrientation(HORIZONTAL);
        LayoutParams horParams = new LayoutParams(mLayoutItemWidth, height);
        addView(hor, horParams);

        mAuthCodeEdit = new EditAndImgLayout(mContext);
        // Width 0 with weight 1 gives the code field whatever width the send-code label leaves in
        // the row.
        LayoutParams mAuthCodeEditParams = new LayoutParams(0, height);
        mAuthCodeEditParams.weight = 1;
        mAuthCodeEdit.setIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_auth_code"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_code")))
                .setHeight(height)
                .setLayoutWidth(mLayoutWidth)
                .build();

        hor.addView(mAuthCodeEdit, mAuthCodeEditParams);

        mSendCode = new TextView(mContext);
        mSendCode.setIncludeFontPadding(false);
        mSendCode.setGravity(Gravity.CENTER);
        mSendCode.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_send_verify_code")));
        mSendCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mLayoutWidth * 0.042));
        mSendCode.setTextColor(Color.parseColor("#666666"));
        LinearLayout.LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // The label has equal left and right margins of 1.5% of panel width, e.g. 15 px each on a
        // 1000 px panel.
        textLayoutParams.rightMargin = textLayoutParams.leftMargin = (int) (mLayoutWidth * 0.015);
        hor.addView(mSendCode, textLayoutParams);

        mSendCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mForgetCallback != null) {
                    // Passes the phone text as it stands; this view checks nothing before sending
                    // a code.
                    mForgetCallback.onSendCode(mPhoneEdit.getEditText());
                }
            }
        });

        View horizontal1 = new View(mContext);
        horizontal1.setBackgroundColor(Color.parseColor("#e3e3e3"));
        RelativeLayout.LayoutParams horizontal1LayoutParams = new RelativeLayout.LayoutParams(mLayoutItemWidth, 1);
        addView(horizontal1, horizontal1LayoutParams);

        mPawEdit = new EditAndImgLayout(mContext);
        LayoutParams mPawEditParams = new LayoutParams(mLayoutItemWidth, height);
        mPawEdit.setIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_paw"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_phone_pwd")))
                .setIsShowClear(true)
                .setHeight(height)
                .setLayoutWidth(mLayoutWidth)
                .build();

        addView(mPawEdit, mPawEditParams);

        View horizontal2 = new View(mContext);
        horizontal2.setBackgroundColor(Color.parseColor("#e3e3e3"));
        RelativeLayout.LayoutParams horizontal2LayoutParams = new RelativeLayout.LayoutParams(mLayoutItemWidth, 1);
        addView(horizontal2, horizontal2LayoutParams);

        ElevationButton confirmButton = new ElevationButton(mContext);
        confirmButton.setLayoutWidth(mLayoutWidth)
                .setLayoutHeight(mLayoutHeight)
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_space_confirm")))
                .build();
        // MATCH_PARENT, so the button spans the whole panel rather than the 83% width of the rows.
        LayoutParams mConfirmButtonParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (mLayoutHeight * 0.18));
        mConfirmButtonParams.topMargin = (int) (mLayoutHeight * 0.07);
        addView(confirmButton, mConfirmButtonParams);

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mForgetCallback != null) {
                    // Passes the current phone, code and password texts as they stand, empty ones
                    // included.
                    mForgetCallback.onConfirm(v, mPhoneEdit.getEditText(), mAuthCodeEdit.getEditText(), mPawEdit.getEditText());
                }
            }
        });

        return this;
    }

    public EditAndImgLayout getPhoneEdit() {
        return mPhoneEdit;
    }

    public EditAndImgLayout getAuthCodeEdit() {
        return mAuthCodeEdit;
    }

    public TextView getSendCode() {
        return mSendCode;
    }

    public ForgetView setCallback(ForgetCallback mForgetCallback) {
        this.mForgetCallback = mForgetCallback;
        return this;
    }

    /**
     * Empties the text of the three inputs; the send-code label and the callback are left
     * unchanged.
     */
    public void resetView() {
        if (mPhoneEdit != null) {
            mPhoneEdit.setEditText("");
        }
        if (mAuthCodeEdit != null) {
            mAuthCodeEdit.setEditText("");
        }
        if (mPawEdit != null) {
            mPawEdit.setEditText("");
        }
    }
}

/*
 * Builds a login-choice card in code: a top strip, a title bar without cancel, a default avatar
 * image, a one-key register-and-login button and an "other login" text link. init() creates and
 * adds the children in that vertical order. It sizes each child from mDevicesWHPercent, with width
 * at index 0 and height at index 1. The two clickable views forward to SelectLoginCallback, which
 * is read at click time, so setCallback may run before or after init; with no callback set, clicks
 * do nothing.
 */
package com.valtavo.msdk.custom.game.def;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.SelectLoginCallback;
import com.valtavo.msdk.custom.view.ElevationButton;
import com.valtavo.msdk.custom.view.TitleView;
import com.valtavo.msdk.util.XiPuUtil;

/**
 * 功能描述：选择登录界面
 */

public class SelectLoginView extends BaseLinearLayout {
    /**
     * May stay null; the button and the link both check it before calling.
     */
    private SelectLoginCallback mSelectLoginViewCallback;

    public SelectLoginView(Context context) {
        super(context, BaseSize.XP);
    }

    public SelectLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, BaseSize.XP);
    }

    public SelectLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.XP);
    }

    @Override
    public LinearLayout init() {
        //设置最外层居中显示
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext,"drawable","xp_round_bg_white"));
        setOrientation(VERTICAL);

        //------------------该控件居中显示---------------------
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mDevicesWHPercent[0], mDevicesWHPercent[1]);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);

        //-------------------------头部视图-------------------
        View topView = new View(mContext);
        topView.setBackgroundResource(XiPuUtil.selectFindRes(mContext,"drawable","xp_bg_login_top_view"));
        // Example: height 600 gives a 24 px top strip.
        addView(topView, new LinearLayout.LayoutParams(mDevicesWHPercent[0], (int) (mDevicesWHPercent[1] * 0.04)));
        //-------------------------头部管理-------------------
        TitleView titleView = new TitleView(mContext);
        // Cancel is always hidden on this card, so there is no way to close it from the title bar.
        titleView.setShowCancel(false)
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_login")))
                .setLayoutWidth(mDevicesWHPercent[0])
                .setLayoutHeight(mDevicesWHPercent[1]);
        addView(titleView.build());

        //================================用户头像视图=====================
        ImageView imageView = new ImageView(mContext);

        imageView.setImageResource(XiPuUtil.selectFindRes(mContext,"mipmap","xp_icon_user_img"));
        // Both sides come from the width, so the avatar is square. Example: width 800 gives 155 x
        // 155 px.
        LayoutParams imageParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.194),
                (int) (mDevicesWHPercent[0] * 0.194));

        // Example: height 600 gives a 39 px gap above the avatar.
        imageParams.topMargin = (int) (mDevicesWHPercent[1] * 0.066);
        addView(imageView, imageParams);

        ElevationButton registerButton = new ElevationButton(mContext);
        // Example: width 800 gives 36 px button text.
        registerButton.setLayoutWidth(mDevicesWHPercent[0])
                .setLayoutHeight(mDevicesWHPercent[1])
                .setTextSize((int) (mDevicesWHPercent[0] * 0.045))
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_register_one_key_login")))
                .build();
        // Example: height 600 gives a 108 px tall button with a 48 px top margin.
        LayoutParams registerButtonParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (mDevicesWHPercent[1] * 0.18));
        registerButtonParams.topMargin = (int) (mDevicesWHPercent[1] * 0.08);
        addView(registerButton, registerButtonParams);

        registerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mSelectLoginViewCallback != null) {
                    // Passes the clicked button along with the event.
                    mSelectLoginViewCallback.onOneKeyRegister(v);
                }
            }
        });
        //其他登录方式
        TextView otherLoginView = new TextView(mContext);
        otherLoginView.setIncludeFontPadding(false);
        otherLoginView.setGravity(Gravity.CENTER);
        otherLoginView.setText(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_other_login")));
        // Example: width 800 gives 33 px text.
        int etSize = (int) (mDevicesWHPercent[0] * 0.042);
        otherLoginView.setTextSize(TypedValue.COMPLEX_UNIT_PX, etSize);
        otherLoginView.setTextColor(Color.parseColor("#666666"));
        // Example: height 600 gives 18 px of vertical padding and 36 px of horizontal padding,
        // which enlarges the tap area around the text.
        int padding = (int) (mDevicesWHPercent[1] * 0.03);
        otherLoginView.setPadding(padding * 2, padding, padding * 2, padding);
        otherLoginView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectLoginViewCallback != null) {
                    mSelectLoginViewCallback.onOther(v);
                }
            }
        });
        // Added with default layout params, so the link keeps its text size plus padding and sits
        // centered by the card's horizontal gravity.
        addView(otherLoginView);


        // Returns the card itself, with all children attached.
        return this;
    }

    /**
     * Replaces any earlier callback and returns this for chaining.
     */
    public SelectLoginView setCallback(SelectLoginCallback selectLoginViewCallback) {
        mSelectLoginViewCallback = selectLoginViewCallback;
        return this;
    }

}

/*
 * Lists saved accounts as rows inside a scroll view and reports taps on a row, or on its delete
 * icon, to one listener along with that row's account. The setters only store values and return
 * the view for chaining. Nothing is drawn until build, which reads the size and the list, so both
 * must be set first. Each build clears the inner column before adding rows, so calling it again
 * after the list changes redraws the list without duplicate rows.
 */
package com.valtavo.msdk.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuAccountCallBack;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.util.XiPuUtil;

import java.util.List;

/**
 * The saved-account list, newest first: a row per account with a delete icon. build() redraws
 * it from the list it was given.
 */
public class AccountView extends ScrollView {
    private Context mContext;
    private int mHeight, mWidth, mLayoutWidth;
    private List<UserModel> mUserModelList;
    private XiPuAccountCallBack mXiPuAccountCallBack;
    /**
     * This is the scroll view's single child, and rows go inside it because a ScrollView holds
     * only one direct child.
     */
    private LinearLayout mListLayout;

    public AccountView(Context context) {
        super(context);
        mContext = context;
        mListLayout = new LinearLayout(context);
        mListLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mListLayout);
    }

    public AccountView setHeight(int height) {
        mHeight = height;
        return this;
    }

    public AccountView setWidth(int width) {
        mWidth = width;
        return this;
    }

    /**
     * The panel's width in pixels, for the text size.
     */
    public AccountView setLayoutWidth(int layoutWidth) {
        mLayoutWidth = layoutWidth;
        return this;
    }

    public AccountView setUserModelList(List<UserModel> userModelList) {
        mUserModelList = userModelList;
        return this;
    }

    public AccountView setXiPuAccountCallBack(XiPuAccountCallBack xiPuAccountCallBack) {
        mXiPuAccountCallBack = xiPuAccountCallBack;
        return this;
    }

    public AccountView build() {
        setLayoutParams(new RelativeLayout.LayoutParams(mWidth, mHeight));
        mListLayout.removeAllViews();
        // Four rows fill the view's height and each icon is half a row tall. For example, a height
        // of 400 gives 100-pixel rows and 50-pixel icons, and any accounts beyond four scroll.
        int rowHeight = mHeight / 4, iconSize = rowHeight / 2;
        // The loop walks the list from its end, so the last stored account is drawn at the top. An
        // empty list leaves the column empty.
        for (int i = mUserModelList.size() - 1; i >= 0; i--) {
            // The variable is final so that both click handlers below capture this row's account.
            final UserModel userModel = mUserModelList.get(i);
            LinearLayout row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // The row has a left padding of one icon size and a right padding of half that.
            row.setPadding(iconSize, 0, iconSize / 2, 0);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mXiPuAccountCallBack != null) {
                        mXiPuAccountCallBack.onAccountItemClick(userModel);
                    }
                }
            });
            TextView nameText = new TextView(mContext);
            nameText.setSingleLine();
            nameText.setText(userModel.getUsername());
            // The text size is 4% of the panel width, truncated to whole pixels; for example, a
            // panel 900 wide gives 36 px.
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mLayoutWidth * 0.04));
            nameText.setTextColor(Color.parseColor("#333333"));
            // A zero width with weight 1 lets the name take all the room the icon leaves.
            row.addView(nameText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

            ImageView deleteImg = new ImageView(mContext);
            deleteImg.setImageResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_clear"));
            // The icon has its own listener, so a tap on it reports a removal and not a row
            // selection.
            deleteImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mXiPuAccountCallBack != null) {
                        mXiPuAccountCallBack.onRemoveAccount(userModel);
                    }
                }
            });
            row.addView(deleteImg, new LinearLayout.LayoutParams(iconSize, iconSize));
            mListLayout.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
        return this;
    }
}

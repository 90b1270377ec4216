/*
 * Builds one horizontal input row from values stored by chained setters. build reads all of them,
 * so the setters must run first. build adds, in order, the left icon, the field, and then the
 * clear and right icons if they were asked for. The getters and setEditText use the field that
 * build creates. setRightIconSelected uses the right icon, so it also needs a nonzero right icon.
 */
package com.valtavo.msdk.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtavo.msdk.callback.XiPuEditAndImgCallBack;
import com.valtavo.msdk.util.XiPuUtil;

/**
 * An input row: left icon, the field, an optional clear button and an optional right icon whose
 * selected state flips on each tap. In password mode the right icon shows and hides the password,
 * otherwise the tap goes to the listener.
 */
public class EditAndImgLayout extends LinearLayout {
    private Context mContext;
    private int mHeight, mLayoutWidth, mIcon, mRightIcon;
    private String mHint;
    /**
     * mShowPawMode sets the field's starting masking and decides what a tap on the right icon
     * does.
     */
    private boolean mIsShowClear, mShowPawMode;
    private XiPuEditAndImgCallBack mEditAndImgCallBack;
    private EditText mEditText;
    private ImageView mRightImg;

    public EditAndImgLayout(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The row's height in pixels; icons take 40% of it.
     */
    public EditAndImgLayout setHeight(int height) {
        mHeight = height;
        return this;
    }

    /**
     * The panel's width in pixels, for the text size.
     */
    public EditAndImgLayout setLayoutWidth(int layoutWidth) {
        mLayoutWidth = layoutWidth;
        return this;
    }

    public EditAndImgLayout setIcon(int icon) {
        mIcon = icon;
        return this;
    }

    public EditAndImgLayout setHint(String hint) {
        mHint = hint;
        return this;
    }

    public EditAndImgLayout setRightIcon(int rightIcon) {
        mRightIcon = rightIcon;
        return this;
    }

    public EditAndImgLayout setIsShowClear(boolean isShowClear) {
        mIsShowClear = isShowClear;
        return this;
    }

    public EditAndImgLayout setShowPawMode(boolean showPawMode) {
        mShowPawMode = showPawMode;
        return this;
    }

    public EditAndImgLayout setEditAndImgListener(XiPuEditAndImgCallBack editAndImgCallBack) {
        mEditAndImgCallBack = editAndImgCallBack;
        return this;
    }

    public EditAndImgLayout build() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The left icon is added first so it sits at the start of the row. An mIcon of 0 still
        // adds an empty icon slot.
        addIcon(mIcon);

        mEditText = new EditText(mContext);
        // With no background of its own, the field shows the row's background.
        mEditText.setBackground(null);
        // The field's left padding is a fifth of the row height; for example, a row 100 high gives
        // 20 px.
        mEditText.setPadding(mHeight / 5, 0, 0, 0);
        mEditText.setSingleLine();
        mEditText.setHint(mHint);
        mEditText.setHintTextColor(Color.parseColor("#bbbbbb"));
        mEditText.setTextColor(Color.parseColor("#333333"));
        // This uses the same 4%-of-panel-width text size as the account list rows.
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mLayoutWidth * 0.04));
        if (mShowPawMode) {
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // A zero width with weight 1 makes the field fill whatever space the icons leave.
        LayoutParams editParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        editParams.weight = 1;
        addView(mEditText, editParams);

        if (mIsShowClear) {
            // Clearing only empties the field; the listener is not told.
            addIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_clear")).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditText.setText("");
                }
            });
        }
        // A value of 0 means there is no right icon, and mRightImg then stays null.
        if (mRightIcon != 0) {
            mRightImg = addIcon(mRightIcon);
            mRightImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected state flips first, and the new state drives the branch below:
                    // selected means the password is shown as plain text.
                    v.setSelected(!v.isSelected());
                    if (mShowPawMode) {
                        // HideReturnsTransformationMethod shows the characters, while
                        // PasswordTransformationMethod masks them.
                        mEditText.setTransformationMethod(v.isSelected() ? HideReturnsTransformationMethod.getInstance()
                                : PasswordTransformationMethod.getInstance());
                        // Moves the cursor after the last character once the display mode changes.
                        mEditText.setSelection(mEditText.length());
                    } else if (mEditAndImgCallBack != null) {
                        mEditAndImgCallBack.onMenuClick(v);
                    }
                }
            });
        }
        return this;
    }

    /**
     * Adds a square icon at the current end of the row and returns it so the caller can attach a
     * listener.
     */
    private ImageView addIcon(int res) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(res);
        // Icons are 40% of the row height, with a left margin of a quarter of that. For example, a
        // row 100 high gives 40 px icons spaced 10 px apart.
        int size = (int) (mHeight * 0.4);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = size / 4;
        addView(imageView, params);
        return imageView;
    }

    public String getEditText() {
        return mEditText.getText().toString();
    }

    public EditAndImgLayout setEditText(String text) {
        mEditText.setText(text);
        return this;
    }

    public EditText getEditView() {
        return mEditText;
    }

    /**
     * Only the icon's state changes here; the field's masking is left as it is.
     */
    public void setRightIconSelected(boolean selected) {
        mRightImg.setSelected(selected);
    }
}

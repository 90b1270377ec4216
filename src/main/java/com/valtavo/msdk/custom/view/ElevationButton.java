package com.valtavo.msdk.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavo.msdk.util.XiPuUtil;

/**
 * A raised button as wide as the panel's input rows, centred in its own row. Taps are taken by
 * this layout; the button face shows its pressed state.
 */
public class ElevationButton extends LinearLayout {
    private Context mContext;
    private int mLayoutWidth, mLayoutHeight, mTextSize;
    private String mText;

    public ElevationButton(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The panel's width and height in pixels.
     */
    public ElevationButton setLayoutWidth(int layoutWidth) {
        mLayoutWidth = layoutWidth;
        return this;
    }

    public ElevationButton setLayoutHeight(int layoutHeight) {
        mLayoutHeight = layoutHeight;
        return this;
    }

    /**
     * Text size in pixels; without it 4.5% of the panel's width.
     */
    public ElevationButton setTextSize(int textSize) {
        mTextSize = textSize;
        return this;
    }

    public ElevationButton setText(String text) {
        mText = text;
        return this;
    }

    public ElevationButton build() {
        setGravity(Gravity.CENTER);
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setText(mText);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize > 0 ? mTextSize : (int) (mLayoutWidth * 0.045));
        textView.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_selector_button"));
        textView.setDuplicateParentStateEnabled(true);
        textView.setElevation(mLayoutHeight * 0.015f);
        LayoutParams params = new LayoutParams((int) (mLayoutWidth * 0.83), LayoutParams.MATCH_PARENT);
        params.topMargin = params.bottomMargin = (int) (mLayoutHeight * 0.025);
        addView(textView, params);
        return this;
    }
}

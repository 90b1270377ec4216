/*
 * Builds a panel's title row, sized from the panel dimensions given to its chained setters. The
 * title text is centred and a square close area is pinned to the right edge. Taps on the title and
 * on the close area go to two separate listeners, and each listener is optional. build reads every
 * stored value, so the setters run before it, and getCancelLayout returns null until build has
 * run.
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
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuTitleClickCallBack;
import com.valtavo.msdk.callback.XiPuTitleViewCallBack;
import com.valtavo.msdk.util.XiPuUtil;

/**
 * A panel's title row: the title centred and a cancel area at the right end.
 */
public class TitleView extends RelativeLayout {
    private Context mContext;
    private String mTitle;
    private boolean mShowCancel;
    private int mLayoutWidth, mLayoutHeight;
    private XiPuTitleViewCallBack mTitleViewCallBack;
    private XiPuTitleClickCallBack mTitleClickCallBack;
    private LinearLayout mCancelLayout;

    public TitleView(Context context) {
        super(context);
        mContext = context;
    }

    public TitleView setTitle(String title) {
        mTitle = title;
        return this;
    }

    public TitleView setShowCancel(boolean showCancel) {
        mShowCancel = showCancel;
        return this;
    }

    /**
     * The panel's width and height in pixels; the row takes 14% of the height.
     */
    public TitleView setLayoutWidth(int layoutWidth) {
        mLayoutWidth = layoutWidth;
        return this;
    }

    public TitleView setLayoutHeight(int layoutHeight) {
        mLayoutHeight = layoutHeight;
        return this;
    }

    public TitleView setTitleViewListener(XiPuTitleViewCallBack titleViewCallBack) {
        mTitleViewCallBack = titleViewCallBack;
        return this;
    }

    public TitleView setTitleClickListener(XiPuTitleClickCallBack titleClickCallBack) {
        mTitleClickCallBack = titleClickCallBack;
        return this;
    }

    public TitleView build() {
        // The row height is 14% of the panel height, truncated; for example, a panel 675 high
        // gives a 94-pixel row.
        int height = (int) (mLayoutHeight * 0.14);
        // The row is sized for a LinearLayout parent and is as wide as the panel.
        setLayoutParams(new LinearLayout.LayoutParams(mLayoutWidth, height));

        TextView titleText = new TextView(mContext);
        titleText.setIncludeFontPadding(false);
        titleText.setText(mTitle);
        // The title text size is 5% of the panel width; for example, a panel 900 wide gives 45 px.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mLayoutWidth * 0.05));
        titleText.setTextColor(Color.parseColor("#333333"));
        // The bold look comes from the paint, so no bold typeface is needed.
        titleText.getPaint().setFakeBoldText(true);
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTitleClickCallBack != null) {
                    mTitleClickCallBack.onClick(v);
                }
            }
        });
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        mCancelLayout = new LinearLayout(mContext);
        mCancelLayout.setGravity(Gravity.CENTER);
        // When it is not wanted, the close area is hidden with GONE but still built, so the host
        // can reach it through getCancelLayout.
        mCancelLayout.setVisibility(mShowCancel ? VISIBLE : GONE);
        ImageView cancelImg = new ImageView(mContext);
        cancelImg.setImageResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_close"));
        // The close icon is half the row height and sits centred in a square as tall as the row;
        // for example, a 94-pixel row gives a 47-pixel icon.
        mCancelLayout.addView(cancelImg, new LinearLayout.LayoutParams(height / 2, height / 2));
        // The whole square takes the tap, not just the icon inside it.
        mCancelLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTitleViewCallBack != null) {
                    mTitleViewCallBack.onCancel();
                }
            }
        });
        LayoutParams cancelParams = new LayoutParams(height, height);
        // The close area is pinned to the right edge, and the title's centring does not take it
        // into account.
        cancelParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mCancelLayout, cancelParams);
        return this;
    }

    public LinearLayout getCancelLayout() {
        return mCancelLayout;
    }
}

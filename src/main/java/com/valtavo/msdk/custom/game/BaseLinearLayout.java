package com.valtavo.msdk.custom.game;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

/**
 * A login panel. mDevicesWHPercent is its {width, height} in pixels: 90% of the screen's shorter
 * side wide, and as high as its BaseSize type says. init() builds the panel and returns it.
 */
public abstract class BaseLinearLayout extends LinearLayout {
    protected Context mContext;
    protected int[] mDevicesWHPercent;

    public BaseLinearLayout(Context context, int sizeType) {
        super(context);
        initSize(context, sizeType);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int sizeType) {
        super(context, attrs);
        initSize(context, sizeType);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int sizeType) {
        super(context, attrs, defStyleAttr);
        initSize(context, sizeType);
    }

    private void initSize(Context context, int sizeType) {
        mContext = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * 0.9);
        mDevicesWHPercent = new int[]{width, (int) (width * (sizeType == BaseSize.XP_BH ? 0.9 : 0.75))};
    }

    public abstract LinearLayout init();
}

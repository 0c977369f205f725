package com.meishu.sdk.meishu_ad.draw;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meishu.sdk.core.ad.draw.DrawAdListener;

/**
 * The draw ad's root: tells its listener of the exposure when it is attached to a window and
 * visible, and passes each change of its window's visibility on.
 */
public class MeishuDrawRootView extends FrameLayout {

    private DrawAdListener adListener;
    private OnVisibilityChangeListener onVisibilityChangeListener;

    public MeishuDrawRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(DrawAdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener onVisibilityChangeListener) {
        this.onVisibilityChangeListener = onVisibilityChangeListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adListener != null && getVisibility() == VISIBLE) {
            adListener.onAdExposure();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (onVisibilityChangeListener != null) {
            onVisibilityChangeListener.onVisibility(visibility);
        }
    }

    public interface OnVisibilityChangeListener {

        void onVisibility(int visibility);
    }
}

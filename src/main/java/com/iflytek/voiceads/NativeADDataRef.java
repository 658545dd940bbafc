package com.iflytek.voiceads;

import android.view.View;

/**
 * One native ad as the app sees it.
 */
public abstract class NativeADDataRef {
    public abstract String getTitle();

    public abstract String getSubTitle();

    public abstract String getIcon();

    public abstract String getImage();

    /**
     * Report displays and clicks with the view that shows this particular ad.
     */
    public abstract boolean onExposured(View view);

    public abstract boolean onClicked(View view);
}

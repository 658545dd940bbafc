/*
 * Builds the overlay drawn over a video ad: a close button, a remaining-time label, a details
 * label, a loading spinner and an orientation toggle, each optional. The setXEnabled methods
 * replace an element with a new view or with null. layoutChildren runs on attach and adds only the
 * non-null elements, so enable settings and icon resources take effect only if set before the
 * overlay is attached. VideoAdView drives it, hiding the spinner and showing the details label
 * once the video is prepared. release drops all view references.
 */
package com.iflytek.voiceads.videoad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.voiceads.callback.AdCloseListener;
import com.iflytek.voiceads.image.cache.CacheConfig;
import com.iflytek.voiceads.image.cache.ImageLoader;

public class VideoAdViewController extends RelativeLayout {

    ImageView closeButton;
    private TextView infoView;
    private TextView detailView;
    ImageView orientationButton;
    private View progressView;
    Context context;
    AdCloseListener closeListener;
    int portraitIconRes;
    int landscapeIconRes;
    private String closeIconUrl;
    private int closeIconRes;

    private float density;
    private int margin;
    private int iconSize;

    public VideoAdViewController(Context context, AdCloseListener close) {
        super(context);

        this.context = context;
        infoView = new TextView(context);
        detailView = new TextView(context);
        progressView = new ProgressBar(context);
        // The close button and orientation toggle start disabled, while the info, detail and
        // progress views start enabled.
        setCloseButtonEnabled(false);
        setOrientationEnabled(false);

        this.closeListener = close;

        infoView.setTextColor(Color.GRAY);
        detailView.setText(">了解详情");
        detailView.setTextColor(Color.GREEN);

        // Sizes scale with screen density: at density 2.0, icons are 50 px square and the margin
        // is 15 px.
        density = getResources().getDisplayMetrics().density;
        iconSize = (int) (25 * density);
        margin = (int) (0.3 * iconSize);
    }

    private void downloadCloseIcon(String url) {
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.setUrl(url);
        cacheConfig.setStorageLocation(CacheConfig.StorageLocation.INTERNAL_CACHE);
        // Loading is handed to ImageLoader with an internal cache, and CloseIconLoadListener
        // receives the result.
        new ImageLoader(context, cacheConfig).loadImage(new CloseIconLoadListener(this));
    }

    private void addInfoView() {
        if (infoView == null) {
            return;
        }
        LayoutParams infoParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoParam.topMargin = margin;
        infoParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Six margins from the right keep the label clear of the close button, which sits one
        // margin from the right and is iconSize wide. At density 2.0 that is 90 px, against the
        // button's span of 15 to 65 px.
        infoParam.rightMargin = margin * 6;
        addView(infoView, infoParam);
    }

    private void addProgressView() {
        if (progressView == null) {
            return;
        }
        LayoutParams infoParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(progressView, infoParam);
    }

    private void addDetailView() {
        if (detailView == null) {
            return;
        }
        LayoutParams infoParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        infoParam.rightMargin = margin * 6;
        infoParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        infoParam.bottomMargin = margin;
        addView(detailView, infoParam);
        // Hidden until VideoAdView's prepared listener makes it visible.
        detailView.setVisibility(View.GONE);
    }

    /**
     * 添加横竖屏切换按钮
     */
    private void addOrientationButton() {
        if (orientationButton == null) {
            return;
        }
        LayoutParams orientationParam = new LayoutParams(iconSize, iconSize);
        orientationParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        orientationParam.bottomMargin = margin;
        orientationParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        orientationParam.rightMargin = margin;
        addView(orientationButton, orientationParam);
        // The initial icon is the portrait resource, so setIconResources must run before attach
        // for it to apply.
        orientationButton.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), portraitIconRes));
        orientationButton.setOnClickListener(new OrientationToggleListener(this));
    }

    public void layoutChildren() {
        // The order of adding sets the drawing order, since later children draw above earlier
        // ones.
        addCloseButton();
        addProgressView();
        addInfoView();
        addDetailView();
        addOrientationButton();
    }

    public void setProgressVisibility(int visibility) {
        if (progressView != null) {
            progressView.setVisibility(visibility);
        }
    }

    /**
     * These resource ids are read by addOrientationButton and by the toggle listener on each tap.
     */
    public void setIconResources(int portrait, int landscape) {
        portraitIconRes = portrait;
        landscapeIconRes = landscape;
    }

    public void setProgressView(View view) {
        // The caller's view replaces the default spinner and is hidden the same way once the video
        // is prepared.
        setProgressEnabled(false);
        progressView = view;
    }

    public void setInfoText(String text) {
        if (infoView != null) {
            infoView.setText(text);
        }
    }

    public void setCloseButtonEnabled(boolean enabled) {
        closeButton = !enabled ? null : new ImageView(getContext());
    }

    public void addCloseButton() {
        if (closeButton == null) {
            return;
        }
        LayoutParams closeParam = new LayoutParams(iconSize, iconSize);
        closeParam.topMargin = margin;
        closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParam.rightMargin = margin;
        addView(closeButton, closeParam);
        closeButton.setOnClickListener(new CloseClickListener(this));
        refreshCloseIcon();
    }

    public void setDetailVisibility(int visibility) {
        if (detailView != null) {
            detailView.setVisibility(visibility);
        }
    }

    public void setCloseIconUrl(String iconUrl) {
        closeIconUrl = iconUrl;
    }

    public void setInfoEnabled(boolean enabled) {
        infoView = !enabled ? null : new TextView(getContext());
    }

    public void refreshCloseIcon() {
        if (closeButton == null) {
            return;
        }
        // An icon that is already set is kept, so repeated refreshes do nothing. A nonzero
        // resource id takes precedence over downloading from closeIconUrl.
        if (closeButton.getDrawable() != null) {
            return;
        }
        if (closeIconRes != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), closeIconRes);
            closeButton.setImageBitmap(bitmap);
        } else {
            downloadCloseIcon(closeIconUrl);
        }
    }

    public void setCloseIconRes(int res) {
        closeIconRes = res;
    }

    public void setDetailEnabled(boolean enabled) {
        detailView = !enabled ? null : new TextView(getContext());
    }

    /**
     * Only references are dropped. After this, refreshCloseIcon and the add methods return early
     * because their views are null.
     */
    public void release() {
        context = null;
        infoView = null;
        closeListener = null;
        progressView = null;
        closeButton = null;
        detailView = null;
        orientationButton = null;
    }

    public void setOrientationEnabled(boolean enabled) {
        // Enabling always creates a new ImageView, so any icon or click listener on the previous
        // one is discarded.
        orientationButton = !enabled ? null : new ImageView(getContext());
    }

    public void setProgressEnabled(boolean enabled) {
        progressView = !enabled ? null : new ProgressBar(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        layoutChildren();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Children are removed on detach so the next attach can add them again without duplicates.
        removeAllViews();
        super.onDetachedFromWindow();
    }
}

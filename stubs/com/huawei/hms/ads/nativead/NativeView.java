// Stand-in for the Huawei Ads SDK (not rebuilt): the layout that holds an ad's views. Binding an ad
// reports its impression; a tap on the view or its call-to-action reports its click.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeView extends FrameLayout {
    private View titleView;
    private View descriptionView;
    private View adSourceView;
    private View imageView;
    private MediaView mediaView;
    private View callToActionView;

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        OnClickListener click = v -> nativeAd.adListener.onAdClicked();
        setOnClickListener(click);
        if (callToActionView != null) {
            callToActionView.setOnClickListener(click);
        }
        // The impression fires as soon as the ad is bound here, while the Huawei SDK reports it
        // only once the ad is actually on screen.
        nativeAd.adListener.onAdImpression();
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getDescriptionView() {
        return descriptionView;
    }

    public void setDescriptionView(View descriptionView) {
        this.descriptionView = descriptionView;
    }

    public View getAdSourceView() {
        return adSourceView;
    }

    public void setAdSourceView(View adSourceView) {
        this.adSourceView = adSourceView;
    }

    public View getImageView() {
        return imageView;
    }

    public void setImageView(View imageView) {
        this.imageView = imageView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }
}

/*
 * Inflates one of five native-ad layouts into a NativeView and fills it from a NativeAd. Each
 * public method only chooses the layout and the image slots, and bindAdView does the shared work.
 * Optional views that a layout lacks are skipped. The given image slots and the ad_close control
 * are looked up without a null check, so every layout must contain them. Closing is left to the
 * caller through NativeAdClick.onAdClose.
 */
package com.velvanix.huawei.boot.ad.nativeAd;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;
import com.velvanix.huawei.boot.R;

import java.util.List;

/**
 * 按素材类型渲染原生插屏
 */
public class NativeViewFactory {

    public static View createImageOnlyAdView(NativeAd nativeAd, ViewGroup parentView, NativeAdClick adViewClick) {
        return bindAdView(R.layout.native_image_only_ad, nativeAd, parentView, adViewClick, R.id.iv_ad_subject);
    }

    public static View createMediumAdView(NativeAd nativeAd, ViewGroup parentView, NativeAdClick adViewClick) {
        return bindAdView(R.layout.native_medium_ad, nativeAd, parentView, adViewClick, R.id.iv_ad_subject);
    }

    public static View createSmallImageAdView(NativeAd nativeAd, ViewGroup parentView, NativeAdClick adViewClick) {
        return bindAdView(R.layout.native_small_image_ad, nativeAd, parentView, adViewClick, R.id.iv_ad_subject);
    }

    /**
     * Three slots are filled from images 0, 1 and 2 in order, so an ad with one image gets the
     * default picture in the second and third.
     */
    public static View createThreeImagesAdView(NativeAd nativeAd, ViewGroup parentView, NativeAdClick adViewClick) {
        return bindAdView(R.layout.native_three_images_ad, nativeAd, parentView, adViewClick, R.id.iv_ad_subject,
                R.id.iv_ad_image2, R.id.iv_ad_image3);
    }

    public static View createAppDownloadButtonAdView(NativeAd nativeAd, ViewGroup parentView, NativeAdClick adViewClick) {
        return bindAdView(R.layout.native_app_download_ad, nativeAd, parentView, adViewClick, R.id.iv_ad_subject);
    }

    /**
     * Registers and fills the template's views (a video replaces the first image), then binds the ad.
     */
    private static View bindAdView(int layoutId, NativeAd nativeAd, ViewGroup parentView, NativeAdClick adViewClick,
                                   int... imageIds) {
        // attachToRoot is false, so parentView only supplies the context and layout params and the
        // caller must add the returned view; the layout's root must be a NativeView for the cast
        // to succeed.
        NativeView nativeView = (NativeView) LayoutInflater.from(parentView.getContext())
                .inflate(layoutId, parentView, false);
        TextView title = nativeView.findViewById(R.id.ad_title);
        if (null != title) {
            nativeView.setTitleView(title);
            title.setText(nativeAd.getTitle());
        }
        TextView desc = nativeView.findViewById(R.id.ad_desc);
        if (null != desc) {
            nativeView.setDescriptionView(desc);
            desc.setText(nativeAd.getDescription());
        }
        MediaView mediaView = nativeView.findViewById(R.id.iv_ad_video);
        // A layout without a MediaView counts as having no video, so its first image stays visible
        // even for a video ad.
        boolean hasVideo = null != mediaView && nativeAd.getVideoOperator().hasVideo();
        if (null != mediaView) {
            nativeView.setMediaView(mediaView);
            mediaView.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        List<Image> images = nativeAd.getImages();
        for (int i = 0; i < imageIds.length; i++) {
            ImageView imageView = nativeView.findViewById(imageIds[i]);
            // Slot i takes image i, and a missing entry or a null drawable falls back to
            // aap_ad_default: images [A, image without drawable] on three slots give A, default,
            // default.
            Drawable drawable = images != null && images.size() > i ? images.get(i).getDrawable() : null;
            imageView.setImageDrawable(drawable != null ? drawable
                    : parentView.getContext().getResources().getDrawable(R.drawable.aap_ad_default));
            // Only the first slot is registered with the NativeView and hidden for video; the
            // other slots stay visible.
            if (i == 0) {
                nativeView.setImageView(imageView);
                imageView.setVisibility(hasVideo ? View.GONE : View.VISIBLE);
            }
        }
        View download = nativeView.findViewById(R.id.ad_download);
        if (null != download) {
            // It is registered before setNativeAd below, which binds the ad to the views
            // registered so far.
            nativeView.setCallToActionView(download);
        }
        nativeView.findViewById(R.id.ad_close).setOnClickListener(v -> adViewClick.onAdClose());
        nativeView.setNativeAd(nativeAd);
        return nativeView;
    }
}

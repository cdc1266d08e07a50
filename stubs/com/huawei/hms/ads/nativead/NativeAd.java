// Stand-in for the Huawei Ads SDK (not rebuilt): one native ad, made by its caller from its
// creative type, texts, images and whether it has video, and handed to NativeAdLoader.serve.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.Image;

import java.util.List;

public class NativeAd {
    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public class VideoOperator {
        public boolean hasVideo() {
            return hasVideo;
        }
    }

    public static class MediaContent {
    }

    private final int creativeType;
    private final String title;
    private final String description;
    private final String adSource;
    private final List<Image> images;
    private final boolean hasVideo;
    AdListener adListener = new AdListener();
    private DislikeAdListener dislikeAdListener;

    public NativeAd(int creativeType, String title, String description, String adSource, List<Image> images,
                    boolean hasVideo) {
        this.creativeType = creativeType;
        this.title = title;
        this.description = description;
        this.adSource = adSource;
        this.images = images;
        this.hasVideo = hasVideo;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAdSource() {
        return adSource;
    }

    public List<Image> getImages() {
        return images;
    }

    public VideoOperator getVideoOperator() {
        return new VideoOperator();
    }

    public MediaContent getMediaContent() {
        return hasVideo ? new MediaContent() : null;
    }

    public void setDislikeAdListener(DislikeAdListener dislikeAdListener) {
        this.dislikeAdListener = dislikeAdListener;
    }

    // The user's "not interested" choice in the ad's choices.
    public void dislike() {
        if (dislikeAdListener != null) {
            dislikeAdListener.onAdDisliked();
        }
    }

    // A released ad reports nothing more.
    public void destroy() {
        adListener = new AdListener();
        dislikeAdListener = null;
    }
}

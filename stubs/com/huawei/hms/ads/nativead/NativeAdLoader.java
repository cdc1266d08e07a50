// Stand-in for the Huawei Ads SDK (not rebuilt): serves, per ad id and in order, only the ads its
// caller handed to serve(); with none left the load fails with NO_AD. Results come on the main looper. No network.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class NativeAdLoader {
    public static final int NO_AD = 204;
    private static final Map<String, Queue<NativeAd>> ADS = new HashMap<>();
    private final Builder builder;

    private NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    public static synchronized void serve(String adId, NativeAd nativeAd) {
        ADS.computeIfAbsent(adId, id -> new ArrayDeque<>()).add(nativeAd);
    }

    /**
     * The AdParam is ignored here, unlike in the Huawei SDK, which sends it with the ad request.
     */
    public void loadAd(AdParam adParam) {
        NativeAd nativeAd;
        synchronized (NativeAdLoader.class) {
            nativeAd = ADS.getOrDefault(builder.adId, new ArrayDeque<>()).poll();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeAd == null) {
                builder.adListener.onAdFailed(NO_AD);
                return;
            }
            nativeAd.adListener = builder.adListener;
            builder.adListener.onAdLoaded();
            builder.loadedListener.onNativeAdLoaded(nativeAd);
        });
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener = new AdListener();

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener loadedListener) {
            this.loadedListener = loadedListener;
            return this;
        }

        public Builder setAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        /**
         * The options are dropped here, while the Huawei SDK applies them to the ads it loads.
         */
        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}

/*
 * Shows a full-window native splash ad with a five-second skip countdown. load checks its
 * arguments, arms a six-second fallback close on the main-thread handler and hands the request to
 * a TaskManager worker. A loaded ad is kept in mNativeAd and passed to showAd, which inflates the
 * splash layout, binds the ad's assets, starts the countdown and attaches the layout to the
 * window's decor view. The countdown end, the skip label and an ad click all call destroy, which
 * releases the ad and detaches the layout.
 */
package com.velvanix.huawei.boot.ad.nativeAd;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.event.report.AdEventReportUtils;
import com.eventapi.report.EventApiType;
import com.eventapi.report.EventUtils;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.velvanix.huawei.boot.R;
import com.velvanix.huawei.boot.utils.ApplicationUtils;
import com.velvanix.huawei.boot.utils.CommUtils;
import com.velvanix.huawei.boot.utils.LogUtils;
import com.xyz.network.task.TaskManager;
import com.xyz.network.task.Worker;

import java.util.List;

/**
 * 原生开屏广告
 */
public class NativeAdSplashManager {
    private static String TAG = "NativeAdSplashManager";
    private static volatile NativeAdSplashManager mInstance;
    /**
     * Inflated splash layout currently attached to the decor view; showAd replaces it, and destroy
     * detaches it and clears the field.
     */
    private View convertView;
    private NativeAd mNativeAd;
    /**
     * Message code for one countdown tick; the handler ignores every other code.
     */
    private static final int AD_CLOSE = 100;
    private FrameLayout adContent;
    private TextView tvClose;
    /**
     * Callback of the ad being shown. showAd stores it so that the countdown end can report
     * onAdClose, and destroy does not clear it.
     */
    private NativeAdCallBack mNativeAdShowListener;
    /**
     * Seconds left on the skip countdown. Each AD_CLOSE tick decrements it, and showAd resets
     * it.
     */
    private int JUMP_TIME = 5;
    /**
     * Runs on the main looper, so the label is updated on the UI thread. With JUMP_TIME reset to 5
     * and the first tick sent at once, the ticks show 5s, 4s, 3s, 2s and 1s one second apart,
     * decrementing after each. The sixth tick, about five seconds in, finds 0. It clears every
     * pending message, which cancels the load fallback if it has not fired yet, then reports the
     * close and destroys the ad.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == AD_CLOSE) {
                if (JUMP_TIME > 0) {
                    tvClose.setText("跳过(" + JUMP_TIME + "s)");
                    mHandler.sendEmptyMessageDelayed(AD_CLOSE, 1000);
                    JUMP_TIME--;
                } else {
                    mHandler.removeCallbacksAndMessages(null);
                    if (mNativeAdShowListener != null) {
                        mNativeAdShowListener.onAdClose();
                    }
                    destroy();
                }
            }
        }
    };

    /**
     * Same double-checked locking singleton; the handler and all fields are shared by every load.
     */
    public static NativeAdSplashManager getInstance() {
        if (mInstance == null) {
            synchronized (NativeAdSplashManager.class) {
                if (mInstance == null) {
                    mInstance = new NativeAdSplashManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * @param activity
     * @param adId        广告id
     * @param callBack    回调
     */
    public synchronized void load(Activity activity, String adId, String adFrom, final NativeAdCallBack callBack) {
        // With no activity or an empty ad id, nothing is requested and onFailed is reported at
        // once on the calling thread. The fallback is armed only when there is a callback to call.
        if (activity != null && !TextUtils.isEmpty(adId)) {
            if (callBack != null) {
                // This fallback fires 6000 ms after load() unless onFailed or onAdClose came first.
                mHandler.postDelayed(callBack::onAdClose, 6000);
            }
            // The loader is built and the request sent inside a TaskManager Worker; the listeners
            // capture the activity, ad id and callback of this call.
            TaskManager.getInstance().run(new Worker() {
                @Override
                public void work() {
                    NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, adId);
                    builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            //广告加载成功回调
                            LogUtils.e(TAG, "onAdLoadSuccess");
                            // mNativeAd must be set before showAd, which reads the ad from that
                            // field rather than from a parameter. A null ad shows nothing, but
                            // load success is still reported.
                            if (nativeAd != null) {
                                mNativeAd = nativeAd;
                                showAd(activity, callBack);
                            }
                            AdEventReportUtils.requestSuccessNativeAd(adId, adFrom);
                            EventUtils.adEventApi(ApplicationUtils.getApplication(), adId, adFrom, EventApiType.adNativeSplash, EventApiType.adLoadSuccessEvent);
                        }
                    }).setAdListener(new AdListener() {
                        @Override
                        public void onAdFailed(int errorCode) {
                            //广告加载失败
                            LogUtils.e(TAG, "onAdLoadFailed====" + errorCode);
                            // Clearing the handler cancels the fallback, so the caller gets
                            // onFailed alone and not a later onAdClose; any countdown ticks are
                            // dropped too.
                            mHandler.removeCallbacksAndMessages(null);
                            if (callBack != null) {
                                callBack.onFailed();
                            }
                            AdEventReportUtils.requestFailNativeAd(adId, adFrom, String.valueOf(errorCode));
                        }

                        @Override
                        public void onAdClicked() {
                            // Called when a user clicks an ad.
                            super.onAdClicked();
                            LogUtils.e(TAG, "onAdClick");
                            // The click releases the ad and removes the splash but leaves the
                            // handler alone, so the countdown and the fallback still run and end
                            // in onAdClose.
                            destroy();
                            AdEventReportUtils.adClickNativeAd(adId, adFrom);
                            EventUtils.adEventApi(ApplicationUtils.getApplication(), adId, adFrom, EventApiType.adNativeSplash, EventApiType.adClickEvent);

                        }

                        @Override
                        public void onAdClosed() {
                            // Called when an ad is closed.
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            LogUtils.e(TAG, "onAdShow");
                            if (callBack != null) {
                                callBack.onShow();
                            }
                            AdEventReportUtils.adExposedNativeAd(adId, adFrom);
                            EventUtils.adEventApi(ApplicationUtils.getApplication(), adId, adFrom, EventApiType.adNativeSplash, EventApiType.adShowEvent);

                        }
                    });
                    //视频相关配置 setStartMuted  " true:启动应用话静音播放, false:启动应用话播放视频不静音"
                    VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                            .setStartMuted(true)
                            .build();
                    //视频比例
                    builder.setNativeAdOptions(new NativeAdConfiguration.Builder()
                            .setVideoConfiguration(videoConfiguration)
                            .setMediaAspect(0)
                            .setChoicesPosition(2)
                            .build()).build().loadAd(new AdParam.Builder().build());
                    // Request start is reported after loadAd is issued, once for each accepted
                    // load.
                    AdEventReportUtils.requestStartNativeAd(adId, adFrom);
                    EventUtils.adEventApi(ApplicationUtils.getApplication(), adId, adFrom, EventApiType.adNativeSplash, EventApiType.adLoadEvent);
                }
            });


        } else {
            if (callBack != null) {
                callBack.onFailed();
            }
        }

    }

    private synchronized void showAd(Activity activity, NativeAdCallBack callBack) {
        // The decor view must be a FrameLayout. Any splash already attached is detached first, so
        // only one is on screen at a time.
        adContent = (FrameLayout) activity.getWindow().getDecorView();
        if (convertView != null && convertView.getParent() != null) {
            ((ViewGroup) convertView.getParent()).removeView(convertView);
            convertView = null;
        }
        // Inflated with no parent; it is attached only at the end, after every asset is bound.
        convertView = View.inflate(activity, R.layout.aap_splash_ad_layout, null);
        if (null == convertView) {
            return;
        }
        // Each optional child is registered with the NativeView only if the layout provides it.
        // Later steps read the views back from the NativeView, so an absent child is simply
        // skipped.
        NativeView nativeAdView = convertView.findViewById(R.id.native_ad_content_div);
        //关闭按钮
        tvClose = convertView.findViewById(R.id.ad_text_close);
        ImageView iv_ad_subject = convertView.findViewById(R.id.iv_ad_subject);//主图区域
        MediaView iv_ad_video = convertView.findViewById(R.id.iv_ad_video);//视频区域
        TextView iv_ad_label = convertView.findViewById(R.id.iv_ad_label);//广告标签区域
        TextView ad_desc = convertView.findViewById(R.id.ad_desc);//描述信息
        TextView ad_headline = convertView.findViewById(R.id.ad_title);//广告标题
        if (null != ad_headline) {
            nativeAdView.setTitleView(ad_headline);
        }
        if (null != ad_desc) {
            nativeAdView.setDescriptionView(ad_desc);
        }
        if (null != iv_ad_label) {
            nativeAdView.setAdSourceView(iv_ad_label);
        }
        if (null != iv_ad_subject) {
            nativeAdView.setImageView(iv_ad_subject);
        }
        if (null != iv_ad_video) {
            nativeAdView.setMediaView(iv_ad_video);
        }
        mNativeAdShowListener = callBack;

        // The countdown starts only when the layout has the skip label. Without the label, only
        // the fallback armed by load reports a close, and that fallback does not destroy the ad.
        if (null != tvClose) {
            JUMP_TIME = 5;
            mHandler.sendEmptyMessage(AD_CLOSE);
            // The label gets a click handler only when isClickSplashValid() returns false. That
            // click calls onAdClose, stops the countdown and destroys the ad.
            if (!CommUtils.isClickSplashValid()) {
                tvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.e(TAG, "adClose：关闭广告");
                        if (callBack != null) {
                            callBack.onAdClose();
                        }
                        mHandler.removeCallbacksAndMessages(null);
                        destroy();
                    }
                });
            }
        }
        // Video and image are swapped only when both views exist. A video ad shows the MediaView
        // with the ad's media content. Otherwise the first image is drawn, falling back to
        // aap_ad_default when the list is null or empty or its first drawable is null.
        if (null != nativeAdView.getMediaView() && null != nativeAdView.getImageView()) {
            boolean hasVideo = mNativeAd.getVideoOperator().hasVideo();
            if (hasVideo) {
                nativeAdView.getImageView().setVisibility(View.GONE);
                nativeAdView.getMediaView().setVisibility(View.VISIBLE);
                nativeAdView.getMediaView().setMediaContent(mNativeAd.getMediaContent());
            } else {
                nativeAdView.getImageView().setVisibility(View.VISIBLE);
                nativeAdView.getMediaView().setVisibility(View.GONE);
                List<Image> images = mNativeAd.getImages();
                if (images != null && !images.isEmpty()) {
                    Drawable drawable = images.get(0).getDrawable();
                    if (drawable != null) {
                        ((ImageView) nativeAdView.getImageView()).setImageDrawable(drawable);
                    } else {
                        ((ImageView) nativeAdView.getImageView()).setImageDrawable(activity.getResources().getDrawable(R.drawable.aap_ad_default));
                    }
                } else {
                    ((ImageView) nativeAdView.getImageView()).setImageDrawable(activity.getResources().getDrawable(R.drawable.aap_ad_default));
                }

            }
        }
        // The source label is filled only when the ad reports a source.
        if (null != nativeAdView.getAdSourceView() && null != mNativeAd.getAdSource()) {
            ((TextView) nativeAdView.getAdSourceView()).setText(mNativeAd.getAdSource());
            nativeAdView.getAdSourceView().setVisibility(mNativeAd.getAdSource() == null ? View.INVISIBLE : View.VISIBLE);
        }
        if (null != nativeAdView.getTitleView()) {
            ((TextView) nativeAdView.getTitleView()).setText(mNativeAd.getTitle());
        }
        if (null != nativeAdView.getDescriptionView()) {
            ((TextView) nativeAdView.getDescriptionView()).setText(mNativeAd.getDescription());
        }
        // The ad is bound to the NativeView after the asset views are filled. The layout is then
        // attached over the whole window with MATCH_PARENT.
        nativeAdView.setNativeAd(mNativeAd);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        adContent.removeView(convertView);
        adContent.addView(convertView, layoutParams);


    }

    /**
     * 释放资源
     */
    public synchronized void destroy() {
        // Releases the SDK ad, then detaches the layout; any exception is printed and swallowed,
        // so the caller carries on. Pending handler messages are left in place, which is why the
        // skip click and the countdown end clear them themselves.
        try {
            if (null != mNativeAd) {
                mNativeAd.destroy();
                mNativeAd = null;
            }
            if (null != convertView && null != convertView.getParent()) {
                ((ViewGroup) convertView.getParent()).removeView(convertView);
                convertView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

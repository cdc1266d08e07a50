/*
 * Loads native ads through the Huawei ads SDK and shows them centred over the Unity player of a
 * FakerActivity. loadNativeAd builds the loader, registers the listeners and reports request
 * events. When an ad arrives, showNativeAd releases the previous ad, builds a view through
 * createNativeView and puts it in a new container. destroy releases the ad and detaches its view,
 * and setBannerVisible keeps the shared banner hidden only while an ad view is up.
 */
package com.velvanix.huawei.boot.ad.nativeAd;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.event.report.AdEventReportUtils;
import com.eventapi.report.EventApiType;
import com.eventapi.report.EventUtils;
import com.fakerandroid.boot.FakerActivity;
import com.fakerandroid.boot.event.ActualTimeEventReportUtils;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.velvanix.huawei.boot.FakerApp;
import com.velvanix.huawei.boot.ad.bannerAd.BannerManager;
import com.velvanix.huawei.boot.utils.ApplicationUtils;
import com.velvanix.huawei.boot.utils.DensityTool;

/**
 * Process-wide singleton whose fields hold the ad on screen, its view and the activity it was
 * shown in; every load shares them.
 */
public class NativeAdManagers {
    private static String TAG = "NativeAdManager";
    private static volatile NativeAdManagers mInstance;
    private NativeAd globalNativeAd;
    private View nativeView;
    /**
     * Set by showNativeAd; destroy uses it to move view removal onto the UI thread, and it stays
     * null until the first ad has been shown.
     */
    private Activity activity;

    /**
     * Double-checked locking: the second check inside the lock stops two threads that both saw
     * null from each building an instance, and volatile makes the built object visible to other
     * threads.
     */
    public static NativeAdManagers getInstance() {
        if (mInstance == null) {
            synchronized (NativeAdManagers.class) {
                if (mInstance == null) {
                    mInstance = new NativeAdManagers();
                }
            }
        }

        return mInstance;
    }

    /**
     * @param activity
     * @param adId        广告位
     * @param callBack    回调
     */
    public synchronized void loadNativeAd(Activity activity, String adId, String adFrom, int adPosition, NativeAdCallBack
            callBack) {
        // The callback's onShow fires when the ad loads, not on impression. The banner is hidden
        // while the ad is on screen and shown again after a failure, a click, the close control,
        // a dislike or an ad with no template.
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, adId);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                //加载成功回调
                if (callBack != null) {
                    callBack.onShow();
                }
                // showNativeAd must run before the banner call below, because it sets nativeView
                // and the banner is hidden only when that view was actually built.
                showNativeAd(nativeAd, activity);
                AdEventReportUtils.adExposedNativeAd(adId, adFrom);
                EventUtils.adEventApi(ApplicationUtils.getApplication(), adId, adFrom, EventApiType.adNativeInters, EventApiType.adShowEvent);
                setBannerVisible(nativeView == null ? View.VISIBLE : View.INVISIBLE);
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                //加载成功
                AdEventReportUtils.requestSuccessNativeAd(adId, adFrom);
                EventUtils.adEventApi(ApplicationUtils.getApplication(), adId, adFrom, EventApiType.adNativeInters, EventApiType.adLoadSuccessEvent);
            }

            @Override
            public void onAdFailed(int errorCode) {
                //加载失败
                if (callBack != null) {
                    callBack.onFailed();
                }
                setBannerVisible(View.VISIBLE);

                AdEventReportUtils.requestFailNativeAd(adId, adFrom, String.valueOf(errorCode));
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdEventReportUtils.adClickNativeAd(adId, adFrom);
                ActualTimeEventReportUtils.behavioralAdClickedEvent(activity);
                EventUtils.adEventApi(ApplicationUtils.getApplication(), adId, adFrom, EventApiType.adNativeInters, EventApiType.adClickEvent);

                // The click takes the ad off screen at once and releases the SDK ad object, so it
                // cannot be shown again.
                destroy();
                setBannerVisible(View.VISIBLE);
            }
        });
        //视频相关配置 setStartMuted  " true:启动应用话静音播放, false:启动应用话播放视频不静音"
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();

        builder.setNativeAdOptions(new NativeAdConfiguration.Builder()
                //使用 setChoicesPosition 方法设置 AdChoices 广告选择标记的位置
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                //一次返回几张图片
                .setRequestMultiImages(true)
                .build()).build().loadAd(new AdParam.Builder().build());
        AdEventReportUtils.requestStartNativeAd(adId, adFrom);
        EventUtils.adEventApi(ApplicationUtils.getApplication(), adId, adFrom, EventApiType.adNativeInters, EventApiType.adLoadEvent);
    }

    private void showNativeAd(final NativeAd nativeAd, Activity activity) {
        /*
         * 使用自定义容器广告
         * 创建承载自渲染广告图形Layout，addView添加到view树中
         */
        this.activity = activity;
        final FrameLayout adContainer = new FrameLayout(activity);
        // The activity must be a FakerActivity, because the container goes into its Unity player;
        // any other Activity throws ClassCastException here.
        FakerActivity fakerActivity = (FakerActivity) activity;
        fakerActivity.getUnityPlayer().addViewToPlayer(adContainer, false);
        // Fixed width of 320 dp, converted to pixels for this screen's density, with the height
        // following the content and the view centred in the container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityTool.dp2px(activity, 320),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        //广告资源类的自渲染
        destroy();
        globalNativeAd = nativeAd;
        // The template's close control gets a NativeAdClick that tears the ad down and brings the
        // banner back, the same steps as a dislike.
        nativeView = createNativeView(globalNativeAd, adContainer, () -> {
            destroy();
            setBannerVisible(View.VISIBLE);
        });
        globalNativeAd.setDislikeAdListener(new DislikeAdListener() {
            @Override
            public void onAdDisliked() {
                //点击x自动隐藏
                destroy();
                setBannerVisible(View.VISIBLE);
            }
        });
        // If no template matched, nativeView is null and no ad view is added to the new container.
        adContainer.removeAllViews();
        if (nativeView != null) {
            adContainer.addView(nativeView, lp);
        }
    }

    /**
     * Maps the SDK's creative type to a NativeViewFactory template, with two type codes per
     * template; any other code reaches default and returns null.
     */
    private View createNativeView(NativeAd nativeAd, ViewGroup parentView, NativeAdClick adViewClick) {
        View adView = null;
        // 获取素材类型，检测需要集成哪个方法
        int creativeType = nativeAd.getCreativeType();
        Log.i(TAG, "Native ad creativeType is " + creativeType);
        switch (creativeType) {
            case 2:
            case 102:
                adView = NativeViewFactory.createImageOnlyAdView(nativeAd, parentView, adViewClick);
                break;
            case 3:
            case 6:
                adView = NativeViewFactory.createMediumAdView(nativeAd, parentView, adViewClick);
                break;
            case 7:
            case 107:
                adView = NativeViewFactory.createSmallImageAdView(nativeAd, parentView, adViewClick);
                break;
            case 8:
            case 108:
                adView = NativeViewFactory.createThreeImagesAdView(nativeAd, parentView, adViewClick);
                break;
            case 103:
            case 106:
                adView = NativeViewFactory.createAppDownloadButtonAdView(nativeAd, parentView, adViewClick);
                break;
            default:
        }
        return adView;
    }

    /**
     * 释放资源
     */
    public synchronized void destroy() {
        // Synchronized with loadNativeAd on the same monitor. The SDK ad is released on the
        // calling thread, and view removal is posted to the UI thread once an activity is known.
        if (globalNativeAd != null) {
            globalNativeAd.destroy();
        }
        globalNativeAd = null;
        if (activity != null) {
            activity.runOnUiThread(this::removeNativeView);
        } else {
            removeNativeView();
        }

    }

    /**
     * Removes the ad view and its container from the Unity player.
     */
    private void removeNativeView() {
        // The container is removed from the player first, then the ad view from the container;
        // nativeView still reaches the container after the first removal because only the
        // container was detached. A view with no parent is left alone and nativeView keeps its
        // value.
        if (null != nativeView && null != nativeView.getParent()) {
            ((ViewGroup) nativeView.getParent().getParent()).removeView((View) nativeView.getParent());
            ((ViewGroup) nativeView.getParent()).removeView(nativeView);
            nativeView = null;
        }
    }

    /**
     * 调整banner显示
     */
    private void setBannerVisible(int value) {
        // Does nothing until FakerApp.isLoad is set. Otherwise it stores in FakerApp.isLoadBanner
        // whether the banner should show (true only for VISIBLE, so INVISIBLE and GONE both count
        // as hidden) and then passes the value to BannerManager.
        if (FakerApp.isLoad) {
            FakerApp.isLoadBanner = value == View.VISIBLE;
            BannerManager.getInstance().setVisible(value);
        }
    }
}

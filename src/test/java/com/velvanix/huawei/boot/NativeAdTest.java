/*
 * Exercises the native interstitial and splash managers under Robolectric, with ads queued through
 * NativeAdLoader.serve. Each test loads an ad and runs the main looper. It then checks the shown
 * views, the callback names the proxy records in calls, FakerApp.isLoadBanner and the AdEvent log
 * lines. Interstitials are found under the last view added to the Unity player, and splashes by
 * native_ad_content_div in the window's decor view.
 */
package com.velvanix.huawei.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fakerandroid.boot.FakerActivity;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.velvanix.huawei.boot.ad.nativeAd.NativeAdCallBack;
import com.velvanix.huawei.boot.ad.nativeAd.NativeAdManagers;
import com.velvanix.huawei.boot.ad.nativeAd.NativeAdSplashManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /**
     * One shared drawable, so assertSame can prove that the ad's own picture reached the subject
     * view.
     */
    private static final Drawable PICTURE = new ColorDrawable(0xFF3F51B5);
    private final List<String> calls = new ArrayList<>();
    /**
     * Records callback names in order, so tests compare whole sequences such as [onShow,
     * onAdClose].
     */
    private final NativeAdCallBack callBack = (NativeAdCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{NativeAdCallBack.class}, (proxy, method, args) -> calls.add(method.getName()));
    private FakerActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FakerActivity.class).setup().get();
        // isLoadBanner is static, so each test starts from true rather than from whatever an
        // earlier test left.
        FakerApp.isLoadBanner = true;
    }

    private static NativeAd ad(int creativeType, boolean hasVideo, Image... images) {
        return new NativeAd(creativeType, "title", "desc", "source", List.of(images), hasVideo);
    }

    private View showInterstitial(NativeAd nativeAd) {
        NativeAdLoader.serve("inters", nativeAd);
        NativeAdManagers.getInstance().loadNativeAd(activity, "inters", "test", 1, callBack);
        idle(0);
        ViewGroup player = activity.getUnityPlayer();
        // Returns the first child of the view most recently added to the Unity player.
        return ((ViewGroup) player.getChildAt(player.getChildCount() - 1)).getChildAt(0);
    }

    private View showSplash(NativeAd nativeAd) throws InterruptedException {
        NativeAdLoader.serve("splash", nativeAd);
        loadSplash("splash");
        return activity.getWindow().getDecorView().findViewById(R.id.native_ad_content_div);
    }

    private void loadSplash(String adId) throws InterruptedException {
        // Counted before the load, so callbacks from an earlier ad in the same test do not end the
        // wait; the second splash in the countdown test starts from two calls.
        int before = calls.size();
        NativeAdSplashManager.getInstance().load(activity, adId, "test", callBack);
        // The load runs on a worker thread and answers on the main looper.
        for (int i = 0; i < 250 && calls.size() == before; i++) {
            // The loop gives up after 250 × 20 ms = 5 s and leaves calls unchanged, so the
            // caller's assertions catch the missing callback.
            Thread.sleep(20);
            idle(0);
        }
    }

    private static void idle(int seconds) {
        // idleFor(0) runs only tasks already due; idleFor(n) also moves the clock n seconds,
        // firing timers such as the splash countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void assertReported(String... events) {
        for (String event : events) {
            // Each event need only be a substring of some AdEvent line, in any order; the event
            // itself is the failure message.
            assertTrue(event, ShadowLog.getLogsForTag("AdEvent").stream().anyMatch(item -> item.msg.contains(event)));
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean isDefault(View parent, int id) {
        Drawable drawable = ((ImageView) parent.findViewById(id)).getDrawable();
        // Robolectric's shadow records the resource a drawable was inflated from, so only the
        // fallback picture matches.
        return shadowOf(drawable).getCreatedFromResId() == R.drawable.aap_ad_default;
    }

    @Test
    public void interstitialIsShownInTheUnityPlayerAndHidesTheBanner() {
        View adView = showInterstitial(ad(2, false, new Image(PICTURE)));

        assertEquals(List.of("onShow"), calls);
        // 320 dp through the dp2px formula: at density 2 the ad would be 640 px wide.
        assertEquals(Math.round(320 * activity.getResources().getDisplayMetrics().density),
                adView.getLayoutParams().width);
        // Showing an interstitial clears the banner flag.
        assertFalse(FakerApp.isLoadBanner);
        // These lines come from both reporters: the request and exposure events, and the per-type
        // event API.
        assertReported("requestStartNativeAd adId=inters adFrom=test", "requestSuccessNativeAd", "adExposedNativeAd",
                "adType=adNativeInters event=adLoadEvent", "event=adLoadSuccessEvent", "event=adShowEvent");
    }

    @Test
    public void interstitialFailureShowsTheBannerAndReportsTheCode() {
        // Nothing was served under this id, so the loader fails with NO_AD.
        NativeAdManagers.getInstance().loadNativeAd(activity, "no-ad", "test", 1, callBack);
        idle(0);

        assertEquals(List.of("onFailed"), calls);
        assertTrue(FakerApp.isLoadBanner);
        // The error code is logged as its number, here 204.
        assertReported("requestFailNativeAd adId=no-ad adFrom=test errorCode=" + NativeAdLoader.NO_AD);
    }

    @Test
    public void interstitialClickIsReportedAndRemovesTheAd() {
        View adView = showInterstitial(ad(7, false));

        // A tap on the NativeView counts as an ad click, after which the ad is removed and the
        // banner flag restored.
        adView.performClick();

        assertNull(adView.getParent());
        assertTrue(FakerApp.isLoadBanner);
        assertReported("adClickNativeAd adId=inters", "behavioralAdClickedEvent", "adNativeInters event=adClickEvent");
    }

    @Test
    public void closeControlAndDislikeRemoveTheInterstitial() {
        View adView = showInterstitial(ad(3, false));
        adView.findViewById(R.id.ad_close).performClick();
        assertNull(adView.getParent());
        assertTrue(FakerApp.isLoadBanner);

        NativeAd nativeAd = ad(8, false);
        adView = showInterstitial(nativeAd);
        // The dislike goes through the listener the manager set on the ad and removes the ad the
        // same way.
        nativeAd.dislike();
        assertNull(adView.getParent());
    }

    @Test
    public void destroyReleasesTheInterstitial() {
        View adView = showInterstitial(ad(102, false));

        // Destroy releases the ad, so the later tap reports no click and the view is already
        // detached.
        NativeAdManagers.getInstance().destroy();
        adView.performClick();

        assertNull(adView.getParent());
        assertTrue(ShadowLog.getLogsForTag("AdEvent").stream().noneMatch(item -> item.msg.contains("Click")));
    }

    @Test
    public void eachCreativeTypeGetsItsTemplate() {
        // type, then whether it has a title, description, media view, third image and download button
        Object[][] table = {{2, "00000"}, {102, "00000"}, {3, "11100"}, {6, "11100"}, {7, "11000"}, {107, "11000"},
                {8, "10010"}, {108, "10010"}, {103, "10001"}, {106, "10001"}};
        // These ids follow the order of the digits in the table, so {8, "10010"} means a title and
        // a third image only.
        int[] ids = {R.id.ad_title, R.id.ad_desc, R.id.iv_ad_video, R.id.iv_ad_image3, R.id.ad_download};
        for (Object[] row : table) {
            // Two images: slot one gets PICTURE, slot two has a null drawable and slot three is
            // past the list, so both fall back to the default.
            View adView = showInterstitial(ad((Integer) row[0], false, new Image(PICTURE), new Image(null)));
            StringBuilder views = new StringBuilder();
            for (int id : ids) {
                views.append(adView.findViewById(id) == null ? 0 : 1);
            }
            assertEquals("type " + row[0], row[1], views.toString());
            assertSame(PICTURE, ((ImageView) adView.findViewById(R.id.iv_ad_subject)).getDrawable());
            if (views.charAt(0) == '1') {
                assertEquals("title", text(adView, R.id.ad_title));
            }
            if (views.charAt(3) == '1') {
                assertTrue(isDefault(adView, R.id.iv_ad_image2) && isDefault(adView, R.id.iv_ad_image3));
            }
        }
    }

    @Test
    public void interstitialWithoutTemplateShowsNothingAndKeepsTheBanner() {
        // Type 1 has no template, so nothing is shown and the banner flag stays set.
        assertNull(showInterstitial(ad(1, false)));
        assertTrue(FakerApp.isLoadBanner);
    }

    @Test
    public void bannerIsLeftAloneWhileTheAdModuleIsNotLoaded() {
        // With isLoad false the flag is left as it was, even though an ad is shown.
        FakerApp.isLoad = false;
        showInterstitial(ad(2, false));
        assertTrue(FakerApp.isLoadBanner);
    }

    @Test
    public void splashCoversTheWindowAndCountsDownToClose() throws Exception {
        View splash = showSplash(ad(6, false, new Image(PICTURE)));

        assertEquals(List.of("onShow"), calls);
        assertEquals("title desc source", text(splash, R.id.ad_title) + " " + text(splash, R.id.ad_desc) + " "
                + text(splash, R.id.iv_ad_label));
        assertReported("requestStartNativeAd adId=splash", "requestSuccessNativeAd adId=splash",
                "adExposedNativeAd adId=splash", "adType=adNativeSplash event=adShowEvent");
        // The label counts 5s down to 1s, one second per step.
        for (int second = 5; second > 0; second--) {
            assertEquals("跳过(" + second + "s)", text(splash, R.id.ad_text_close));
            idle(1);
        }
        assertEquals(List.of("onShow", "onAdClose"), calls);
        assertNull(splash.getParent());
        // An extra second must not bring a second onAdClose.
        idle(1);
        assertEquals(List.of("onShow", "onAdClose"), calls);
        // A fresh splash restarts the countdown at 5s.
        assertEquals("跳过(5s)", text(showSplash(ad(6, false)), R.id.ad_text_close));
    }

    @Test
    public void splashSkipLabelCloses() throws Exception {
        View splash = showSplash(ad(6, false));
        splash.findViewById(R.id.ad_text_close).performClick();
        // Nine more seconds let any remaining countdown run out; onAdClose must still arrive just
        // once.
        idle(9);
        assertNull(splash.getParent());
        assertEquals(List.of("onShow", "onAdClose"), calls);
    }

    @Test
    public void splashClickIsReportedAndRemovesTheSplash() throws Exception {
        View splash = showSplash(ad(6, false));
        splash.performClick();
        assertNull(splash.getParent());
        assertReported("adClickNativeAd adId=splash", "adType=adNativeSplash event=adClickEvent");
    }

    @Test
    public void splashFailsOnErrorAndAtOnceWithoutActivityOrAdId() throws Exception {
        loadSplash("no-ad");
        // Idling past any countdown shows that the failure is the only callback.
        idle(9);
        assertEquals(List.of("onFailed"), calls);
        assertReported("requestFailNativeAd adId=no-ad adFrom=test errorCode=" + NativeAdLoader.NO_AD);

        // These two loads fail without any looper run, so the assert right after sees both
        // failures.
        NativeAdSplashManager.getInstance().load(activity, "", "test", callBack);
        NativeAdSplashManager.getInstance().load(null, "splash", "test", callBack);
        assertEquals(List.of("onFailed", "onFailed", "onFailed"), calls);
    }

    @Test
    public void destroyRemovesTheSplash() throws Exception {
        View splash = showSplash(ad(6, false));
        // Destroy detaches the splash at once, without idling the looper.
        NativeAdSplashManager.getInstance().destroy();
        assertNull(splash.getParent());
    }

    @Test
    public void splashShowsTheVideoOrTheFirstImageOrTheDefault() throws Exception {
        View splash = showSplash(ad(6, true, new Image(PICTURE)));
        // With video, the media view shows and the first image is hidden.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_ad_video).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.iv_ad_subject).getVisibility());

        // No drawable, and then no images at all, both fall back to the default picture.
        splash = showSplash(ad(6, false, new Image(null)));
        assertEquals(View.GONE, splash.findViewById(R.id.iv_ad_video).getVisibility());
        assertTrue(isDefault(splash, R.id.iv_ad_subject));
        assertTrue(isDefault(showSplash(ad(6, false)), R.id.iv_ad_subject));
    }
}

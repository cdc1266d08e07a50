/*
 * Runs the game's ad flow under Robolectric and prints, without asserting, what happens. It prints
 * the splash's texts and its skip label each second, the interstitial's texts inside the Unity
 * player, every callback and every AdEvent log line. Each ad is first queued with
 * NativeAdLoader.serve under the id its load asks for.
 */
package com.velvanix.huawei.boot;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fakerandroid.boot.FakerActivity;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.velvanix.huawei.boot.ad.nativeAd.NativeAdCallBack;
import com.velvanix.huawei.boot.ad.nativeAd.NativeAdManagers;
import com.velvanix.huawei.boot.ad.nativeAd.NativeAdSplashManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

/** The game's part: a splash at start-up, then a native interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    @Test
    public void playTheGamesPart() throws Exception {
        FakerActivity activity = Robolectric.buildActivity(FakerActivity.class).setup().get();
        // Type 103 gets the template with a title and a download button, as the table in
        // NativeAdTest shows.
        NativeAdLoader.serve("splash-ad", new NativeAd(6, "Dragon Quest", "Play the new season now", "Huawei Ads",
                List.of(new Image(new ColorDrawable(0xFF3F51B5))), false));
        NativeAdLoader.serve("inters-ad", new NativeAd(103, "Puzzle Town", "Free to download", "Huawei Ads",
                List.of(new Image(new ColorDrawable(0xFF4CAF50))), false));

        NativeAdSplashManager.getInstance().load(activity, "splash-ad", "launch", callBack("splash"));
        View decor = activity.getWindow().getDecorView();
        // The splash answers on the main looper after a worker thread loads it. This loop sleeps
        // to let the worker run and idles to deliver its result, giving up after 250 × 20 ms = 5
        // s.
        for (int i = 0; i < 250 && decor.findViewById(R.id.native_ad_content_div) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("splash over the window: " + texts(decor.findViewById(R.id.native_ad_content_div)));
        TextView skip = decor.findViewById(R.id.ad_text_close);
        // Six one-second steps: the label reads 5s down to 1s, then the splash closes itself, so
        // the last step prints the removed case; isAttachedToWindow tells these apart because the
        // view object outlives its removal.
        for (int second = 0; second < 6; second++) {
            System.out.println(second + " s: " + (skip.isAttachedToWindow() ? skip.getText() : "splash removed"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        NativeAdManagers.getInstance().loadNativeAd(activity, "inters-ad", "level-end", 1, callBack("interstitial"));
        // The loader posts the interstitial's result to the main looper, so a single idle shows
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("interstitial in the Unity player: " + texts(activity.getUnityPlayer()));
        ShadowLog.getLogsForTag("AdEvent").forEach(item -> System.out.println("event: " + item.msg));
    }

    private static NativeAdCallBack callBack(String ad) {
        return (NativeAdCallBack) Proxy.newProxyInstance(AdExample.class.getClassLoader(),
                new Class<?>[]{NativeAdCallBack.class}, (proxy, method, args) -> {
                    System.out.println(ad + " callback: " + method.getName());
                    return null;
                });
    }

    /**
     * Concatenates every TextView's text in brackets, depth first, so a title A over a description
     * B gives [A][B]; a null view gives an empty string.
     */
    private static String texts(View view) {
        String texts = view instanceof TextView ? "[" + ((TextView) view).getText() + "]" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}

// Stand-in for the Huawei Ads SDK (not rebuilt): told when the user is not interested in an ad.
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}

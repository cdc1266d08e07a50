// Stand-in for the Huawei Ads SDK (not rebuilt): request parameters, none used.
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}

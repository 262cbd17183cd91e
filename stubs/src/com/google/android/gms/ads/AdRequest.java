// Stand-in for the ad service's AdRequest (Google Mobile Ads): no ad service is reachable here.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

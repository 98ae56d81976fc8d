// Stand-in for the house-ads plug-in (an ad service is not rebuilt). TODO issue 2: serve the ad a setting names.
package com.jalnoza.pl_ads;

import android.app.Activity;

public class PluginAds {
    public enum Market { GOOGLE }

    public PluginAds(Activity activity, String packageName, Market market, IPluginAds callback) {
    }

    public void getHouseAds() {
    }

    public void showHouseAds() {
    }

    public void openAppUrl() {
    }
}

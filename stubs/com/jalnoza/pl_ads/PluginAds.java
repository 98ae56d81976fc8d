// Stand-in for the house-ads plug-in (an ad service is not rebuilt). It serves a house ad only when
// the system properties battleship.houseads.package (the advertised app) and battleship.houseads.image
// (a picture file, 1024:600) name one; otherwise it reports nothing. It logs what it does under "PluginAds".
package com.jalnoza.pl_ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class PluginAds {
    public enum Market { GOOGLE }

    private static final String TAG = "PluginAds";
    private final Activity activity;
    private final IPluginAds callback;
    private String adsPackage;

    public PluginAds(Activity activity, String packageName, Market market, IPluginAds callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void getHouseAds() {
        String pkg = System.getProperty("battleship.houseads.package");
        String image = System.getProperty("battleship.houseads.image");
        if (pkg == null || image == null) {
            Log.i(TAG, "getHouseAds: no house ad set");
            return;
        }
        Bitmap bm = new File(image).isFile() ? BitmapFactory.decodeFile(image) : null;
        if (bm == null) {
            Log.i(TAG, "getHouseAds: bad image " + image);
            callback.sendPluginMessage(101, pkg);
            return;
        }
        adsPackage = pkg;
        Log.i(TAG, "getHouseAds: house ad " + pkg + " (" + bm.getWidth() + "x" + bm.getHeight() + ")");
        callback.setWebImage(bm);
        callback.sendPluginMessage(100, pkg);
    }

    public void showHouseAds() {
        Log.i(TAG, "showHouseAds: " + adsPackage);
    }

    public void openAppUrl() {
        if (adsPackage == null)
            return;
        String url = "market://details?id=" + adsPackage;
        Log.i(TAG, "openAppUrl: " + url);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Log.i(TAG, "openAppUrl: no store app (" + e + ")");
        }
    }
}

// Stand-in for the house-ads plug-in's callback interface (the real plug-in is not served).
package com.jalnoza.pl_ads;

import android.graphics.Bitmap;

public interface IPluginAds {
    void setWebImage(Bitmap bm);

    void sendPluginMessage(int what, String action);
}

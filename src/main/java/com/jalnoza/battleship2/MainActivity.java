/*
 * Hosts the libGDX game inside an Android activity and serves as its bridge to platform services.
 * The game object receives this activity as all three of its resolver interfaces and calls back
 * into it for banner ads, Bluetooth play, online play, dialogs, toasts, locale and URLs. Banner
 * requests are posted as message codes to adHandler, which applies them to the view on the main
 * thread. Plugin events flow the other way: Bluetooth events go to the Scene given through
 * setScene, and ad and online events go to the IGlobalResolver given through setGlobal. onCreate
 * must run before any bridge method, because it builds the plugins and the layout.
 */
package com.jalnoza.battleship2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.jalnoza.pl_ads.IPluginAds;
import com.jalnoza.pl_ads.PluginAds;
import com.jalnoza.pl_bluetooth.IPluginBluetooth;
import com.jalnoza.pl_bluetooth.PluginBluetooth;
import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.example.games.basegameutils.IPluginOnline;
import com.google.example.games.basegameutils.PluginOnline;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends AndroidApplication implements ActionResolver, AdsResolver, IGoogle {


    private PluginBluetooth mPluginBluetooth;
    private PluginAds mPluginAds;
    private PluginOnline mPluginOnline;
    /**
     * A single dialog is reused by every showProgressDialog and removeProgressDialog pair.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Stays null until the game calls setScene, and the Bluetooth callbacks write straight into
     * it.
     */
    private Scene scene = null;

    /**
     * Codes handled by adHandler; the four position codes 3 to 6 stand for positions 1 to 4 of
     * setPositionAdvt.
     */
    public static final int MESSAGE_AD_VISIBLE_OFF = 0;
    public static final int MESSAGE_AD_VISIBLE_ON = 1;
    public static final int MESSAGE_AD_INIT = 2;
    public static final int MESSAGE_AD_SET_POSITION_1 = 3;
    public static final int MESSAGE_AD_SET_POSITION_2 = 4;
    public static final int MESSAGE_AD_SET_POSITION_3 = 5;
    public static final int MESSAGE_AD_SET_POSITION_4 = 6;

    /**
     * Root view that stacks the game view and, once MESSAGE_AD_INIT has run, the banner above it.
     */
    private RelativeLayout layout;
    /**
     * Null until the init message is handled, and the public ad methods post nothing while it is
     * null.
     */
    private AdView adView;
    private RelativeLayout.LayoutParams adParams;
    private AdRequest adRequest;


    Handler uiHandler;
    Activity mActivity;

    /**
     * The handler is built as a field, so it binds to the looper of the thread creating the
     * activity. Its cases therefore touch views on that thread even when the game posts from
     * elsewhere.
     */
    protected Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_AD_VISIBLE_OFF: {
                    adView.setVisibility(View.GONE);
                    break;
                }
                case MESSAGE_AD_VISIBLE_ON: {
                    adView.setVisibility(View.VISIBLE);
                    // Call ad
                    adRequest = new AdRequest();
                    adView.loadAd(adRequest);
                    break;
                }
                case MESSAGE_AD_INIT: {
                    // A second init posted before the first ran finds the banner made.
                    if (adView != null) break;
                    adView = new AdView(mActivity, AdSize.BANNER, "YOUR_AD_UNIT_ID");

                    // The ad starts loading before the view is attached, and it is placed
                    // top-centre, the same as position 1.
                    adRequest = new AdRequest();
                    adView.loadAd(adRequest);

                    adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layout.addView(adView, adParams);
                    break;
                }
                // Positions: 1 is top-centre, 2 top-right, 3 top-left and 4 bottom-right. Each
                // case builds new params because rules added to a LayoutParams object accumulate,
                // so reusing it would keep the previous alignment as well.
                case MESSAGE_AD_SET_POSITION_1: {
                    adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    adView.setLayoutParams(adParams);
                    break;
                }
                case MESSAGE_AD_SET_POSITION_2: {
                    adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    adView.setLayoutParams(adParams);
                    break;
                }
                case MESSAGE_AD_SET_POSITION_3: {
                    adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    adView.setLayoutParams(adParams);
                    break;
                }
                case MESSAGE_AD_SET_POSITION_4: {
                    adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    adView.setLayoutParams(adParams);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mActivity = this;

        mProgressDialog = new ProgressDialog(mActivity);
        // House-ad images arrive as Android Bitmaps and are converted to libGDX Pixmaps before
        // reaching the global resolver. Both callbacks drop their data until setGlobal has been
        // called.
        mPluginAds = new PluginAds(this, "com.jalnoza.battleship2", PluginAds.Market.GOOGLE, new IPluginAds() {

            @Override
            public void setWebImage(Bitmap bm) {
                if (pIGlobalResolver != null)
                    pIGlobalResolver.setWebImage(bitmapToPixmap(bm));
            }

            @Override
            public void sendPluginMessage(int what, String action) {
                if (pIGlobalResolver != null)
                    pIGlobalResolver.adsMessage(what, action);
            }

        });

        // Bluetooth values and text go straight to the scene, so setScene must have been called
        // before the plugin delivers anything.
        mPluginBluetooth = new PluginBluetooth(this, new IPluginBluetooth() {

            @Override
            public void setPluginValue(int value) {
                scene.setItem(value);
            }

            @Override
            public void sendPluginMessage(String message) {
                scene.read(message);
            }

        });

        // Online events are routed through readGoogleMessage to the global resolver.
        mPluginOnline = new PluginOnline(this, 1, 1, new IPluginOnline() {

            @Override
            public void sendPluginMessage(int what, String action) {
                readGoogleMessage(what, action);
            }

        });


        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Requests an OpenGL ES 2.0 context for the game view.
        cfg.useGL20 = true;

        uiHandler = new Handler();

        layout = new RelativeLayout(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);


        // initializeForView returns the game's view instead of making it the content view, so it
        // can share the RelativeLayout with the banner.
        View gameView = initializeForView(new MyGdxGame(this, this, this), cfg);

        layout.addView(gameView);

        setContentView(layout);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes reach the game as the strings "true" or "false".
        sendGlobalMessage("" + hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen is kept awake only between onStart and onStop, which clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mPluginOnline.onStart();

        // This session is paired with onEndSession in onStop.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mPluginOnline.onStop();

        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    public synchronized void onResume() {
        super.onResume();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    /**
     * finish and onDestroy run the same teardown, so Bluetooth stops, the banner is destroyed and
     * the scene receives 111 however the activity ends.
     */
    @Override
    public void finish() {
        mPluginBluetooth.stopBluetooth();
        if (adView != null) {
            adView.destroy();
        }
        if (scene != null) {
            scene.setItem(111);
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        mPluginBluetooth.stopBluetooth();
        if (adView != null) {
            adView.destroy();
        }
        if (scene != null) {
            scene.setItem(111);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press of the search key is consumed, so the system never acts on it.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to both plugins, in this order, with no filtering by request code
        // here.
        mPluginBluetooth.onPluginActivityResult(requestCode, resultCode, data);
        mPluginOnline.onPluginActivityResult(requestCode, resultCode, data);
    }

    /**
     *
     * GAME MODIFITATION
     */

    @Override
    public void setScene(Scene scene) {
        this.scene = scene;
    }

    @Override
    public void getAdvt() {

    }

    @Override
    public void initAdvt() {
        // This check only avoids extra posts. The handler checks again, because adView is assigned
        // when the message runs, so two calls made before then both post.
        if (adView == null)
            adHandler.sendEmptyMessage(MESSAGE_AD_INIT);
    }

    @Override
    public void setPositionAdvt(int position) {
        // Calls are ignored before the banner exists. Values other than 1 to 4 fall back to
        // top-centre; for example, 7 posts MESSAGE_AD_SET_POSITION_1.
        if (adView != null)
            switch (position) {
                case 1:
                    adHandler.sendEmptyMessage(MESSAGE_AD_SET_POSITION_1);
                    break;
                case 2:
                    adHandler.sendEmptyMessage(MESSAGE_AD_SET_POSITION_2);
                    break;
                case 3:
                    adHandler.sendEmptyMessage(MESSAGE_AD_SET_POSITION_3);
                    break;
                case 4:
                    adHandler.sendEmptyMessage(MESSAGE_AD_SET_POSITION_4);
                    break;
                default:
                    adHandler.sendEmptyMessage(MESSAGE_AD_SET_POSITION_1);
                    break;
            }
    }

    @Override
    public void setVisibleAdvt(boolean visible) {
        // Posting ON also reloads the ad, as handled in adHandler.
        if (adView != null)
            adHandler.sendEmptyMessage(visible ? MESSAGE_AD_VISIBLE_ON : MESSAGE_AD_VISIBLE_OFF);
    }

    @Override
    public String getLanguage() {
        Configuration sysConfig = this.getResources().getConfiguration();
        Locale curLocale = sysConfig.locale;
        // The locale is returned in its language_COUNTRY form, for example "en_US" for English in
        // the United States.
        return curLocale.toString();
    }

    @Override
    public void setLanguage(String language, String country) {
        Locale locale = new Locale(language, country);
        // Both the JVM default and the resource configuration are changed, so later string lookups
        // and locale-dependent formatting both use the new locale.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, null);
    }

    @Override
    public void openUrl(final String url) {
        // The intent is started on the UI thread. Any exception, such as no app being able to view
        // the URI, is swallowed, so a failed call simply opens nothing.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    mActivity.startActivity(browserIntent);
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public void clickHouseAdsEvent(String packageName) {
        // Null or empty package names are not logged.
        if (packageName != null && packageName.length() != 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("package", packageName);
            FlurryAgent.logEvent("Click House Ads", params);
        }
    }

    /**
     * Null until setGlobal is called, and every forward below checks it, so events arriving before
     * then are dropped.
     */
    private IGlobalResolver pIGlobalResolver = null;

    @Override
    public void setGlobal(IGlobalResolver global) {
        pIGlobalResolver = global;
    }

    private void sendGlobalMessage(String message) {
        if (pIGlobalResolver != null)
            pIGlobalResolver.globalMessage(message);
    }

    private void readGoogleMessage(int what, String action) {
        if (pIGlobalResolver != null)
            pIGlobalResolver.googleMessage(what, action);
    }

    /**
     * PLUGINS
     */

    /**
     * PluginBluetooth
     * @see PluginBluetooth
     */

    @Override
    public boolean isBluetooth() {
        // The Bluetooth methods delegate unchanged to the plugin.
        return mPluginBluetooth.isBluetooth();
    }

    @Override
    public void createBluetooth() {
        mPluginBluetooth.createBluetooth();
    }

    @Override
    public void makeDiscoverable() {
        mPluginBluetooth.makeDiscoverable();
    }

    @Override
    public void sendMsg(String message) {
        mPluginBluetooth.sendMsg(message);
    }

    @Override
    public void scanDevice() {
        mPluginBluetooth.scanDevice();
    }

    @Override
    public void stopBluetooth() {
        mPluginBluetooth.stopBluetooth();
    }

    @Override
    public void showToast(final String message) {
        // The toast is posted to the UI thread so the game can call this from its own thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean getNetworkState() {
        boolean connected;
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // The network counts only when an active network is both available and connected.
        // Otherwise the user also sees a toast, so callers get feedback along with the false
        // result.
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            connected = true;
        } else {
            connected = false;
            showToast(Language.INTERNET_CONNECTION);
        }
        return connected;
    }

    @Override
    public void showProgressDialog(final String message) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Because the one dialog is reused, a second show replaces its text instead of
                // stacking another dialog.
                mProgressDialog.setMessage(message);
                mProgressDialog.show();
            }
        });
    }

    @Override
    public void removeProgressDialog() {
        // Posted to the UI thread too, so it runs after a show posted before it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The isShowing check makes a remove with no earlier show do nothing.
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
            }
        });
    }

    /**
     * PluginOnline
     * @see PluginOnline
     */

    @Override
    public void signIn() {
        // The online methods delegate unchanged to the plugin.
        mPluginOnline.signIn();
    }

    @Override
    public void signOut() {
        mPluginOnline.signOut();
    }

    @Override
    public boolean isSignedIn() {
        return mPluginOnline.isSignedIn();
    }

    @Override
    public void quickGame() {
        mPluginOnline.quickGame();
    }

    @Override
    public void invitePlayers() {
        mPluginOnline.invitePlayers();
    }

    @Override
    public void showInvitations() {
        mPluginOnline.showInvitations();
    }

    @Override
    public void acceptInvitation() {
        mPluginOnline.acceptInvitation();
    }

    @Override
    public void setMode(int mode) {
        mPluginOnline.setMode(mode);
    }

    @Override
    public void leaveGame() {
        mPluginOnline.leaveGame();
    }

    @Override
    public void unlockAchievement(String achievement) {
        mPluginOnline.unlockAchievement(achievement);
    }

    @Override
    public void showAchievements() {
        mPluginOnline.showAchievements();
    }

    @Override
    public void sendMessage(String msg) {
        mPluginOnline.sendMessage(msg);
    }

    /**
     * PluginAds
     * @see PluginAds
     */

    @Override
    public void getHouseAds() {
        // The house-ad methods delegate unchanged to the plugin.
        mPluginAds.getHouseAds();
    }

    @Override
    public void showHouseAds() {
        mPluginAds.showHouseAds();
    }

    @Override
    public void openAppUrl() {
        mPluginAds.openAppUrl();
    }

    // Encodes the bitmap as PNG, growing the buffer until compression succeeds
    public Pixmap bitmapToPixmap(Bitmap bmap) {
        // The initial buffer size is width × height × 2 bytes. For example, a 100×50 bitmap starts
        // at 10,000 bytes, and each failed compress grows it by half, to 15,000 and then 22,500.
        int size = bmap.getWidth() * bmap.getHeight() * 2;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream(size);
            // The quality argument has no effect for lossless PNG.
            if (bmap.compress(Bitmap.CompressFormat.PNG, 0, out)) {
                byte[] data = out.toByteArray();
                // The Pixmap decodes the PNG bytes just produced.
                return new Pixmap(data, 0, data.length);
            }
            size = size * 3 / 2;
        }
    }

    /**
     *
     * RESTART APP
     */

    @Override
    public void restart() {
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        // With CLEAR_TOP, if the launch activity is already in the task, the activities above it
        // are closed instead of a new copy being stacked.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(mStartActivity);
    }

}

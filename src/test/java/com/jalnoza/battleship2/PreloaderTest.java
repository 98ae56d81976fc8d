/*
 * Launches the game through Phone and checks its first scenes. With no house-ad properties set,
 * the preloader must give way to the start menu with loading complete and no ad image. With both
 * properties set, startWithHouseAd writes a blank 768x450 PNG and waits for HouseAdsScene. The ad
 * tests then check the countdown, the exit button, the back key and a tap on the ad. The @After
 * method clears the properties and the static AdsData fields, so each test starts without an ad.
 */
package com.jalnoza.battleship2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The launch: preloader bar, then the start menu, or the house ad that a setting names first. */
public class PreloaderTest extends GameTest {
    private static final String AD = "com.example.otherapp";

    private Phone startWithHouseAd() throws Exception {
        File image = File.createTempFile("houseads", ".png");
        image.deleteOnExit();
        ImageIO.write(new BufferedImage(768, 450, BufferedImage.TYPE_INT_RGB), "png", image);
        System.setProperty("battleship.houseads.package", AD);
        System.setProperty("battleship.houseads.image", image.getPath());
        Phone phone = Phone.start();
        phone.waitFor(HouseAdsScene.class, 10);
        assertNotNull(phone.game().getResources().houseAds);
        phone.waitSeconds(1); // the opening transition
        return phone;
    }

    @After
    public void noHouseAd() {
        System.clearProperty("battleship.houseads.package");
        System.clearProperty("battleship.houseads.image");
        // Static fields keep their values unless they are reset, so the ad flag and package are
        // cleared along with the properties.
        AdsData.IS_HOUSE_ADS = false;
        AdsData.ADS_APP_PACKAGE = "";
    }

    @Test
    public void withoutHouseAdTheBarLeadsToTheStartMenu() {
        Phone phone = Phone.start();
        assertTrue(phone.scene() instanceof PreloaderScene);
        Resources res = phone.game().getResources();
        assertNotNull(res.bumaga);
        assertNotNull(res.texturePerehod_5);
        phone.waitFor(StartMenuScene.class, 10);
        assertTrue(res.isLoadCompleted);
        assertNotNull(phone.game().mLabelInvitation);
        assertNull(res.houseAds);
    }

    @Test
    public void houseAdCountsNineSecondsDown() throws Exception {
        Phone phone = startWithHouseAd();
        // Counting the 1 s transition in startWithHouseAd, the ad is still shown after 9 s and
        // must give way to the start menu within 2 more.
        phone.waitSeconds(8);
        assertTrue(phone.scene() instanceof HouseAdsScene);
        phone.waitFor(StartMenuScene.class, 2);
    }

    @Test
    public void houseAdExitAndBackLeadToTheStartMenu() throws Exception {
        Phone phone = startWithHouseAd();
        Resources res = phone.game().getResources();
        // Taps the middle of the exit button: half the region's width and height are added to its
        // corner at (10, 495).
        phone.tap(10 + res.tExitBtn[0].getRegionWidth() / 2, 495 + res.tExitBtn[0].getRegionHeight() / 2);
        phone.waitFor(StartMenuScene.class, 1);

        phone = startWithHouseAd();
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.waitFor(StartMenuScene.class, 1);
        // This phone is the second one started, so an empty list means the back key opened
        // nothing.
        assertTrue(phone.intents.isEmpty());
    }

    @Test
    public void houseAdTapLogsTheClickAndOpensTheStorePage() throws Exception {
        Phone phone = startWithHouseAd();
        phone.tap(300, 200);
        assertEquals("market://details?id=" + AD, phone.intents.get(0).getDataString());
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.contains("Click House Ads") && l.msg.contains(AD)));
        phone.waitFor(StartMenuScene.class, 1);
    }
}

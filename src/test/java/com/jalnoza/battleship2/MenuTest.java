/*
 * Taps through the main menu. Each mode row opens the mode screen and its Back button returns to
 * the menu, and device BACK from the menu goes to the start menu. While signed out, the online row
 * and the icon at 925,520 open the sign-in popup instead; it closes on a tap at 300,230 or on
 * BACK.
 */
package com.jalnoza.battleship2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

/** The menu: the four modes reach the classic/advanced screen, Back, and the sign-in popup. */
public class MenuTest extends GameTest {

    /**
     * Uses StartMenuTest's start-menu helper, then taps through to the menu scene.
     */
    private static Phone menu() {
        Phone phone = StartMenuTest.startMenu();
        phone.tap(330, 120);
        phone.waitFor(MenuScene.class, 2);
        phone.waitSeconds(1);
        return phone;
    }

    /**
     * Taps the row at height y, then the Back button at 30,545 on the mode screen.
     */
    private static void modeAndBack(Phone phone, float y) {
        phone.tap(320, y);
        phone.waitFor(ModeScene.class, 2);
        phone.waitSeconds(1);
        phone.tap(30, 545);
        phone.waitFor(MenuScene.class, 2);
        phone.waitSeconds(1);
    }

    @Test
    public void eachModeReachesTheModeScreenAndBackReturns() {
        Phone phone = menu();
        modeAndBack(phone, 390);
        modeAndBack(phone, 305);
        modeAndBack(phone, 215);
        // The row at y 130 reaches the mode screen only when signed in; signed out it opens the
        // popup, as the next test shows.
        Data.isSigned = true;
        modeAndBack(phone, 130);
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.waitFor(StartMenuScene.class, 2);
    }

    @Test
    public void onlineAndAchievementsAskToSignInWhenSignedOut() {
        Phone phone = menu();
        // The popup is taken from the scene once, so its isPopup flag can be read after each tap.
        Google_popup popup = ((MenuScene) phone.scene()).google_popup;
        phone.tap(320, 130);
        assertTrue(popup.isPopup);
        phone.waitSeconds(0.5f);
        phone.tap(300, 230);
        phone.waitSeconds(0.5f);
        assertFalse(popup.isPopup);
        phone.tap(925, 520);
        assertTrue(popup.isPopup);
        // BACK closes the popup and the menu stays open.
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.waitSeconds(0.5f);
        assertFalse(popup.isPopup);
        assertTrue(phone.scene() instanceof MenuScene);
    }
}

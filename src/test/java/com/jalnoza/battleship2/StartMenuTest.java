/*
 * Drives the start menu through Phone. The startMenu helper, which SettingsTest reuses, waits for
 * StartMenuScene and lets the opening transition end. The tests check the publisher link's store
 * search and its offline toast, and the 250 ms vibration after a tap on the sky. They also check
 * that Settings and Play open their scenes with three batches left, and that the exit popup closes
 * on back or No and finishes the activity on Yes.
 */
package com.jalnoza.battleship2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The start menu: publisher link, Settings, Play, and the exit popup. */
public class StartMenuTest extends GameTest {

    static Phone startMenu() {
        Phone phone = Phone.start();
        phone.waitFor(StartMenuScene.class, 10);
        phone.waitSeconds(1); // the opening transition
        return phone;
    }

    @Test
    public void publisherLinkOpensTheStoreSearchOrToastsOffline() {
        Phone phone = startMenu();
        phone.tap(920, 515);
        assertEquals("market://search?q=pub:\"Sample Games\"", phone.intents.get(0).getDataString());
        phone.network(false);
        phone.tap(920, 515);
        // Offline, the second tap must start no new intent and show the connection toast instead.
        assertEquals(1, phone.intents.size());
        assertEquals(Language.INTERNET_CONNECTION, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTapOnTheSkyLaunchesTheRocketThatShakesThePhone() {
        Phone phone = startMenu();
        phone.tap(200, 400);
        // Three seconds give the rocket time to land before the vibration length is read.
        phone.waitSeconds(3);
        Vibrator vibrator = (Vibrator) phone.activity().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void settingsAndPlayOpenTheirScenes() {
        Phone phone = startMenu();
        phone.tap(30, 530);
        phone.waitFor(Settings_Scene.class, 2);
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.waitFor(StartMenuScene.class, 2);
        phone.waitSeconds(1);
        phone.tap(330, 120);
        phone.waitFor(MenuScene.class, 2);
        assertEquals("the scenes left released their batches", 3, phone.batches());
    }

    @Test
    public void backOrQOpensTheExitPopupWhereNoKeepsAndYesQuits() {
        Phone phone = startMenu();
        ExitPopup popup = ((StartMenuScene) phone.scene()).exit_popup;
        phone.key(KeyEvent.KEYCODE_BACK);
        assertTrue(popup.isPopup);
        // A second back press closes the popup that the first one opened.
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.waitSeconds(0.5f);
        assertFalse(popup.isPopup);
        phone.key(KeyEvent.KEYCODE_Q);
        phone.waitSeconds(0.5f);
        // (550, 230) is No, which must close the popup and keep the activity. (300, 230) below is
        // Yes, which must finish it.
        phone.tap(550, 230);
        phone.waitSeconds(0.5f);
        assertFalse(popup.isPopup);
        assertFalse(phone.isFinished());
        phone.key(KeyEvent.KEYCODE_Q);
        phone.waitSeconds(0.5f);
        phone.tap(300, 230);
        assertTrue(phone.isFinished());
    }
}

/*
 * Opens Settings from the start menu, makes four taps on the settings screen, and then leaves by a
 * tap that must recreate the activity. The new activity must read back sound 0, vibration 0, AI
 * level 3 and Russian, both as the game's language and as the Android locale.
 */
package com.jalnoza.battleship2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

/** Settings: sound, vibration, difficulty and language are saved and kept when the app restarts. */
public class SettingsTest extends GameTest {

    @Test
    public void choicesAreKeptAfterTheRestartInTheNewLanguage() {
        Phone phone = StartMenuTest.startMenu();
        phone.tap(30, 530);
        phone.waitFor(Settings_Scene.class, 2);
        phone.waitSeconds(1);
        phone.tap(520, 190);
        phone.tap(720, 230);
        phone.tap(230, 130);
        phone.tap(940, 390);
        MainActivity first = phone.activity();
        phone.tap(30, 545);
        phone.waitFor(StartMenuScene.class, 10);
        assertNotSame(first, phone.activity());
        Data data = phone.game().getData();
        assertEquals(0, Data._sound);
        assertEquals(0, data._vibro);
        assertEquals(3, data.AI);
        assertEquals(Language.Locale.RU, Language.language);
        assertEquals("ru", phone.activity().getResources().getConfiguration().locale.getLanguage());
    }
}

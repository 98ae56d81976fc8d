/*
 * Walks from the start menu to the mode screen and back, reading the banner's state from the
 * activity's view tree after each step. The banner is hidden on the mode screen's way back to the
 * menu, and positions set directly through setPositionAdvt show up after one frame.
 */
package com.jalnoza.battleship2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The banner shows, hides and moves as the scenes ask. */
public class BannerTest extends GameTest {

    private static String banner(Phone phone) {
        return PlayRunner.bannerState(phone.activity().getWindow().getDecorView());
    }

    @Test
    public void bannerFollowsTheScenes() {
        Phone phone = StartMenuTest.startMenu();
        assertEquals("none", banner(phone));
        phone.tap(330, 120);
        phone.waitFor(MenuScene.class, 2);
        phone.waitSeconds(1);
        phone.tap(320, 390);
        phone.waitFor(ModeScene.class, 2);
        assertEquals("shown top centre", banner(phone));
        // Codes 2, 3 and 4 give top right, top left and bottom right, as the asserts show.
        phone.activity().setPositionAdvt(2);
        phone.frames(1);
        assertEquals("shown top right", banner(phone));
        phone.activity().setPositionAdvt(3);
        phone.frames(1);
        assertEquals("shown top left", banner(phone));
        phone.activity().setPositionAdvt(4);
        phone.frames(1);
        assertEquals("shown bottom right", banner(phone));
        phone.waitSeconds(1);
        phone.tap(30, 545);
        phone.waitFor(MenuScene.class, 2);
        assertEquals("hidden", banner(phone));
    }
}

package com.jalnoza.battleship2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Pause and resume: the restore bar runs until the assets are back, then the scene goes on. */
public class PauseResumeTest extends GameTest {

    @Test
    public void resumeRunsTheRestoreBar() {
        Phone phone = StartMenuTest.startMenu();
        phone.pause();
        assertTrue(ManagerResources.pause);
        phone.resume();
        assertTrue(ManagerResources.resume);
        phone.waitSeconds(3);
        assertFalse(ManagerResources.resume);
        assertTrue(phone.game().getResources().isLoadCompletedResume);
        phone.tap(330, 120);
        phone.waitFor(MenuScene.class, 2);
    }
}

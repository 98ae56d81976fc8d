package com.jalnoza.battleship2;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class LaunchTest extends GameTest {

    @Test
    public void gameStarts() {
        Phone phone = Phone.start();
        phone.frames(10);
        assertNotNull(phone.scene());
    }
}

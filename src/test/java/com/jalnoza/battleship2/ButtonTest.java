/*
 * Drives Button's touch handlers directly against a fixed viewport and a 100x50 region that has no
 * texture. Listener calls are recorded in a string, so each test can check their order. The
 * helpers take game coordinates with y up and convert them to screen y, and their return values
 * show whether a lift counted as a click.
 */
package com.jalnoza.battleship2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Before;
import org.junit.Test;

/** Button's hit area and when its callbacks fire (screen pixels, y down, on a 1024x600 view). */
public class ButtonTest {
    private final StringBuilder calls = new StringBuilder();
    private Button button;

    private final IButton listener = new IButton() {
        public void onTouthDown() { calls.append("down "); }
        public void onTouthUp() { calls.append("up "); }
        public void onTouthMoved() { calls.append("moved "); }
    };

    /** A 100x50 region without a texture. */
    static TextureRegion region() {
        return new TextureRegion() {
            @Override public int getRegionWidth() { return 100; }
            @Override public int getRegionHeight() { return 50; }
        };
    }

    @Before
    public void screen() {
        // The viewport fields are static and shared by every Button, so each test sets them before
        // building its button.
        MyGdxGame.svX = 0;
        MyGdxGame.svY = 0;
        MyGdxGame.svW = 1024;
        MyGdxGame.svH = 600;
        // at game (200,100), 100x50, the left edge trimmed by 15 and the top grown by 10
        button = new Button(region(), region(), null, null, 200, 100, -15, 0, 10, 0, listener);
    }

    /**
     * Flips y so that tests read in game coordinates: game y 120 becomes screen y 480.
     */
    private boolean down(int x, int y, int finger) { return button.touchDown(x, 600 - y, finger, 0); }
    private boolean drag(int x, int y, int finger) { return button.touchDragged(x, 600 - y, finger); }
    private boolean up(int x, int y, int finger) { return button.touchUp(x, 600 - y, finger, 0); }

    @Test
    public void hitAreaIsTheRegionWithItsMargins() {
        // Corners of the hit area, with x from 200+15 to 200+100 and y from 100 to 100+50+10; each
        // outside point is one pixel past an edge.
        int[][] inside = {{215, 100}, {300, 100}, {215, 160}, {300, 160}};
        int[][] outside = {{214, 120}, {301, 120}, {250, 99}, {250, 161}};
        for (int[] p : inside) {
            down(p[0], p[1], 0);
            assertTrue("click at " + p[0] + "," + p[1], up(p[0], p[1], 0));
        }
        for (int[] p : outside) {
            down(p[0], p[1], 0);
            assertFalse("no click at " + p[0] + "," + p[1], up(p[0], p[1], 0));
        }
        // A down outside calls nothing, so only the four inside pairs appear.
        assertEquals("down up down up down up down up ", calls.toString());
    }

    @Test
    public void downAndUpInsideClicksAndStopsTheMultiplexer() {
        assertFalse(down(250, 120, 0));
        assertTrue(up(250, 120, 0));
        assertEquals("down up ", calls.toString());
    }

    @Test
    public void upOutsideOrAfterDraggingOutCancels() {
        down(250, 120, 0);
        assertFalse(up(500, 400, 0));
        down(250, 120, 0);
        // Dragging out releases the press, so the later lift back inside is not a click.
        drag(500, 400, 0);
        assertFalse(up(250, 120, 0));
        assertEquals("down down ", calls.toString());
    }

    @Test
    public void fingerSlidingInPressesAndOnlyTheOwnerClicks() {
        down(500, 400, 0);
        drag(250, 120, 0);
        // Finger 1 touches while finger 0 owns the press, so it is ignored: its lift returns false
        // and adds no call.
        down(260, 120, 1);
        assertFalse(up(260, 120, 1));
        assertTrue(up(250, 120, 0));
        assertEquals("moved up ", calls.toString());
    }

    @Test
    public void touchAreaWithoutTexturesIsBuiltFromTheMargins() {
        // With null regions the area is the margins alone around (512, 300), giving x from 128 to
        // 896 and y from 75 to 525.
        button = new Button(null, null, null, null, 512, 300, 384, 384, 225, 225, listener);
        down(128, 75, 0);
        assertTrue(up(896, 525, 0));
        // x 127 is one pixel left of that area.
        down(127, 300, 0);
        assertFalse(up(127, 300, 0));
        assertEquals("down up ", calls.toString());
    }
}

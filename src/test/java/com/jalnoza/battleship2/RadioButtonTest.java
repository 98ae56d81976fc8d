/*
 * Drives a RadioButton directly, with a SpriteBatch whose draw(region, x, y) only records the
 * region. After each touch, the test checks which of the four regions is drawn: off, off pressed,
 * on, on pressed, and finally off again once a press is released away from the button.
 */
package com.jalnoza.battleship2;

import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;

/** A RadioButton shows the pair of its state and flips it once per click. */
public class RadioButtonTest extends GameTest {
    private TextureRegion drawn;

    @Test
    public void clickTogglesTheState() {
        Phone.start();
        TextureRegion off = ButtonTest.region(), offPressed = ButtonTest.region(), on = ButtonTest.region(), onPressed = ButtonTest.region();
        IButton listener = new IButton() {
            public void onTouthDown() {}
            public void onTouthUp() {}
            public void onTouthMoved() {}
        };
        RadioButton radio = new RadioButton(off, offPressed, on, onPressed, null, null, 200, 100, 0, 0, 0, 0, false, listener);
        SpriteBatch batch = new SpriteBatch() {
            @Override
            public void draw(TextureRegion region, float x, float y) {
                drawn = region;
            }
        };
        // Screen point of the layout point (250, 480): it is scaled by svW/1024 and svH/600, then
        // shifted by svX and svY. For example, with svW 2048 and svX 0, x is 500.
        int x = (int) (250 * MyGdxGame.svW / 1024f) + MyGdxGame.svX, y = MyGdxGame.svY + (int) (480 * MyGdxGame.svH / 600f);
        TextureRegion[] seen = {off, offPressed, on, onPressed};
        for (int i = 0; i < 4; i++) {
            radio.present(batch, 0);
            assertSame(seen[i], drawn);
            // Even steps press and odd steps release, so the four presents see the states in
            // order, and the second release turns the button back off.
            if (i % 2 == 0) radio.touchDown(x, y, 0, 0);
            else radio.touchUp(x, y, 0, 0);
        }
        // released outside: no flip
        radio.touchDown(x, y, 0, 0);
        // Releasing at y 0 is away from the button, so the press is dropped without a flip.
        radio.touchUp(x, 0, 0, 0);
        radio.present(batch, 0);
        assertSame(off, drawn);
    }
}

/*
 * Draws a non-negative integer with one atlas region per digit, where regions 0 to 9 must be the
 * digit images. setNumber stores the value, position, spacing factor and anchor, and it must be
 * called before present, which switches on the stored anchor. LEFT starts drawing at x, RIGHT ends
 * with the ones digit at x, and CENTER centres the digits around x. The spacing factor scales the
 * gap between digits, not the drawn images.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Number {

    public enum AnchorMode {
        LEFT, RIGHT, CENTER
    }

    private int N = 0;
    private float posX;
    private float posY;
    private float delta;
    private TextureAtlas.AtlasRegion[] texture;
    /**
     * Scratch fields reused by every draw method.
     */
    private TextureAtlas.AtlasRegion tempRegion;
    private AnchorMode anchor;
    private int frameIndex;

    public Number(TextureAtlas.AtlasRegion[] txt) {
        texture = txt;
    }

    public void setNumber(int number, float x, float y, float length, AnchorMode mode) {
        N = number;
        posX = x;
        posY = y;
        delta = length;
        anchor = mode;
    }

    public void present(SpriteBatch batch, float deltaTime) {
        switch (anchor) {
            case LEFT:
                drawTextLeft(batch, N, posX, posY, delta);
                break;
            case RIGHT:
                drawTextRight(batch, N, posX, posY, delta);
                break;
            case CENTER:
                drawTextCenter(batch, N, posX, posY, delta);
                break;
            default:
                drawTextLeft(batch, N, posX, posY, delta);
                break;
        }
    }

    /**
     * Draws the digits right to left starting from x. For 305 the 5 goes at x, the 0 one step left
     * and the 3 two steps left. Negative values draw nothing.
     */
    private void drawTextRight(SpriteBatch batch, int score, float x, float y, float delta) {
        if (score != 0) {
            while (score > 0) {
                frameIndex = score % 10;
                tempRegion = texture[frameIndex];
                score = score / 10;

                batch.draw(tempRegion, x, y);

                x -= tempRegion.getRegionWidth() * delta;
            }
        } else {
            frameIndex = score;
            tempRegion = texture[frameIndex];
            batch.draw(tempRegion, x, y);
        }
    }

    private void drawTextLeft(SpriteBatch batch, int score, float x, float y, float delta) {
        // long, because reversing a large int can overflow: the reverse of 2000000009 is
        // 9000000002.
        long tempN = 0;

        int count_0 = 0;

        if (score != 0) {
            // reverse the digits; trailing zeros are lost and drawn afterwards
            while (score > 0) {
                frameIndex = score % 10;
                if (frameIndex == 0)
                    count_0++;

                tempN = tempN * 10 + frameIndex;
                score = score / 10;
            }

            // count_0 drops once for each zero drawn here, so what is left equals the number of
            // trailing zeros. For 1200, tempN is 21 and two zeros are left to draw.
            while (tempN > 0) {
                frameIndex = (int) (tempN % 10);

                if (frameIndex == 0)
                    count_0--;

                tempRegion = texture[frameIndex];
                tempN = tempN / 10;

                batch.draw(tempRegion, x, y);


                x += tempRegion.getRegionWidth() * delta;

            }

            while (count_0 > 0) {

                tempRegion = texture[0];
                batch.draw(tempRegion, x, y);

                x += tempRegion.getRegionWidth() * delta;

                count_0--;
            }
        } else {
            frameIndex = score;
            tempRegion = texture[frameIndex];
            batch.draw(tempRegion, x, y);

        }
    }

    /**
     * Counts the digits first, with 0 counted as one digit, to find where the ones digit goes.
     */
    private void drawTextCenter(SpriteBatch batch, int score, float x, float y, float delta) {
        int nScore = score;
        int countN = 0;

        if (nScore != 0) {
            while (nScore > 0) {

                nScore = nScore / 10;
                countN++;
            }
        } else
            countN = 1;

        // x plus half the total width, minus one digit width, based on texture[0]'s width. For 3
        // digits, delta 1, width 20 and x 100, f is 110, so the digits are drawn at 110, 90 and 70
        // and span 70 to 130 around 100.
        float f = (countN * delta) * 0.5f * texture[0].getRegionWidth() + x - texture[0].getRegionWidth() * delta;

        if (score != 0) {
            while (score > 0) {
                frameIndex = score % 10;
                tempRegion = texture[frameIndex];
                score = score / 10;

                batch.draw(tempRegion, f, y);
                f -= tempRegion.getRegionWidth() * delta;
            }
        } else {
            frameIndex = score;
            tempRegion = texture[frameIndex];
            batch.draw(tempRegion, f, y);
        }
    }

}

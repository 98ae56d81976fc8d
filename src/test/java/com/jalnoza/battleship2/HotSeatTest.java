package com.jalnoza.battleship2;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;

import java.util.ArrayList;

/** Two players on one device (issue 4): placement, shops, battle with the bonus areas, result. */
public class HotSeatTest extends GameTest {

    static final float AUTO_X = 680, AUTO_Y = 50, TURN_X = 680, TURN_Y = 140, NEXT_X = 900, NEXT_Y = 50, BACK_X = 60, BACK_Y = 550;

    /** Start menu, Play, 2 players, Classic or Advanced: player 1's placement. */
    static Phone toPlacement(boolean classic) {
        Phone phone = Phone.start();
        phone.waitFor(StartMenuScene.class, 30);
        phone.waitSeconds(1);
        phone.tap(310, 100);
        phone.waitFor(MenuScene.class, 3);
        phone.waitSeconds(1);
        phone.tap(300, 285);
        phone.waitFor(ModeScene.class, 3);
        phone.waitSeconds(1);
        phone.tap(300, classic ? 100 : 210);
        phone.waitFor(ArrOfSh_P1_Scene.class, 3);
        phone.waitSeconds(1);
        return phone;
    }

    static void tapAndWait(Phone phone, float x, float y, Class<? extends Scene> next) {
        phone.tap(x, y);
        phone.waitFor(next, 3);
        phone.waitSeconds(1);
    }

    static Rectangle[] ships(Scene placement) {
        try {
            java.lang.reflect.Field f = placement.getClass().getDeclaredField("ships");
            f.setAccessible(true);
            Rectangle[] ships = (Rectangle[]) f.get(placement);
            Rectangle[] copy = new Rectangle[10];
            for (int i = 0; i < 10; i++) copy[i] = new Rectangle(ships[i]);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Ten ships of 4,3,3,2,2,2,1,1,1,1 decks on the field at 43,29, on whole cells, none touching another. */
    static void assertFleet(java.util.List<Rectangle> fleet, float fieldX) {
        assertEquals(10, fleet.size());
        int[] decks = new int[5];
        for (Rectangle s : fleet) {
            assertTrue(s.width == 43 || s.height == 43);
            decks[(int) (Math.max(s.width, s.height) / 43)]++;
            assertEquals(0, (s.x - fieldX) % 43, 0);
            assertEquals(0, (s.y - 29) % 43, 0);
            assertTrue(s.x >= fieldX && s.y >= 29 && s.x + s.width <= fieldX + 430 && s.y + s.height <= 459);
            for (Rectangle o : fleet)
                if (o != s) assertFalse(new Rectangle(s.x - 43, s.y - 43, s.width + 86, s.height + 86).overlaps(o));
        }
        assertArrayEquals(new int[] {0, 4, 3, 2, 1}, decks);
    }

    @Test
    public void playersPlaceByHandAndAutomaticallyThenClassicGoesToTheBattle() {
        Phone phone = toPlacement(true);
        Scene p1 = phone.scene();

        // Next shows only with the whole fleet on the field
        phone.tap(NEXT_X, NEXT_Y);
        phone.waitSeconds(1);
        assertSame(p1, phone.scene());

        // the four-deck ship dragged from the dock to the top left corner, then turned
        phone.touchDown(646, 471);
        phone.touchDragged(300, 300);
        phone.touchDragged(129, 437);
        phone.touchUp(129, 437);
        assertEquals(new Rectangle(43, 416, 172, 43).toString(), ships(p1)[0].toString());
        phone.tap(TURN_X, TURN_Y);
        assertEquals(new Rectangle(43, 287, 43, 172).toString(), ships(p1)[0].toString());
        phone.tap(TURN_X, TURN_Y);
        phone.tap(TURN_X, TURN_Y);
        // a three-deck ship beside it is refused and goes back to the dock, one cell further it stays
        phone.touchDown(839, 471);
        phone.touchUp(150, 437);
        assertEquals(new Rectangle(775, 450, 129, 43).toString(), ships(p1)[1].toString());
        phone.touchDown(839, 471);
        phone.touchUp(193, 437);
        assertEquals(new Rectangle(129, 416, 129, 43).toString(), ships(p1)[1].toString());
        // a one-deck ship touched in the dock, then put on the tapped cell
        phone.tap(710, 311);
        phone.tap(451, 50);
        assertEquals(new Rectangle(430, 29, 43, 43).toString(), ships(p1)[6].toString());

        // Auto places the whole fleet, never two ships touching
        for (int i = 0; i < 25; i++) {
            phone.tap(AUTO_X, AUTO_Y);
            java.util.List<Rectangle> fleet = java.util.Arrays.asList(ships(p1));
            assertFleet(fleet, 43);
        }
        Rectangle[] fleet1 = ships(p1);
        tapAndWait(phone, NEXT_X, NEXT_Y, ArrOfSh_P2_Scene.class);
        tapAndWait(phone, AUTO_X, AUTO_Y, ArrOfSh_P2_Scene.class);
        Rectangle[] fleet2 = ships(phone.scene());
        tapAndWait(phone, NEXT_X, NEXT_Y, Game_Player1vsPlayer2_Scene.class);

        Data_P1vsP2 d = phone.game().getData_P1vsP2();
        assertEquals(java.util.Arrays.asList(fleet1).toString(), d.shipListPlayer1.toString());
        assertFleet(d.shipListPlayer2, 559);
        for (int i = 0; i < 10; i++) {
            Rectangle s = d.shipListPlayer2.get(i);
            assertEquals(fleet2[i].x + 516, s.x, 0);
            assertEquals(new Rectangle(s.x - 43, s.y - 43, s.width + 86, s.height + 86).toString(), d.aroundListPlayer2.get(i).toString());
            assertEquals(fleet1[i].x, d.xTexturesShipPlayer1.get(i), 0);
            assertEquals(fleet1[i].y, d.yTexturesShipPlayer1.get(i), 0);
        }
        assertEquals(10, d.regions_ship_player1.size());
    }
}

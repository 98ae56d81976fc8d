package com.jalnoza.battleship2;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;

import java.util.ArrayList;

/** Two players on one device: placement, shops, battle with the bonus areas, result. */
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
            java.lang.reflect.Field f = ArrOfSh_P1_Scene.class.getDeclaredField("ships");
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

    @Test
    public void advancedShopsFollowEachPlacementAndBackReturnsToTheSamePlacement() {
        Phone phone = toPlacement(false);
        Data_P1vsP2 d = phone.game().getData_P1vsP2();
        tapAndWait(phone, AUTO_X, AUTO_Y, ArrOfSh_P1_Scene.class);
        String fleet1 = java.util.Arrays.toString(ships(phone.scene()));
        tapAndWait(phone, NEXT_X, NEXT_Y, Buy_Player_1_Scene.class);
        // a radar dragged onto the field is bought
        phone.touchDown(600, 240);
        phone.touchDragged(400, 250);
        phone.touchDragged(200, 250);
        phone.touchUp(200, 250);
        assertEquals(1, d.numberRadar_1);
        assertEquals(85, d.score_p1);
        // back: the purchase is undone and the same fleet shows again
        tapAndWait(phone, BACK_X, BACK_Y, ArrOfSh_P1_Scene.class);
        assertEquals(fleet1, java.util.Arrays.toString(ships(phone.scene())));
        assertEquals(0, d.numberRadar_1);
        assertEquals(100, d.score_p1);
        tapAndWait(phone, NEXT_X, NEXT_Y, Buy_Player_1_Scene.class);
        // the shop's settings (items both may buy) and back
        tapAndWait(phone, 540, 60, SettingsP1vsP2_Scene.class);
        tapAndWait(phone, BACK_X, BACK_Y, Buy_Player_1_Scene.class);
        tapAndWait(phone, NEXT_X, NEXT_Y, ArrOfSh_P2_Scene.class);
        assertFalse(new Rectangle(43, 29, 430, 430).contains(ships(phone.scene())[0]));
        // back from player 2's placement: player 1's shop again
        tapAndWait(phone, BACK_X, BACK_Y, Buy_Player_1_Scene.class);
        tapAndWait(phone, NEXT_X, NEXT_Y, ArrOfSh_P2_Scene.class);
        tapAndWait(phone, AUTO_X, AUTO_Y, ArrOfSh_P2_Scene.class);
        String fleet2 = java.util.Arrays.toString(ships(phone.scene()));
        tapAndWait(phone, NEXT_X, NEXT_Y, Buy_Player_2_Scene.class);
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.waitFor(ArrOfSh_P2_Scene.class, 3);
        phone.waitSeconds(1);
        assertEquals(fleet2, java.util.Arrays.toString(ships(phone.scene())));
        tapAndWait(phone, NEXT_X, NEXT_Y, Buy_Player_2_Scene.class);
        tapAndWait(phone, NEXT_X, NEXT_Y, Game_Player1vsPlayer2_Scene.class);
        assertEquals(fleet1, d.shipListPlayer1.toString());
        assertEquals("the scenes left released their batches", 3, phone.batches());
    }

    static boolean waitUntil(Phone phone, java.util.function.BooleanSupplier done, float seconds) {
        for (int i = 0; i < seconds * 60 && !done.getAsBoolean(); i++) phone.frames(1);
        return done.getAsBoolean();
    }

    /** Cells of one field not shot yet (bool1 for the left field, bool2 for the right). */
    static int unshot(String field) {
        try {
            java.lang.reflect.Field f = Game_Player1vsPlayer2_Scene.class.getDeclaredField(field);
            f.setAccessible(true);
            int n = 0;
            for (boolean b : (boolean[]) f.get(null)) if (b) n++;
            return n;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Placements and shops of both players with Auto and Next: the battle. */
    static Phone toBattle(boolean classic) {
        Phone phone = toPlacement(classic);
        tapAndWait(phone, AUTO_X, AUTO_Y, ArrOfSh_P1_Scene.class);
        if (!classic) {
            tapAndWait(phone, NEXT_X, NEXT_Y, Buy_Player_1_Scene.class);
            phone.game().getData_P1vsP2().numberRadar_1 = 1;
        }
        tapAndWait(phone, NEXT_X, NEXT_Y, ArrOfSh_P2_Scene.class);
        tapAndWait(phone, AUTO_X, AUTO_Y, ArrOfSh_P2_Scene.class);
        if (!classic) {
            tapAndWait(phone, NEXT_X, NEXT_Y, Buy_Player_2_Scene.class);
            phone.game().getData_P1vsP2().numberBomber_2 = 1;
        }
        tapAndWait(phone, NEXT_X, NEXT_Y, Game_Player1vsPlayer2_Scene.class);
        return phone;
    }

    static float[] water(java.util.List<Rectangle> fleet, float fieldX) {
        for (int c = 0; c < 10; c++)
            for (int r = 0; r < 10; r++) {
                float x = fieldX + 43 * c + 21, y = 29 + 43 * r + 21;
                boolean ship = false;
                for (Rectangle s : fleet) ship |= s.contains(x, y);
                if (!ship) return new float[] {x, y};
            }
        throw new AssertionError("no water");
    }

    @Test
    public void battleTurnsPauseResultAndNextRound() {
        Phone phone = toBattle(true);
        Data_P1vsP2 d = phone.game().getData_P1vsP2();
        assertTrue(Game_Player1vsPlayer2_Scene.shoot_right);

        // the sight: a line through the row and one through the column of the cell under the finger,
        // only in a frame where the scene aims it, and only on the field it is given
        final ArrayList<String> drawn = new ArrayList<String>();
        com.badlogic.gdx.graphics.g2d.SpriteBatch batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch() {
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.TextureRegion r, float x, float y, float w, float h) {
                drawn.add(x + " " + y + " " + w + " " + h);
            }
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.TextureRegion r, float x, float y, float ox, float oy, float w, float h, float sx, float sy, float angle) {
                drawn.add(x + " " + y + " " + w + " " + h + " " + angle);
            }
        };
        ArrayList<Rectangle> right = new ArrayList<Rectangle>();
        for (int c = 0; c < 10; c++)
            for (int r = 0; r < 10; r++) right.add(new Rectangle(559 + 43 * c, 29 + 43 * r, 43, 43));
        Pricel pricel = new Pricel(phone.game());
        pricel.draw(right, 650, 100, true);
        pricel.present(batch, 0);
        float h = phone.game().getResources().tLinePricel.getRegionHeight();
        assertEquals(java.util.Arrays.asList("559.0 " + (72 + (43 - h) / 2) + " 430.0 " + h,
                (645 + (43 + h) / 2) + " 29.0 430.0 " + h + " 90.0"), drawn);
        pricel.present(batch, 0);
        pricel.draw(right, 300, 100, true);
        pricel.present(batch, 0);
        assertEquals(2, drawn.size());
        batch.dispose();

        // BACK pauses, No goes on
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.waitSeconds(1);
        assertTrue(Game_Player1vsPlayer2_Scene.isPopupPause);
        phone.tap(600, 250);
        phone.waitSeconds(1);
        assertFalse(Game_Player1vsPlayer2_Scene.isPopupPause);

        // player 1 misses on the right field: player 2's turn; player 2 misses: player 1's again
        float[] w2 = water(d.shipListPlayer2, 559);
        phone.tap(w2[0], w2[1]);
        assertTrue(waitUntil(phone, () -> Game_Player1vsPlayer2_Scene.shoot_left, 5));
        assertEquals(99, unshot("bool2"));
        float[] w1 = water(d.shipListPlayer1, 43);
        phone.tap(w1[0], w1[1]);
        assertTrue(waitUntil(phone, () -> Game_Player1vsPlayer2_Scene.shoot_right, 5));
        assertEquals(99, unshot("bool1"));

        // player 1 hits every ship cell of player 2, keeping the turn after each hit
        for (Rectangle s : new ArrayList<Rectangle>(d.shipListPlayer2))
            for (float x = s.x + 21; x < s.x + s.width; x += 43)
                for (float y = s.y + 21; y < s.y + s.height; y += 43) {
                    assertTrue(waitUntil(phone, () -> Game_Player1vsPlayer2_Scene.shoot_right, 5));
                    phone.tap(x, y);
                }
        phone.waitFor(P1vsP2FinalScene.class, 10);
        assertEquals(1, d.winnerP1);
        assertEquals(1, d.battlesP1vsP2);
        assertEquals(180, d.score_p1);
        assertEquals(150, d.score_p2);

        // a tap offers the rate popup, its answer the next round at player 1's empty placement
        phone.waitSeconds(1);
        phone.tap(500, 500);
        phone.waitSeconds(1);
        phone.tap(330, 250);
        phone.waitFor(ArrOfSh_P1_Scene.class, 5);
        for (Rectangle s : ships(phone.scene())) assertTrue(s.x > 473);
        assertEquals("the scenes left released their batches", 3, phone.batches());
    }

    @Test
    public void bonusAreasAimAtTheOpponentsFieldOnly() {
        Phone phone = toBattle(false);
        Data_P1vsP2 d = phone.game().getData_P1vsP2();

        // player 1's radar: released on the own field it is cancelled, on player 2's field it shows
        for (float x : new float[] {250, 600}) {
            phone.tap(190, 540);
            phone.waitSeconds(0.5f);
            phone.tap(200, 360);
            phone.waitSeconds(0.5f);
            assertTrue(Game_Player1vsPlayer2_Scene.isArea);
            phone.tap(x, 380);
            assertFalse(Game_Player1vsPlayer2_Scene.isArea);
        }
        assertEquals(0, d.numberRadar_1);
        assertEquals(100, unshot("bool2"));
        assertTrue(waitUntil(phone, () -> Game_Player1vsPlayer2_Scene.shoot_left, 5));

        // player 2's bomber: released on the own field it is cancelled, on player 1's field it bombs
        for (float x : new float[] {600, 100}) {
            phone.tap(830, 540);
            phone.waitSeconds(0.5f);
            phone.tap(840, 560);
            phone.waitSeconds(0.5f);
            assertTrue(Game_Player1vsPlayer2_Scene.isArea);
            phone.tap(x, 380);
            assertFalse(Game_Player1vsPlayer2_Scene.isArea);
        }
        assertEquals(0, d.numberBomber_2);
        // five struck cells at least: a bomb that sinks a ship of the random fleet marks its ring too
        assertTrue(waitUntil(phone, () -> unshot("bool1") <= 95, 10));
        phone.waitSeconds(1.5f);
        assertEquals(100, unshot("bool2"));
        assertTrue(waitUntil(phone, () -> Game_Player1vsPlayer2_Scene.shoot_left || Game_Player1vsPlayer2_Scene.shoot_right, 5));
    }

    @Test
    public void networkPlacementWritesTheFleetStringAndFollowsThePeer() {
        Phone phone = Phone.start();
        phone.waitFor(StartMenuScene.class, 30);
        MyGdxGame game = phone.game();
        Data data = game.getData();
        Data_bluetooth bt = game.getData_bluetooth();

        // online, classic, this side player 1: the fleet string, then "ready" and the wait
        Data.MODE = Data.VARIANT = 1;
        data.classic = true;
        game.googleMessage(2, "0");
        phone.waitFor(ArrOfSh_P1_Scene.class, 3);
        phone.waitSeconds(1);
        tapAndWait(phone, AUTO_X, AUTO_Y, ArrOfSh_P1_Scene.class);
        tapAndWait(phone, NEXT_X, NEXT_Y, WaitScene1.class);
        String[] numbers = bt.ShipsStr.split(" ");
        assertEquals(41, numbers.length);
        assertEquals("12000", numbers[0]);
        for (int i = 0; i < 10; i++) {
            Rectangle s = bt.shipListPlayer1.get(i);
            assertEquals(new Rectangle(Integer.parseInt(numbers[1 + i]), Integer.parseInt(numbers[11 + i]),
                    Integer.parseInt(numbers[21 + i]), Integer.parseInt(numbers[31 + i])).toString(), s.toString());
        }
        assertFleet(bt.shipListPlayer1, 43);

        // online, advanced, this side player 2: the shop, Back to the same fleet; the peer leaves
        data.classic = false;
        game.googleMessage(2, "1");
        phone.waitFor(ArrOfSh_P2_Scene.class, 3);
        phone.waitSeconds(1);
        tapAndWait(phone, AUTO_X, AUTO_Y, ArrOfSh_P2_Scene.class);
        String fleet = java.util.Arrays.toString(ships(phone.scene()));
        tapAndWait(phone, NEXT_X, NEXT_Y, Buy_P2_bluetooth_Scene.class);
        assertEquals(fleet, bt.shipListPlayer2.toString());
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.waitFor(ArrOfSh_P2_Scene.class, 3);
        phone.waitSeconds(1);
        assertEquals(fleet, java.util.Arrays.toString(ships(phone.scene())));
        phone.scene().read("11000");
        assertTrue(bt.next);
        game.googleMessage(4, "");
        phone.waitFor(Online_Mode_Scene.class, 3);

        // Bluetooth: messages that are not numbers are ignored, the peer's "5" leads to the menu
        data._onlineBattle = false;
        data._bluetoothBattle = true;
        game.setScene(new ArrOfSh_P1_Scene(game));
        phone.waitSeconds(1);
        phone.scene().read("12000 1 2");
        phone.scene().read("5");
        phone.waitFor(MenuScene.class, 3);
    }
}

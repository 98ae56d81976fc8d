/*
 * Plays against the computer by tapping screen coordinates through the Phone helper and checking
 * the scenes' fields and the shared Data. placement() goes from the start menu through the mode
 * screen to ship placement. battle() builds on it with Auto and Play, and the tests then aim with
 * cell() and wait for their turn with waitPlayersTurn(). The battle state is read from static
 * GameScene fields (cellsPC, boolPC, boolPlayer, nextShot, _shotPC). In the boolean arrays, true
 * marks a cell not yet shot, so shots() counts the false entries.
 */
package com.jalnoza.battleship2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;

/** Playing against the computer: placement, the battle, the pause and the result screens. */
public class GameSceneTest extends GameTest {

    /**
     * Set by every placement() call and shared by the helpers and the test that called it.
     */
    private Phone phone;

    /** Menu, vs Android, Classic or Advanced: the placement. */
    private Arrangement_of_ships_Scene placement(boolean classic) {
        phone = Phone.start();
        phone.waitFor(StartMenuScene.class, 20);
        phone.waitSeconds(1);
        phone.tap(500, 130);
        phone.waitFor(MenuScene.class, 3).toString();
        phone.waitSeconds(1);
        phone.tap(500, 395);
        phone.waitFor(ModeScene.class, 3);
        phone.waitSeconds(1);
        // Classic is the row at y 130 and Advanced the row at y 240.
        phone.tap(500, classic ? 130 : 240);
        Arrangement_of_ships_Scene scene = phone.waitFor(Arrangement_of_ships_Scene.class, 3);
        phone.waitSeconds(1);
        return scene;
    }

    /** A classic battle after Auto and Play. */
    private GameScene battle(int ai) {
        placement(true);
        // The difficulty is written into Data before Play is tapped; the tests use levels 1, 2 and
        // 3.
        phone.game().getData().AI = ai;
        // Auto puts the whole fleet on the field, because Next/Play at 900,50 does nothing while
        // ships are still docked.
        phone.tap(680, 150);
        phone.tap(900, 50);
        GameScene scene = phone.waitFor(GameScene.class, 3);
        phone.waitSeconds(1);
        return scene;
    }

    /**
     * Walks the computer's cells in list order and returns the first one still unshot whose point
     * 10 px inside its corner is on a ship (ship true) or on water (ship false). Returns null if
     * no cell matches.
     */
    private static Rectangle cell(GameScene scene, boolean ship) {
        for (Rectangle c : GameScene.cellsPC) {
            boolean onShip = false;
            for (Rectangle s : scene.shipListPC)
                onShip |= s.contains(c.x + 10, c.y + 10);
            if (onShip == ship && GameScene.boolPC[GameScene.cellsPC.indexOf(c)])
                return c;
        }
        return null;
    }

    /**
     * Advances one frame at a time for at most seconds*60 frames, e.g. 3600 for 60 s. It stops
     * early once nextShot is set and _shotPC is clear, then asserts only nextShot.
     */
    private void waitPlayersTurn(float seconds) {
        for (int i = 0; i < seconds * 60 && !(GameScene.nextShot && !GameScene._shotPC); i++)
            phone.frames(1);
        assertTrue("the player's turn came back", GameScene.nextShot);
    }

    @Test
    public void placementByHandAutoAndTheShopKeepIt() {
        Arrangement_of_ships_Scene scene = placement(false);
        assertFalse(scene.All_on_field());
        phone.tap(900, 50);                         // Next with the fleet still docked: nothing
        assertTrue(phone.scene() == scene);

        // drag the 4-decker from the dock onto the field, then turn it
        phone.touchDown(600, 440);
        phone.touchDragged(300, 300);
        // The drop point lies 20 px inside the cell at 86,72, and the four-decker snaps to that
        // corner as 172×43, which is four 43-px cells.
        phone.touchDragged(86 + 20, 72 + 20);
        phone.touchUp(86 + 20, 72 + 20);
        assertEquals(new Rectangle(86, 72, 172, 43).toString(), scene.ships.get(0).toString());
        // The turn button swaps width and height about the same corner.
        phone.tap(900, 150);
        assertEquals(new Rectangle(86, 72, 43, 172).toString(), scene.ships.get(0).toString());
        // a 1-decker dropped beside it stays in the dock
        phone.touchDown(600, 260);
        phone.touchUp(129 + 20, 72 + 20);
        // Index 6 is a one-decker; the cell at 129,72 touches the four-decker, so the ship is back
        // at its dock rectangle.
        assertEquals(new Rectangle(580, 240, 43, 43).toString(), scene.ships.get(6).toString());

        phone.tap(680, 150);                        // Auto
        assertTrue(scene.All_on_field());
        // Copy of the Auto fleet, compared with Data after Next and with the placement after the
        // shop's Back.
        ArrayList<Rectangle> auto = new ArrayList<Rectangle>(scene.ships);
        Data data = phone.game().getData();
        data.bomber_on = false;                     // the bomber turned off in the shop's settings
        phone.tap(900, 50);                         // Next: the shop
        phone.waitFor(BuyScene.class, 3);
        // Next hands the fleet to Data.shipListPlayer in the same order.
        assertEquals(auto.toString(), data.shipListPlayer.toString());
        phone.waitSeconds(1);
        phone.tap(680, 55);                         // Reset: the bomber stays out of the shop
        phone.touchDown(600, 375);
        phone.touchDragged(300, 300);
        phone.touchUp(300, 300);
        assertEquals(0, data.numberBomber);
        phone.tap(60, 550);                         // the shop's Back
        Arrangement_of_ships_Scene back = phone.waitFor(Arrangement_of_ships_Scene.class, 3);
        // Back from the shop shows the very fleet Auto made.
        assertEquals(auto.toString(), back.ships.toString());
    }

    @Test
    public void missPassesTheTurnHitShootsAgainSunkMarksAround() {
        GameScene scene = battle(2);
        Data data = phone.game().getData();
        assertTrue(GameScene.nextShot);

        // A water cell, so this shot is a miss.
        Rectangle water = cell(scene, false);
        phone.tap(water.x + 20, water.y + 20);
        // A miss clears nextShot as soon as the tap lands.
        assertFalse(GameScene.nextShot);
        phone.waitSeconds(1);
        assertFalse(GameScene.boolPC[GameScene.cellsPC.indexOf(water)]);
        // Player cells already shot, so the computer's reply can be seen as a higher count.
        int shotBefore = shots(GameScene.boolPlayer);
        waitPlayersTurn(60);
        assertTrue("the computer fired", shots(GameScene.boolPlayer) > shotBefore);

        // the player hits each cell of the computer's biggest ship: hit, hit, hit, sunk
        Rectangle ship = scene.shipListPC.get(0);
        // The steps of 43 px visit each cell of the ship; for a horizontal ship the inner loop
        // runs once, and for a vertical one the outer loop does.
        for (float x = ship.x; x < ship.x + ship.width; x += 43)
            for (float y = ship.y; y < ship.y + ship.height; y += 43) {
                phone.tap(x + 20, y + 20);
                phone.waitSeconds(1.5f);
                assertTrue("a hit shoots again", GameScene.nextShot);
            }
        assertEquals(1, scene.number_ships_killed_pc);
        assertTrue(scene.boolShipPC[0]);
        // The ring is one cell wide on every side, e.g. a 172×43 ship at x,y gives the 258×129 box
        // from x−43, y−43; each cell there must be marked shot.
        for (Rectangle c : GameScene.cellsPC)
            if (new Rectangle(ship.x - 43, ship.y - 43, ship.width + 86, ship.height + 86).contains(c.x + 10, c.y + 10))
                assertFalse("around the sunk ship is marked", GameScene.boolPC[GameScene.cellsPC.indexOf(c)]);
        // The player's fleet list still holds all ten ships.
        assertEquals(10, data.shipListPlayer.size());
    }

    /**
     * Counts shot cells, i.e. the false entries, in either boolPC or boolPlayer.
     */
    private static int shots(boolean[] free) {
        int n = 0;
        for (boolean b : free) if (!b) n++;
        return n;
    }

    @Test
    public void bonusPanelRadarBomberAndPlane() {
        placement(false);
        Data data = phone.game().getData();
        // Bomber on and air defence off; these are set before Auto and Next open the shop.
        data.bomber_on = true;
        data.air_def_on = false;
        phone.tap(680, 150);
        phone.tap(900, 50);
        phone.waitFor(BuyScene.class, 3);
        phone.waitSeconds(1);
        // One radar and one bomber are stocked straight in Data while the shop is open.
        data.numberRadar = 1;
        data.numberBomber = 1;
        // 29 + 43·4 = 201 is the top edge of the fifth row, the plane's flight path.
        data.yFlightPathList.add(29f + 43 * 4);
        phone.tap(900, 50);                         // Play
        GameScene scene = phone.waitFor(GameScene.class, 3);
        phone.waitSeconds(1);

        phone.tap(190, 540);                        // the panel's handle: the panel comes down
        phone.waitSeconds(0.5f);
        phone.tap(200, 360);                        // radar
        assertTrue(GameScene.isArea);
        phone.waitSeconds(0.5f);
        // A point inside the computer's field, where the radar area is released.
        phone.tap(620, 390);                        // the blinking area
        assertEquals(0, data.numberRadar);
        assertFalse(GameScene.nextShot);
        phone.waitSeconds(3);
        waitPlayersTurn(60);                        // the radar used the turn

        int before = shots(GameScene.boolPC);
        phone.tap(190, 540);
        phone.waitSeconds(0.5f);
        phone.tap(200, 560);                        // bomber
        phone.waitSeconds(0.5f);
        phone.tap(620, 390);
        assertEquals(0, data.numberBomber);
        phone.waitSeconds(7);
        // At least five more computer cells must be marked after the bomber run.
        assertTrue("five bombs fell", shots(GameScene.boolPC) >= before + 5);
        waitPlayersTurn(60);

        before = shots(GameScene.boolPC);
        phone.tap(190, 540);
        phone.waitSeconds(0.5f);
        phone.tap(200, 460);                        // plane: a torpedo along row 5
        // Calling the plane takes its flight path out of the list.
        assertEquals(0, data.yFlightPathList.size());
        phone.waitSeconds(8);
        assertTrue("the torpedo struck", shots(GameScene.boolPC) > before);
    }

    @Test
    public void backPausesContinuesAndLeaves() {
        battle(1);
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.waitSeconds(0.5f);
        // scene() is typed as Scene, so it is cast to reach the fields that cell() reads.
        Rectangle water = cell((GameScene) phone.scene(), false);
        int before = shots(GameScene.boolPC);
        phone.tap(water.x + 20, water.y + 20);      // no shot while paused
        // While paused, a tap on water fires nothing.
        assertEquals(before, shots(GameScene.boolPC));
        phone.tap(620, 250);                        // No: continue
        phone.tap(380, 250);                        // Yes while the popup shrinks: nothing
        phone.waitSeconds(0.5f);
        phone.tap(water.x + 20, water.y + 20);
        phone.waitSeconds(1);
        // After No, the same water tap fires exactly one shot.
        assertEquals(before + 1, shots(GameScene.boolPC));
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.waitSeconds(0.5f);
        phone.tap(380, 250);                        // Yes: to the menu
        phone.waitFor(MenuScene.class, 2);
    }

    @Test
    public void winAndLossGiveThePointsOfTheDifficultyAndStartANewPlacement() {
        GameScene scene = battle(2);
        Data data = phone.game().getData();
        // Totals saved before the win so that only this battle's change is checked.
        int score = data.score, scorePC = data.scorePC, battles = data.battles, wins = data.i_win;
        // The hits are made by calling ShootPC straight away: first each ship's corner cell, then
        // every cell of every ship.
        for (Rectangle s : scene.shipListPC)
            scene.ShootPC(s.x + 10, s.y + 10, false, false, true);
        for (Rectangle s : scene.shipListPC)
            for (Rectangle c : GameScene.cellsPC)
                if (s.contains(c.x + 10, c.y + 10))
                    scene.ShootPC(c.x + 10, c.y + 10, false, false, true);
        phone.waitFor(WinnerScene.class, 8);
        // A win at level 2 adds 80 to the player's score and 50 to the computer's, plus one battle
        // and one win.
        assertEquals(score + 80, data.score);
        assertEquals(scorePC + 50, data.scorePC);
        assertEquals(battles + 1, data.battles);
        assertEquals(wins + 1, data.i_win);
        phone.waitSeconds(1);
        phone.tap(500, 300);                        // the rate popup
        phone.waitSeconds(1);
        phone.tap(380, 240);                        // Cancel: remembered, leaves
        assertTrue(data.getRate());
        phone.waitFor(Arrangement_of_ships_Scene.class, 2);

        // a loss at Hard
        data.AI = 3;
        data.classic = true;
        // Kept so the placement after the loss can be shown to be a new instance.
        Arrangement_of_ships_Scene placement = (Arrangement_of_ships_Scene) phone.scene();
        phone.waitSeconds(1);
        phone.tap(680, 150);
        phone.tap(900, 50);
        scene = phone.waitFor(GameScene.class, 3);
        score = data.score;
        scorePC = data.scorePC;
        int lost = data.winPC;
        // Shoots every player cell, which sinks the whole fleet.
        for (Rectangle c : GameScene.cellsPlayer)
            scene.ShootPlayer(c.x + 10, c.y + 10, false, false, true);
        phone.waitFor(GameOverScene.class, 8);
        // A loss at level 3 adds 60 to the player's score and 100 to the computer's, plus one
        // computer win.
        assertEquals(score + 60, data.score);
        assertEquals(scorePC + 100, data.scorePC);
        assertEquals(lost + 1, data.winPC);
        phone.waitSeconds(1);
        phone.tap(500, 300);
        assertNotEquals(placement, phone.waitFor(Arrangement_of_ships_Scene.class, 2));
        // Three batches stay live once the finished scenes are left.
        assertEquals("the scenes left released their batches", 3, phone.batches());
    }

    @Test
    public void theComputerNeverFiresTwiceAtACell() {
        // The battle only provides a running game; each level below gets its own GameScene, built
        // after data.AI is set.
        GameScene scene = battle(1);
        Data data = phone.game().getData();
        for (int ai = 1; ai <= 3; ai++) {
            data.AI = ai;
            scene = new GameScene(phone.game());
            HashSet<Integer> fired = new HashSet<Integer>();
            // Runs until all ten player ships are sunk.
            while (scene.number_ships_killed_player < 10) {
                int i = scene.Choose_cell_PC();
                // Fails on a repeat: add() returns false for an index already fired at, and
                // boolPlayer is false for a cell already shot.
                assertTrue("AI " + ai + " fires at " + i + " again", fired.add(i) && GameScene.boolPlayer[i]);
                Rectangle c = GameScene.cellsPlayer.get(i);
                scene.ShootPlayer(c.x + 10, c.y + 10, false, false, true);
            }
            assertTrue(fired.size() <= 100);
        }
    }
}

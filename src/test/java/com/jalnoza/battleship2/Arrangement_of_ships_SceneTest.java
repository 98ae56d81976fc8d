/*
 * Checks the static placement helpers of Arrangement_of_ships_Scene on a grid of 43-pixel cells.
 * The first test builds 300 automatic fleets for each field origin and checks each one for grid
 * alignment, bounds, deck counts and spacing. The second places single cells around one two-deck
 * ship to see where Free_place allows a ship.
 */
package com.jalnoza.battleship2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The placement rules: ten ships of the classic fleet on the field, none touching another. */
public class Arrangement_of_ships_SceneTest {

    @Test
    public void autoPlacesTenShipsThatNeverTouch() {
        // The left edges of the two fields, with 300 fleets built for each.
        for (float x0 : new float[] {43, 559})
            for (int n = 0; n < 300; n++) {
                ArrayList<Rectangle> fleet = Arrangement_of_ships_Scene.Auto_arrangement(x0);
                assertEquals(10, fleet.size());
                int[] decks = new int[10];
                for (int i = 0; i < 10; i++) {
                    Rectangle s = fleet.get(i);
                    // A field is 10 cells of 43 pixels, so it spans x0 to x0+430 across and y 29
                    // to 459 up; one side of every ship is a single cell.
                    assertTrue(Math.min(s.width, s.height) == 43 && s.x >= x0 && s.y >= 29 && s.x + s.width <= x0 + 430 && s.y + s.height <= 459);
                    assertEquals(0, (s.x - x0) % 43, 0);
                    assertEquals(0, (s.y - 29) % 43, 0);
                    // Deck count comes from the long side, e.g. a 172-pixel ship is 172/43 = 4
                    // decks.
                    decks[i] = (int) (Math.max(s.width, s.height) / 43);
                    // Ship i is grown by one cell on every side and must not overlap any earlier
                    // ship, which rules out both side-by-side and corner-to-corner contact.
                    for (int j = 0; j < i; j++)
                        assertFalse("ships " + i + " and " + j + " touch", new Rectangle(s.x - 43, s.y - 43, s.width + 86, s.height + 86).overlaps(fleet.get(j)));
                }
                Arrays.sort(decks);
                assertEquals("[1, 1, 1, 1, 2, 2, 2, 3, 3, 4]", Arrays.toString(decks));
            }
    }

    @Test
    public void aShipMayNotStandBesideOrCornerToCornerWithAnother() {
        ArrayList<Rectangle> fleet = new ArrayList<Rectangle>();
        fleet.add(new Rectangle(129, 115, 86, 43));
        // The ship covers x 129 to 215 and y 115 to 158; each rejected cell meets that span at an
        // edge or a corner.
        assertFalse(Arrangement_of_ships_Scene.Free_place(new Rectangle(215, 115, 43, 43), fleet, -1));   // end to end
        assertFalse(Arrangement_of_ships_Scene.Free_place(new Rectangle(215, 158, 43, 43), fleet, -1));   // corner to corner
        assertFalse(Arrangement_of_ships_Scene.Free_place(new Rectangle(129, 72, 43, 43), fleet, -1));    // below
        assertTrue(Arrangement_of_ships_Scene.Free_place(new Rectangle(258, 115, 43, 43), fleet, -1));    // one cell between
        // The last argument is the index of the list entry to skip, and -1 skips none.
        assertTrue(Arrangement_of_ships_Scene.Free_place(new Rectangle(129, 115, 43, 86), fleet, 0));     // the ship itself is skipped
    }
}

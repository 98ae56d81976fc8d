package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * The sight of the two-player battle scenes: a cross of two lines through the row and the column of
 * the target cell under the finger. The scenes call draw from update, before the batch begins, on
 * every frame the finger is down on the shooter's turn; present draws the sight of that frame only.
 */
public class Pricel {

	private final float SIZE_CELL = 43;
	private final float SIZE_FIELD = 430;

	private Resources res;

	private boolean _draw = false;
	private float x_cell, y_cell;		// target cell under the finger
	private float x_field, y_field;		// lower left corner of the target field

	public Pricel(MyGdxGame mg) {
		res = mg.getResources();
	}

	/**
	 * Aims at the cell of cells that holds the finger. Outside the field nothing is drawn. The
	 * field's first cell is its lower left corner, so the lines span the opponent's field only.
	 */
	public void draw(ArrayList<Rectangle> cells, float x_finger, float y_finger, boolean right_field) {
		for (Rectangle cell : cells)
			if (cell.contains(x_finger, y_finger)) {
				x_cell = cell.getX();
				y_cell = cell.getY();
				x_field = cells.get(0).getX();
				y_field = cells.get(0).getY();
				_draw = true;
			}
	}

	public void present(SpriteBatch batch, float deltaTime) {
		if (_draw) {
			_draw = false;
			float h = res.tLinePricel.getRegionHeight();
			// horizontal line through the middle of the row
			batch.draw(res.tLinePricel, x_field, y_cell + (SIZE_CELL - h) / 2, SIZE_FIELD, h);
			// vertical line through the middle of the column: the same line turned 90 degrees
			// about its lower left corner, which then lies on the right of it
			batch.draw(res.tLinePricel, x_cell + (SIZE_CELL + h) / 2, y_field, 0, 0, SIZE_FIELD, h, 1, 1, 90);
		}
	}
}

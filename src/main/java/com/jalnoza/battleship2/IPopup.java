/*
 * The result of a two-choice popup; here confirm calls onYes and close calls onNo.
 */
package com.jalnoza.battleship2;

public interface IPopup {
	void onYes();
	void onNo();
}

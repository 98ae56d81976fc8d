/*
 * Touch callbacks that a Button sends to its listener.
 */
package com.jalnoza.battleship2;

public interface IButton

{
	
	void onTouthDown();
    void onTouthUp();
    void onTouthMoved();
}

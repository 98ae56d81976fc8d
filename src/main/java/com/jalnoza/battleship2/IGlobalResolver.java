/*
 * Platform callbacks: ad and game-service codes, general messages, shutdown, and a Pixmap image.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.Pixmap;

public interface IGlobalResolver {
	void adsMessage(int code, String message);
	void googleMessage(int code, String message);
	void globalMessage(String message);
	void onDestroy();
	void setWebImage(Pixmap image);
}

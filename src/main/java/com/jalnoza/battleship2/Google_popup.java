/*
 * A modal panel with a text sprite and two buttons passes the player's choice to an IPopup
 * listener: cancel calls onNo and sign-in calls onYes. openPopup adds both buttons to the shared
 * InputMultiplexer and starts a scale-up from 0.3 to 1. closePopup removes them and starts a
 * scale-down back to 0.3, after which isPopup turns false. present calls update every frame and
 * draws the buttons only when the scale is exactly 1. A separate counter flips the state flag
 * every 0.2 s.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Google_popup {
	
	private Sprite popupSprite, popupText;
	private float posX, posY;
	private float posXt, posYt;
	private ArrayList<Button> arrButtons;
	private boolean state = false;
	private int countAnimTemp;
	private int countAnim;
	private float timeDelta;
	private IPopup listenerPopup;
	private Button buttonCancel;
	private Button buttonSign_in;
	/**
	 * Both sprites share this scale; 0.3 is the collapsed size and 1 is full size.
	 */
	private float scale = 0.3f;
	private InputMultiplexer inputMultiplexer;
	/**
	 * Stays true while shrinking, so present keeps drawing the close animation until
	 * animationScaleDown clears it.
	 */
	public boolean isPopup = false;
	private boolean stateScaleUp = false;
	private boolean stateScaleDown = false;

	public Google_popup(Resources res, InputMultiplexer inputMultiplexer, IPopup listener) {
		this.inputMultiplexer = inputMultiplexer;
		this.listenerPopup = listener;
		popupSprite = new Sprite(res.texturePopupRate, 0, 0, res.texturePopupRate.getRegionWidth(),	res.texturePopupRate.getRegionHeight());

		popupText = new Sprite(res.tGoogle_popup_text, 0, 0, res.tGoogle_popup_text.getRegionWidth(), res.tGoogle_popup_text.getRegionHeight());

		// Centred from the unscaled region size; the Sprite constructor sets the origin to the
		// centre, so the panel grows around the middle of the screen.
		posX = (MyGdxGame.WinWconst - res.texturePopupRate.getRegionWidth()) / 2;
		posY = (MyGdxGame.WinHconst - res.texturePopupRate.getRegionHeight()) / 2;
		popupSprite.setScale(scale, scale);
		popupSprite.setPosition(posX, posY);

		posXt = (MyGdxGame.WinWconst - res.tGoogle_popup_text.getRegionWidth()) / 2;
		posYt = (MyGdxGame.WinHconst - res.tGoogle_popup_text.getRegionHeight()) / 2 + 44;
		// The origin is moved to the bottom centre, so the text grows upward and stays centred
		// left to right, 44 units above the panel's centre line.
		popupText.setOrigin(res.tGoogle_popup_text.getRegionWidth() / 2, 0);
		popupText.setScale(scale, scale);
		popupText.setPosition(posXt, posYt);

		arrButtons = new ArrayList<Button>();
		// Buttons get no touches until openPopup adds them to the multiplexer.
		buttonCancel = new Button(res.textureCancelBtn[0], res.textureCancelBtn[1], res.sButton_0, null, 280, 205, 0, 0, 0, 0, new IButton() {

			@Override
			public void onTouthUp() {
				listenerPopup.onNo();
			}

			@Override
			public void onTouthMoved() {
			}

			@Override
			public void onTouthDown() {
			}
		});
		arrButtons.add(buttonCancel);

		buttonSign_in = new Button(res.tSign_in[0], res.tSign_in[1], res.sButton_0, null, 530, 190, 0, 0, 0, 0, new IButton() {

			@Override
			public void onTouthUp() {
				listenerPopup.onYes();
			}

			@Override
			public void onTouthMoved() {
			}

			@Override
			public void onTouthDown() {
			}
		});
		arrButtons.add(buttonSign_in);

	}

	// анимация моргания
	public void setAlphaAnim(int count, IAnimationEndListener sender) {
		// Starts a run of count flips; the counter and the timer are reset so a new run starts
		// clean.
		state = true;
		countAnim = count;
		countAnimTemp = 0;
		timeDelta = 0;
	}

	public void animationAlpha(float deltaTime) {
		// Every 0.2 s the flag flips and one flip is counted. For example, count 4 flips at 0.2,
		// 0.4, 0.6 and 0.8 s, and the flag is then forced to false.
		timeDelta = timeDelta + deltaTime;
		if (timeDelta >= 0.2) {
			timeDelta = 0;
			state = !state;
			countAnimTemp++;
		}
		if (countAnimTemp >= countAnim) {
			state = false;

			timeDelta = 0;
		}
	}

	public void animationScaleUp(float deltaTime) {
		// Grows 3 units per second, so going from 0.3 to 1 takes about 0.23 s. The clamp sets
		// exactly 1 so the scale == 1 checks can succeed.
		if (scale + (3 * deltaTime) <= 1) {
			scale = scale + (3 * deltaTime);
		} else {
			scale = 1;
			stateScaleUp = false;

		}
		popupSprite.setScale(scale, scale);
		popupText.setScale(scale, scale);
	}

	public void animationScaleDown(float deltaTime) {
		// Shrinks 5 units per second, about 0.14 s from 1 to 0.3; at the floor, isPopup turns
		// false and drawing stops.
		if (scale - (5 * deltaTime) >= 0.3f) {
			scale = scale - (5 * deltaTime);
		} else {
			scale = 0.3f;
			stateScaleDown = false;
			isPopup = false;
		}
		popupSprite.setScale(scale, scale);
		popupText.setScale(scale, scale);
	}

	public void openPopup() {
		isPopup = true;
		// The scale is always reset to 0.3, so opening during a close restarts the growth from the
		// small size.
		scale = 0.3f;
		stateScaleUp = true;
		stateScaleDown = false;
		inputMultiplexer.addProcessor(buttonCancel);
		inputMultiplexer.addProcessor(buttonSign_in);
	}

	public void closePopup() {
		isPopup = true;
		// Starts from full size even if it is called mid-growth. isPopupOpen stays true until the
		// first shrink step.
		scale = 1;
		stateScaleUp = false;
		stateScaleDown = true;
		inputMultiplexer.removeProcessor(buttonCancel);
		inputMultiplexer.removeProcessor(buttonSign_in);
	}

	public void update(float deltaTime) {
		// openPopup and closePopup always set these two flags to opposite values, so only one
		// animation runs.
		if (stateScaleUp) {
			animationScaleUp(deltaTime);
		}
		if (stateScaleDown) {
			animationScaleDown(deltaTime);
		}
	}

	public void present(SpriteBatch batch, float deltaTime) {
		if (isPopup) {
			// present advances the animation itself; calling update separately as well would make
			// it run twice as fast.
			update(deltaTime);
			popupSprite.draw(batch);

			popupText.draw(batch);

			if (scale == 1) {
				for (int i = 0; i < arrButtons.size(); i++) {
					arrButtons.get(i).present(batch, deltaTime);
				}
			}
		}
	}
	
	public boolean isPopupOpen () {
		// True only at exactly full size, so it is false while closed and during most of each
		// animation.
		return scale == 1;
	}
}

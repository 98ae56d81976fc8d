/*
 * An invitation strip slides up from below the screen with a player-name label, an invitation
 * label, a play button that calls onYes and a close button that calls onNo. openPopup sets the
 * name, adds the buttons to the multiplexer if one is held, and moves posY from -155 to -35 at 270
 * units per second, ringing on arrival when sound is on. closePopup removes the buttons and slides
 * the strip back down, after which isPopup turns false. present updates and draws the strip,
 * showing the labels and buttons only at the top position. A multiplexer may be given later
 * through setInputMultiplexer.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import java.util.ArrayList;

public class LabelInvitation {

	private InputMultiplexer inputMultiplexer = null;
	/**
	 * Stays 0 in this code, so the labels sit at fixed y positions 70 and 30.
	 */
	private int deltaY = 0;

	private final int SPEED = 270;
	/**
	 * posY runs between these bounds: 120 units of travel, about 0.44 s at SPEED.
	 */
	private final int START_Y = -155;
	private final int END_Y = -35;

	/**
	 * Stays true while the strip slides down, so present keeps drawing it until animationMoveDown
	 * clears it.
	 */
	private boolean isPopup = false;
	private boolean stateMoveUp = false;
	private boolean stateMoveDown = false;
	private Resources mRes;
	private IPopup listenerPopup;
	private float posX, posY;
	private Label textI_1, textI_2;
	private ArrayList<Button> arrButtons;
	private Button button;

	public LabelInvitation(MyGdxGame mg, InputMultiplexer inputMultiplexer, IPopup listener) {

		this.mRes = mg.getResources();

		// A null multiplexer leaves the field null; openPopup and closePopup then skip adding or
		// removing the buttons.
		if (inputMultiplexer != null)
			this.inputMultiplexer = inputMultiplexer;

		this.listenerPopup = listener;

		posX = (MyGdxGame.WinWconst - mRes.tGoogle_plus_paper.getRegionWidth()) / 2;
		posY = START_Y;

		Label.LabelStyle labelStyle = new Label.LabelStyle(mg.getFont(0), new Color(0.004f, 0.0275f, 0.619f, 1));
		textI_1 = new Label("", labelStyle);
		textI_1.setPosition(90, deltaY + 70);
		// left, center
		textI_1.setAlignment(Align.left, Align.center);
		textI_1.setText("Player");

		textI_2 = new Label("", labelStyle);
		textI_2.setPosition(90, deltaY + 30);
		textI_2.setAlignment(Align.left, Align.center);

		// For Japanese, Korean and both Chinese locales, the second label shows an arrow instead
		// of Language.HAS_INVITED.
		if (Language.language == Language.Locale.JA || Language.language == Language.Locale.KO || 
			Language.language == Language.Locale.ZH_CN || Language.language == Language.Locale.ZH_TW) {
			textI_2.setText("->");
		} else {
			textI_2.setText(Language.HAS_INVITED);
		}

		arrButtons = new ArrayList<Button>();

		// The buttons get touches only after openPopup or setInputMultiplexer adds them.
		button = new Button(mRes.texturePlayBuy[0], mRes.texturePlayBuy[1], mRes.sButton_0, null, 630, 10, 0, 0, 0, 0, new IButton() {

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
		arrButtons.add(button);

		button = new Button(mRes.tClosePopup[0], mRes.tClosePopup[1], mRes.sButton_0, null, 855, 10, 0, 0, 0, 0, new IButton() {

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
		arrButtons.add(button);
	}

	public void animationMoveUp(float deltaTime) {
		// The last step can overshoot END_Y, as in -40 + 5.4 = -34.6. The next frame then clamps
		// to exactly -35, ends the motion and rings once if Data._sound is 1.
		if (posY < END_Y)
			posY += SPEED * deltaTime;
		else {
			posY = END_Y;
			stateMoveUp = false;

			if (Data._sound == 1)
				mRes.sRing.play();
		}
	}

	public void animationMoveDown(float deltaTime) {
		// The same overshoot and clamp as the move up; reaching START_Y also hides the strip.
		if (posY > START_Y)
			posY -= SPEED * deltaTime;
		else {
			posY = START_Y;
			stateMoveDown = false;
			isPopup = false;
		}
	}

	public void openPopup(String text) {
		isPopup = true;
		// posY is not reset, so opening during a slide-down reverses the strip from where it is.
		stateMoveUp = true;
		stateMoveDown = false;
		textI_1.setText(text);

		if (inputMultiplexer != null) {
			for (int i = 0; i < arrButtons.size(); i++) {
				inputMultiplexer.addProcessor(arrButtons.get(i));
			}
		}
	}

	public void closePopup() {
		// isPopup is kept true so the slide-down is still drawn.
		isPopup = true;
		stateMoveUp = false;
		stateMoveDown = true;

		if (inputMultiplexer != null) {
			for (int i = 0; i < arrButtons.size(); i++) {
				inputMultiplexer.removeProcessor(arrButtons.get(i));
			}
		}
	}

	public void update(float deltaTime) {
		if (stateMoveUp) {
			animationMoveUp(deltaTime);
		}
		if (stateMoveDown) {
			animationMoveDown(deltaTime);
		}
	}

	public void present(SpriteBatch batch, float deltaTime, Camera camera) {
		if (isPopup) {
			update(deltaTime);
			batch.draw(mRes.tGoogle_plus_paper, posX, posY);

			// Exact equality works because the clamp assigns END_Y itself; while moving, only the
			// strip background is drawn.
			if (posY == END_Y) {
				textI_1.draw(batch, 1);
				textI_2.draw(batch, 1);

				for (int i = 0; i < arrButtons.size(); i++) {
					arrButtons.get(i).present(batch, deltaTime);
				}
			}
		}
	}

	public void setInputMultiplexer(InputMultiplexer inputMultiplexer) {
		// A null argument is ignored and the current multiplexer is kept.
		if (inputMultiplexer != null) {
			this.inputMultiplexer = inputMultiplexer;

			// If the strip is showing and not closing, its buttons are added to the new multiplexer
			// at once.
			if (isPopup && !stateMoveDown) {
				for (int i = 0; i < arrButtons.size(); i++) {
					this.inputMultiplexer.addProcessor(arrButtons.get(i));
				}
			}
		}
	}
}

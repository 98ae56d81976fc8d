/*
 * Shows a modal two-button confirmation box that grows from 30% size to full size when opened and
 * shrinks back when closed. openPopup adds both buttons to the shared InputMultiplexer and starts
 * the grow animation. closePopup removes them and starts the shrink. present must be called every
 * frame: it drives update, draws the box and text, and draws the buttons only once scale reaches
 * exactly 1. Releasing a button forwards to the IPopup listener.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class ExitPopup
{	
    private IPopup listenerPopup;
    private Sprite popupSprite;
    private Sprite popupText;
	/**
	 * posX/posY centre the box on the fixed game size, and posXt/posYt centre the text, which sits
	 * 35 units higher.
	 */
	private float posX, posY, posXt, posYt;
	private int countAnim, countAnimTemp;
	/**
	 * Toggled by animationAlpha, but nothing in this class draws differently based on it.
	 */
	private boolean state = false;
	private float timeDelta;
	/**
	 * Shared by both sprites; 0.3 is the closed size and 1 the open size.
	 */
	private float scale = 0.3f;
	private InputMultiplexer inputMultiplexer;
	/**
	 * Stays true during the shrink so present keeps drawing until animationScaleDown reaches 0.3.
	 */
	public boolean isPopup = false;
	private boolean stateScaleUp = false;
	private boolean stateScaleDown = false;
	
	private ArrayList<Button> arrButtons;
	private Button buttonYes, buttonNo;
	
	public ExitPopup(Resources res, InputMultiplexer inputMultiplexer, IPopup listener)
	{
		 this.inputMultiplexer = inputMultiplexer;
		 this.listenerPopup = listener;
		 popupSprite = new Sprite(res.texturePopupRate, 0, 0, res.texturePopupRate.getRegionWidth(), res.texturePopupRate.getRegionHeight());
		 popupText = new Sprite(res.texturePopupPauseText, 0, 0, res.texturePopupPauseText.getRegionWidth(), res.texturePopupPauseText.getRegionHeight());
		 posX = (MyGdxGame.WinWconst-res.texturePopupRate.getRegionWidth())/2;
		 posY = (MyGdxGame.WinHconst-res.texturePopupRate.getRegionHeight())/2;
		 popupSprite.setScale(scale, scale);
		 popupSprite.setPosition(posX, posY);
		 
		 posXt = (MyGdxGame.WinWconst-res.texturePopupPauseText.getRegionWidth())/2;
		 posYt = (MyGdxGame.WinHconst-res.texturePopupPauseText.getRegionHeight())/2+35;
		 // With the origin at the bottom centre, scaling keeps the text anchored to its base line
		 // while it widens.
		 popupText.setOrigin(res.texturePopupPauseText.getRegionWidth()/2, 0);
		 popupText.setScale(scale, scale);
		 popupText.setPosition(posXt, posYt);
		 
		 arrButtons = new ArrayList<Button>();	    
		 buttonYes = new Button(res.textureYesBtn[0],res.textureYesBtn[1],res.sButton_0,null,280,210,0,0,0,0, new IButton() {	
			@Override public void onTouthUp()
			{
				listenerPopup.onNo();
			}		
			@Override public void onTouthMoved() { }
			@Override	public void onTouthDown()    { }
		});
		 arrButtons.add(buttonYes);
		 
		 buttonNo = new Button(res.textureNoBtn[0],res.textureNoBtn[1],res.sButton_0,null,530,210,0,0,0,0, new IButton() {	
			@Override public void onTouthUp()
			{
				listenerPopup.onYes();
			}		
			@Override public void onTouthMoved() { }
			@Override	public void onTouthDown()    { }
		});
		 arrButtons.add(buttonNo);
	}	
	
	/**
	 * Starts a blink that flips state every 0.2 s for count flips; for example, count 4 ends after
	 * about 0.8 s.
	 */
	public void setAlphaAnim(int count, IAnimationEndListener sender) {
		state = true;
		countAnim = count;
		countAnimTemp = 0;
		timeDelta = 0;
	}
	
	public void animationAlpha(float deltaTime) {
		timeDelta+=deltaTime;
		if (timeDelta >= 0.2) {
			timeDelta = 0;
			state = !state;
			countAnimTemp ++;
		}
		// Once the flip count is reached, state is held false and the timer stays at zero, so
		// later calls change nothing.
		if (countAnimTemp >= countAnim) {
			state = false;
			timeDelta = 0;
		}
	}
	
	/**
	 * Grows at 3 units per second, so going from 0.3 to 1 takes about 0.23 s. The final step is
	 * clamped to exactly 1 so the exact comparisons in present and isPopupOpen succeed.
	 */
	public void animationScaleUp(float deltaTime)
	{
		if (scale+3f*deltaTime <= 1)
			scale+= 3f*deltaTime;
		else {
			scale = 1;
			stateScaleUp = false;
		}
		
		popupSprite.setScale(scale, scale);
		popupText.setScale(scale, scale);
	}
	
	/**
	 * Shrinks at 5 units per second, taking about 0.14 s from 1 to 0.3. Reaching 0.3 clears
	 * isPopup, which stops all drawing.
	 */
	public void animationScaleDown(float deltaTime)
	{
		if (scale-5f*deltaTime >= 0.3f)
			scale-= 5f*deltaTime;
		else {
			scale = 0.3f;
			stateScaleDown = false;
			isPopup = false;
		}
		
		popupSprite.setScale(scale, scale);
		popupText.setScale(scale, scale);
	}
	
	/**
	 * The same processor is added again on each call, so it should not be called twice without a
	 * closePopup in between.
	 */
	public void openPopup()
	{
		isPopup = true;
		scale = 0.3f;
		stateScaleUp = true;
		stateScaleDown = false;
		
		//включаем обработку нажатий
		inputMultiplexer.addProcessor(buttonYes);
		inputMultiplexer.addProcessor(buttonNo);
	}
	
	/**
	 * Input is removed at once, so the buttons stop reacting while the box is still shrinking.
	 */
	public void closePopup()
	{
		isPopup = true;
		scale = 1;
	    stateScaleUp = false;
		stateScaleDown = true;
		
		//Відключаемо обработку нажатий
		inputMultiplexer.removeProcessor(buttonYes);
		inputMultiplexer.removeProcessor(buttonNo);
	}
	
	public void update(float  deltaTime)
	{
		if(stateScaleUp)
		animationScaleUp(deltaTime);
		
		if(stateScaleDown)
		animationScaleDown(deltaTime);
	}
	
	public void present(SpriteBatch batch, float deltaTime)
	{
		if(isPopup)
		{
			update(deltaTime);
			popupSprite.draw(batch);
			popupText.draw(batch);
			 // The buttons only appear when fully open; during either animation only the box and
			 // text are drawn.
			 if(scale == 1)
			 {
			  for(int i=0; i<arrButtons.size(); i++)
				  {
				   arrButtons.get(i).present(batch, deltaTime);
				  }
			 }
		}
	}
	
	/**
	 * Exact float equality holds only because animationScaleUp and closePopup assign exactly 1.
	 */
	public boolean isPopupOpen()
	{
		if (scale == 1)
			return true;
		else
		    return false;
	}
}

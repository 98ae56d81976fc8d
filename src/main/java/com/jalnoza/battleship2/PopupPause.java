/*
 * Shows the pause question as a popup with Yes and No buttons, scaled in and out like the plain
 * popup. The constructor registers both buttons with the input multiplexer and routes their
 * touch-ups to the IPopup listener. openPopup and closePopup start the animations, and present,
 * called each frame, advances them and draws. Buttons are drawn only once the popup is at full
 * scale.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class PopupPause
{	private Sprite popupSprite,popupText;

	private Resources mRes;

	private boolean state = false;
	private float posX, posY,posXt, posYt;
	private float scale = 0.3f;
	public boolean isPopup = false;
	private boolean stateScaleUp = false, stateScaleDown = false;
	private float timeDelta; 
	private int countAnimTemp, countAnim;
	
	private ArrayList<Button> arrButtons;
	private Button buttonYes, buttonNo;
	
	private IPopup listenerPopup;
	
	public PopupPause(Resources res, InputMultiplexer inputMultiplexer, IPopup listener)
	{
		mRes = res;
		
		listenerPopup = listener;
		
		popupSprite = new Sprite(res.texturePopupPause,0,0,res.texturePopupPause.getRegionWidth(), res.texturePopupPause.getRegionHeight());
		popupText = new Sprite(res.texturePopupPauseText,0,0,res.texturePopupPauseText.getRegionWidth(), res.texturePopupPauseText.getRegionHeight());
		
		posX = (MyGdxGame.WinWconst- res.texturePopupPause.getRegionWidth())/2;
		posY = (MyGdxGame.WinHconst-res.texturePopupPause.getRegionHeight())/2;
		
		popupSprite.setScale(scale,scale);
		popupSprite.setPosition(posX, posY);
		
		posXt = (MyGdxGame.WinWconst-res.texturePopupPauseText.getRegionWidth())/2;
		posYt = (MyGdxGame.WinHconst-res.texturePopupPauseText.getRegionHeight())/2;
		
		// The text sits 50 units above the centre and, with its origin at its bottom middle, grows
		// upward from there.
		posYt += 50;
		
		popupText.setOrigin(res.texturePopupPauseText.getRegionWidth()/2, 0);
		
		popupText.setScale(scale,scale);
		popupText.setPosition(posXt, posYt);
		
		arrButtons = new ArrayList<Button>();
		
		// Yes sits at (280, 220) and No at (520, 220). Each button's touch-down plays the click
		// sound whenever the popup is shown, even mid-animation.
		buttonYes = new Button(res.textureYesBtn[0], res.textureYesBtn[1], null, null, 280, 220, 0, 0, 0, 0, new IButton()
		{
			public void onTouthUp() 
			{	
				if(isPopup && !stateScaleUp && !stateScaleDown) listenerPopup.onYes();
			}
			
			public void onTouthMoved()
			{
				
			}

			@Override
			public void onTouthDown()
			{
				if(isPopup )
				{
					if(Data._sound == 1) mRes.sButton_0.play();
				}
				
			}
		});
		arrButtons.add(buttonYes);
		// Both buttons stay in the multiplexer for the popup's whole life and get touches even
		// while it is hidden. Each answer needs the popup fully open, not growing or shrinking.
		inputMultiplexer.addProcessor(buttonYes);
		
		buttonNo = new Button(res.textureNoBtn[0], res.textureNoBtn[1], null, null, 520, 220, 0, 0, 0, 0, new IButton()
		{
			public void onTouthUp() 
			{	
				if(isPopup && !stateScaleUp && !stateScaleDown) listenerPopup.onNo();
			}
			
			public void onTouthMoved()
			{
				
			}

			@Override
			public void onTouthDown()
			{
				if(isPopup)
				{
					if(Data._sound == 1) mRes.sButton_0.play();
				}
				
			}
		});
		arrButtons.add(buttonNo);
		inputMultiplexer.addProcessor(buttonNo);
		
		
		
	}
	
	
	//-------	анимация alpha -------
	public void setAlphaAnim(int count, IAnimationEndListener sender)
	{
		state = true;
		
		countAnim = count;
		countAnimTemp = 0;
		
		timeDelta = 0;
	}
	
	
	/**
	 * Blink timer: flips state every 0.2 s and holds it false once countAnim flips are done.
	 */
	public void animationAlpha(float deltatime)
	{
			timeDelta += deltatime;
			if(timeDelta>=0.2)
			{
				timeDelta = 0;
				state = !state;
				countAnimTemp++;
			}
		
			if(countAnimTemp>=countAnim) 
			{
				state = false;
				timeDelta = 0;
			}
	}
	
	
	
	//-------	анимация scale up -------
	public void animationScaleUp(float deltatime)
	{
		// At 60 fps (delta about 0.0167) scale grows 0.05 per frame and reaches the clamped 1 in
		// 14 frames.
		if(scale+3*deltatime<=1)
		{
			scale = scale+3*deltatime;
		}
		else
		{
			scale=1;
			stateScaleUp = false;
		}
			popupSprite.setScale(scale,scale);
			popupText.setScale(scale,scale);

	}	
	
	//-------	анимация scale down -------
	public void animationScaleDown(float deltatime)
	{
		// Shrinking at 5 per second hides the popup after about 0.14 s; within this class isPopup
		// goes false only here.
		if(scale-5*deltatime>=0.3f)
		{
			scale = scale-5*deltatime;
		}
		else
		{
			scale= 0.3f;
			stateScaleDown = false;	
			isPopup = false;
		} 
			popupSprite.setScale(scale,scale);
			popupText.setScale(scale,scale);
		
	}
	
	
	public void openPopup()
	{
		isPopup = true;
		
		scale = 0.3f;
		stateScaleUp = true;
		stateScaleDown = false;
	}
	
	/**
	 * Restarting from scale 1 means a close during growth jumps straight to full size before
	 * shrinking.
	 */
	public void closePopup()
	{
		isPopup = true;
		
		scale = 1f;
		
		stateScaleUp = false;
		stateScaleDown = true;
	}
	
	
	public void update(float deltatime)
	{
			if(stateScaleUp) 
			{
				animationScaleUp(deltatime);
			}
			
			if(stateScaleDown) 
			{
				animationScaleDown(deltatime);
			}
	}
	
	
	public void present(SpriteBatch batch,float deltatime) 
	{
		if(isPopup)
		{
			update(deltatime);
			
			popupSprite.draw(batch);
			popupText.draw(batch);
			
			// прорисовываем кнопки только, если попап раскрылся на полный размер
			if(scale==1)
			{
				// Buttons appear only when scale is exactly 1, which holds because growth clamps
				// to 1. During a close they vanish from the first shrinking frame.
				for(int i=0; i<arrButtons.size();i++)
				{
					arrButtons.get(i).present(batch,deltatime);
				}
			}
			
			
		}
			
	}
	
	
	/**
	 * Also true while the popup is still growing or shrinking.
	 */
	public boolean getPopup()
	{
		return isPopup;
	}
	
	
	
	
	
}

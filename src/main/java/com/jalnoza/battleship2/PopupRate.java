/*
 * Shows a rating request as a popup over a full-screen dark backdrop, with Cancel and Rate buttons
 * that report to the IPopup listener as onNo and onYes. It scales in and out like the pause popup:
 * openPopup and closePopup set up the animation, and present, once per frame, advances it and
 * draws. Buttons are drawn only at full scale, and isPopupOpen reports that same condition.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class PopupRate
{	private Sprite popupSprite,popupText;
	
	private Resources mRes;
	
	private boolean state = false;
	private float posX, posY,posXt, posYt;
	private float scale = 0.3f;
	private boolean isPopup = false;
	private boolean stateScaleUp = false, stateScaleDown = false;
	private float timeDelta; 
	private int countAnimTemp, countAnim;
	
	private ArrayList<Button> arrButtons;
	private Button buttonCancel, buttonRate;
	
	private IPopup listenerPopup;
	
	public PopupRate(Resources res, InputMultiplexer inputMultiplexer, IPopup listener)
	{
		mRes = res;
		
		listenerPopup = listener;
		
		popupSprite = new Sprite(res.texturePopupRate,0,0,res.texturePopupRate.getRegionWidth(), res.texturePopupRate.getRegionHeight());
		popupText = new Sprite(res.texturePopupRateText,0,0,res.texturePopupRateText.getRegionWidth(), res.texturePopupRateText.getRegionHeight());
		
		posX = (MyGdxGame.WinWconst- res.texturePopupRate.getRegionWidth())/2;
		posY = (MyGdxGame.WinHconst-res.texturePopupRate.getRegionHeight())/2;
		
		popupSprite.setScale(scale,scale);
		popupSprite.setPosition(posX, posY);
		
		posXt = (MyGdxGame.WinWconst-res.texturePopupRateText.getRegionWidth())/2;
		posYt = (MyGdxGame.WinHconst-res.texturePopupRateText.getRegionHeight())/2;
		
		// The text is raised 50 units and grows upward from its bottom middle origin.
		posYt += 50;

		popupText.setOrigin(res.texturePopupRateText.getRegionWidth()/2, 0);

		popupText.setScale(scale,scale);
		popupText.setPosition(posXt, posYt);
		
		arrButtons = new ArrayList<Button>();
		
		// Cancel at (280, 215) and Rate at (520, 215) stay in the multiplexer for the popup's
		// whole life. Their touch-ups act whenever isPopup is set, including mid-animation.
		buttonCancel = new Button(res.textureCancelBtn[0], res.textureCancelBtn[1], null, null, 280, 215, 0, 0, 0, 0, new IButton()
		{
			public void onTouthUp() 
			{	
				if(isPopup) listenerPopup.onNo();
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
		arrButtons.add(buttonCancel);
		inputMultiplexer.addProcessor(buttonCancel);
		
		buttonRate = new Button(res.textureRateBtn[0], res.textureRateBtn[1], null, null, 520, 215, 0, 0, 0, 0, new IButton()
		{
			public void onTouthUp() 
			{	
				if(isPopup) listenerPopup.onYes();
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
		arrButtons.add(buttonRate);
		inputMultiplexer.addProcessor(buttonRate);
		
	}
	
	
	//    --------   анимация alpha   --------
	public void setAlphaAnim(int count, IAnimationEndListener sender)
	{
		state = true;
		
		countAnim = count;
		countAnimTemp = 0;
		
		timeDelta = 0;
	}
	
	
	/**
	 * Flips state every 0.2 s until countAnim flips are done, then holds it false.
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
	
	
	
	//    --------   анимация scale up   --------
	public void animationScaleUp(float deltatime)
	{
		// Growing from 0.3 to 1 at 3 per second takes about 0.233 s, clamped to exactly 1 at the
		// end.
		if(scale+3*deltatime <= 1)
		{
			scale = scale+3*deltatime;
		}
		else
		{
			scale = 1;
			stateScaleUp = false;
		}
			popupSprite.setScale(scale,scale);
			popupText.setScale(scale,scale);
	}	
	
	//    --------   анимация scale down   --------
	public void animationScaleDown(float deltatime)
	{
		// Once scale would fall below 0.3 it is pinned there and isPopup is cleared, which hides
		// the backdrop, sprites and buttons.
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
	
	public void closePopup()
	{
		isPopup = true;
		
		// Setting scale to 1 keeps isPopupOpen true until the first update after this call starts
		// shrinking.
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
			
			// Stretches the backdrop region over the whole WinWconst by WinHconst screen before
			// the popup sprites are drawn, so it sits behind them.
			batch.draw(mRes.tBlack_back, 0, 0,  mRes.tBlack_back.getRegionWidth()/2, mRes.tBlack_back.getRegionHeight()/2, MyGdxGame.WinWconst, MyGdxGame.WinHconst, 1, 1, 0);
			
			popupSprite.draw(batch);
			popupText.draw(batch);
			
			// прорисовываем кнопки только, если попап раскрылся на полный размер
			if(scale==1f)
			{
				for(int i=0; i<arrButtons.size();i++)
				{
					arrButtons.get(i).present(batch,deltatime);
				}
			}
			
			
		}
			
	}
	
	
	/**
	 * True exactly when scale is 1: after growth finishes, and from closePopup until its first
	 * shrink step. It is false at the initial 0.3.
	 */
	public boolean isPopupOpen()
	{
		if(scale==1f)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	
	
	
	
}

/*
 * Draws a centred two-layer popup, a background sprite and a text sprite, that grows from 0.3 to
 * full scale on openPopup and shrinks back and hides on closePopup. present drives the animation
 * through update and draws only while isPopup is set. The blink counter in setAlphaAnim and
 * animationAlpha only flips state, which is not read when drawing.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Popup
{	private Sprite popupSprite,popupText;
	
	private boolean state = false;
	private float posX, posY,posXt, posYt;
	private float scale = 0.3f;
	private boolean isPopup = false;
	private boolean stateScaleUp = false, stateScaleDown = false;
	private float timeDelta; 
	private int countAnimTemp, countAnim;
	
	public Popup(TextureAtlas.AtlasRegion tex_0, TextureAtlas.AtlasRegion tex_1)
	{
		popupSprite = new Sprite(tex_0,0,0,tex_0.getRegionWidth(), tex_0.getRegionHeight());
		popupText = new Sprite(tex_1,0,0,tex_1.getRegionWidth(), tex_1.getRegionHeight());
		
		// The position is centred by the unscaled region size. Sprite scales about its centre by
		// default, so the popup stays centred while it grows.
		posX = (MyGdxGame.WinWconst-tex_0.getRegionWidth())/2;
		posY = (MyGdxGame.WinHconst-tex_0.getRegionHeight())/2;
		
		popupSprite.setScale(scale,scale);
		popupSprite.setPosition(posX, posY);
		
		posXt = (MyGdxGame.WinWconst-tex_1.getRegionWidth())/2;
		posYt = (MyGdxGame.WinHconst-tex_1.getRegionHeight())/2;
		
		popupText.setScale(scale,scale);
		popupText.setPosition(posXt, posYt);
	}
	
	
	// 	----	анимация alpha ----
	public void setAlphaAnim(int count, IAnimationEndListener sender)
	{
		state = true;
		
		countAnim = count;
		countAnimTemp = 0;
		
		timeDelta = 0;
	}
	
	
	public void animationAlpha(float deltatime)
	{
			// Flips state every 0.2 s; after count flips it is held false, so count 4 ends after
			// 0.8 s.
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
	
	
	
	//	----	анимация scale up ----
	public void animationScaleUp(float deltatime)
	{
		// Growing at 3 per second takes about 0.233 s from 0.3 to 1, and the last step clamps to
		// exactly 1.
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
	
	//	----	анимация scale down ----
	public void animationScaleDown(float deltatime)
	{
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
		// isPopup stays true so the shrink is drawn. animationScaleDown clears it when scale
		// bottoms out at 0.3, after about 0.14 s at 5 per second.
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
							}
	
							}
	
	
	
	
	
}

/*
 * Chooses which atlas region to draw from elapsed time, either cycling forward or bouncing between
 * the two ends. setAnimation must run before getKeyFrame, because until then loop is 0 and only
 * the last frame is returned. Once the loop count runs out, the last frame is pinned and the end
 * listener is called on every later call.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimatedFrame {

	public enum AnimationMode {
		LOOP, PINGPONG
	};

	private TextureAtlas.AtlasRegion[] texture;
	private int totalFrames = 1;
	private float timeCount;
	/**
	 * -1 repeats forever; a positive value counts wraps in LOOP mode and each turnaround in
	 * PINGPONG mode.
	 */
	private int	loop;
	private float framesPerSecond;
	private float frameDuration;
	private AnimationMode	mode = AnimationMode.LOOP;
	private int frameIndex;
	private int	pingPongStep;
	private int	pingPongFlip;
	private IAnimationEndListener endListener;

	public AnimatedFrame(TextureAtlas.AtlasRegion[] textureRegions) {
		
		texture = textureRegions;
		totalFrames = texture.length;
		timeCount = 0;
		frameIndex = 0;

	}

	public void setAnimation(float fps, AnimationMode pMode, int loop,
			IAnimationEndListener listener) {
		this.framesPerSecond = fps;
		this.frameDuration = 1.0f / this.framesPerSecond;
		this.loop = loop;
		this.pingPongStep = 1;
		this.pingPongFlip = 1;
		mode = pMode;
		endListener = listener;
		timeCount = 0;
		frameIndex = 0;
	}

	public TextureRegion getKeyFrame(float deltaTime) {
		switch (mode) {
		case LOOP:
			return getFrameLoop(deltaTime);
		case PINGPONG:
			return getFramePingPong(deltaTime);
		default:
			return getFrameLoop(deltaTime);
		}
	}

	public TextureRegion getFrameLoop(float deltaTime) {
		if ((loop > 0) || (loop == -1)) {
			timeCount += deltaTime;
			// Leftover time is dropped when a frame advances, so at most one frame steps per call.
			if (timeCount > frameDuration) {
				timeCount = 0.0f;
				if (frameIndex < (totalFrames-1))
					frameIndex++;
				else {
					if (loop != -1)
						loop--;
					frameIndex = 0;
				}
			}
		}
		if (loop == 0) {
			frameIndex = (totalFrames-1);
			if (endListener != null)
				endListener.OnEndAnimation();
		}
		return texture[frameIndex];
	}

	public TextureRegion getFramePingPong(float deltaTime) {
		if ((loop > 0) || (loop == -1)) {
			timeCount += deltaTime;
			if (timeCount > frameDuration) {
				timeCount = 0.0f;
				// With step 1 and flip 1 this climbs to the last index; with step -1 and flip 0 it
				// reads -frameIndex < 0, so it falls to 0. With four frames: 0,1,2,3,2,1,0,1.
				if ((frameIndex * pingPongStep) < (pingPongFlip * (totalFrames-1)))
					frameIndex += pingPongStep;
				else {
					if (loop != -1)
						loop--;
					pingPongStep *= -1;
					frameIndex += pingPongStep;
					pingPongFlip = (pingPongFlip + 1) % 2;
				}
			}
		}
		if (loop == 0) {
			frameIndex = (totalFrames - 1);
			if (endListener != null)
				endListener.OnEndAnimation();
		}
		return texture[frameIndex];
	}

}

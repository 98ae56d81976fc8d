/*
 * Plays the seasonal animations: looping lights, a large Santa that slides and tilts in or out, a
 * title animation followed by localized text, and a falling Santa with smoke and a crash sound.
 * present must be called every frame; it first advances the state with update and then draws. The
 * falling sequence ends by calling startSantaBig, and each call of startSantaBig toggles the large
 * Santa between sliding in and sliding out. Positions are in the game's 1024x600 world
 * coordinates.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class NewYear {

    private Resources res;
    private Data mData;

    private AnimatedFrame mAnimLights;// анимация гирлянд
    private float x_light;
    private float y_light;

    private AnimatedFrame mAnimSantaBig;// анимация дед мороза на паркуте
    private float x_santa_big;
    /**
     * The large Santa starts hidden at x -95, tilted 20 degrees; sliding in moves it to x 0 at
     * angle 0.
     */
    private float y_santa_big = 130;
    private float angle_santa_big = 20;
    SmokeManager mSmoke;// аним дыма

    private boolean start_anim_santa_big = false;
    private boolean rotate_santa_big = false;
    private boolean move_santa_big = false;
    /**
     * true means the next startSantaBig call slides the Santa in; false means it is shown and the
     * next call slides it out.
     */
    private boolean back_move = true;
    private boolean draw_text = false;

    private boolean falling = false;

    /**
     * The falling Santa starts off-screen at the top right and moves left and down.
     */
    private float x_falling = 1800;
    private float y_falling = 875;

    private float crashVolume = 0;
    /**
     * Makes sure the crash sound starts only once per falling sequence.
     */
    private boolean once = true;
    private boolean smoke_go = false;
    private float x_Smoke,y_Smoke;
    private int language = 0;

    public NewYear(MyGdxGame mg){
        res = mg.getResources();
        mData = mg.getData();
        x_santa_big = -95;
        // The falling Santa starts at a quarter of its frame size; ratio keeps its height
        // proportional as width grows.
        width_start = res.tSanta_Falling[0].getRegionWidth();
        height_start = res.tSanta_Falling[0].getRegionHeight();
        width = width_start/4f;
        height = height_start/4F;
        ratio = width_start/height_start;
        mAnimLights = new AnimatedFrame(res.tLights);
        mAnimLights.setAnimation(2 ,AnimatedFrame.AnimationMode.LOOP, -1, null);
        mAnimSantaBig = new AnimatedFrame(res.tSanta_Big);
        mAnimSantaBig.setAnimation(15 ,AnimatedFrame.AnimationMode.PINGPONG, -1, null);
        mAnimSantaFalling = new AnimatedFrame(res.tSanta_Falling);
        mAnimText = new AnimatedFrame(res.tNewYearText);
        if(Language.language== Language.Locale.RU)
            language = 1;
    }

    private void update(float deltaTime) {
        santa_big(deltaTime);
        santa_falling(deltaTime);
        if(smoke_go) {
            // The smoke follows the falling Santa at a fixed offset.
            x_Smoke = x_falling + 450;
            y_Smoke = y_falling + 270;
        }
    }

    public void present(SpriteBatch batch, float deltaTime){
        update(deltaTime);
        batch.draw(mAnimLights.getKeyFrame(deltaTime),x_light,y_light);
        if(smoke_go)
            mSmoke.present(batch, deltaTime,x_Smoke,y_Smoke);
        // Rotated about its bottom-left corner, so the tilt pivots at the sprite's origin.
        batch.draw(mAnimSantaBig.getKeyFrame(deltaTime),x_santa_big,y_santa_big, 0,0, res.tSanta_Big[0].getRegionWidth(),res.tSanta_Big[0].getRegionHeight(),1,1,angle_santa_big);
        if (start_anim_santa_big){
            batch.draw(mAnimText.getKeyFrame(deltaTime),95,355);
            // The static localized text appears only after the title animation's single loop calls
            // its end listener.
            if(draw_text){
                switch (language){
                    case 0: batch.draw(res.tNewYearTextEn,247,425); break;
                    case 1: batch.draw(res.tNewYearTextRu,247,425); break;
                }

            }
        }
        if(falling)
            batch.draw(mAnimSantaFalling.getKeyFrame(deltaTime), x_falling, y_falling, res.tSanta_Falling[0].getRegionWidth()/2, res.tSanta_Falling[0].getRegionHeight()/2, width, height, 1, 1, 0);
    }

    public void setPositionLights(float x, float y){
        // Fixed offset from the anchor given by the caller.
        x_light = x + 96f;
        y_light = y + 112f;
    }

    public void startSantaBig(){
        // A second call resets the text flags, so the title does not show while the Santa slides
        // out.
        if (back_move)
            back_move = false;
        else {
            back_move = true;
            start_anim_santa_big = false;
            draw_text = false;
        }
        rotate_santa_big = true;
        move_santa_big = true;
    }

    private void santa_big(float deltaTime){
        if(!back_move){
            if(rotate_santa_big) {
                // Rotation runs at 37.5 degrees per second, so the 20 degrees take about 0.53 s;
                // the slide runs at 225 units per second, so the 95 units take about 0.42 s.
                angle_santa_big = (float) (angle_santa_big - 25f * deltaTime * 1.5);
                if (angle_santa_big <= 0) {
                    angle_santa_big = 0;
                    rotate_santa_big =false;
                }
            }
            if(move_santa_big) {
                x_santa_big = (float) (x_santa_big + 150f * deltaTime * 1.5);
                if (x_santa_big >= 0) {
                    x_santa_big = 0;
                    move_santa_big =false;
                    start_anim_santa_big = true;
                    // The title animation starts only after the Santa has fully arrived.
                    mAnimText.setAnimation(12 ,AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                        @Override
                        public void OnEndAnimation() {
                            draw_text = true;
                        }
                    });
                }

            }
        }else {
            if(rotate_santa_big) {
                angle_santa_big = (float) (angle_santa_big + 25f * deltaTime * 1.5);
                if (angle_santa_big >= 20) {
                    angle_santa_big = 20;
                    rotate_santa_big =false;
                }
            }
            if(move_santa_big) {
                x_santa_big = (float) (x_santa_big - 150f * deltaTime * 1.5);
                if (x_santa_big <= -95) {
                    x_santa_big = -95;
                    move_santa_big =false;
                }
            }

        }
    }

    private AnimatedFrame mAnimSantaFalling;// аним падающего деда мороза

    public void startSantaFalling(){
        falling = true;
        mAnimSantaFalling.setAnimation(30 ,AnimatedFrame.AnimationMode.PINGPONG, -1, null);
        // These set static fields on Smoke, so they affect every smoke effect, not only this one.
        Smoke.speed_scale = 150;
        Smoke.speed_alpha = 0.15f;
        mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.04f);
        // mSmoke is created together with this flag, and present uses it only when the flag is
        // true.
        smoke_go = true;
    }

    private float width_start,height_start,width,height;
    private float ratio;

    private AnimatedFrame mAnimText;

    private void santa_falling(float deltaTime){
        if(falling){
            // The speeds are 540 and 217.5 units per second. Going from x 1800 to -1850 takes
            // about 6.8 s, after which the large Santa slides in.
            x_falling = (float) (x_falling - 360f * deltaTime * 1.5);
            y_falling = (float) (y_falling - 145f * deltaTime * 1.5);
            // The crash sound starts about 0.09 s into the fall, once x drops below 1750.
            if (x_falling < 1750 && once) {
                if (Data._sound == 1)
                    res.sPlaneCrash.play();
                once = false;
            }
            // Width grows by 120 units per second, and height follows through ratio.
            width = width + 120*deltaTime;
            height = width/ratio;
            // Volume rises by 0.2 per second, so it reaches full volume after about 5 s of
            // falling.
            if (crashVolume < 1)
                crashVolume = crashVolume + 0.2f*deltaTime;
            res.sPlaneCrash.setVolume(crashVolume);
            if (x_falling <= -1850) {
                falling = false;
                startSantaBig();
            }
        }
    }
}

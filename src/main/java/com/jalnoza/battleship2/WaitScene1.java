/*
 * Holds a waiting screen while the opponent's setup arrives as text messages, over Bluetooth
 * through read or online through googleMessage. Each message is split into whitespace-separated
 * tokens; the first is an integer code and the rest carry flight paths, air-defence lines, mines,
 * ships or a score, stored in the shared Bluetooth data with x shifted onto the opponent's half.
 * Code 11000 starts a short timer that opens Send_objects_P1_Scene; codes signalling the opponent
 * left run an exit transition and return to a menu. An intro transition must finish before the
 * scene can advance.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class WaitScene1 extends  Scene implements InputProcessor {
    /**
     * Seconds since the intro transition began; the flag below stays true until it passes 0.8.
     */
    float TimerStartScene;
    boolean _timerStartScene = true;

    /**
     * Exit transition clock, started when the opponent leaves; at 0.55 seconds the scene switches
     * to a menu.
     */
    boolean _timerPerehod = false;
    float TimerPerehod = 0;

    /**
     * Counts up after code 11000; above 0.8 seconds, and once the intro has ended, the next scene
     * opens.
     */
    private boolean timer_next = false;
    private float Time_next = 0;

    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    private Data_bluetooth mData_bluetooth;

    private AnimatedFrame mAnimWait;

    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;

    public WaitScene1(MyGdxGame game) {
        super(game);
        this.mg = game;

        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth = mg.getData_bluetooth();

        mAnimWait = new AnimatedFrame(res.textureAtlasPoint);
        // Loops the point animation with no end callback.
        mAnimWait.setAnimation(3, AnimatedFrame.AnimationMode.LOOP, -1, null);

        // When the next step was already signalled, starting at 10 skips the wait, so the switch
        // happens as soon as the intro ends.
        if(mData_bluetooth.next) Time_next = 10;

        batch = new SpriteBatch();

        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        // The multiplexer, holding only this scene, replaces the direct processor set just above.
        Gdx.input.setInputProcessor(inputMultiplexer);

        mData_bluetooth.Initialize_P2();
        // Cleared here and set again when the mines message, or in classic mode the ships message,
        // has been stored.
        mData_bluetooth.read_finish = false;

        mg.actionResolver.setPositionAdvt(2);
    }

    @Override
    public void update(float dt) {
        if(timer_next) Time_next += dt;
        // Both conditions are needed: even with Time_next at 10 the switch waits for the intro
        // flag to clear.
        if (Time_next > 0.8 && !_timerStartScene){ mg.setScene(new Send_objects_P1_Scene(mg)); }

        if(_timerStartScene) TimerStartScene += dt;
        if(_timerPerehod == true) TimerPerehod += dt;
    }

    @Override
    public void present(float dt) {
        update(dt);
        // update may have switched the scene, which disposed this batch.
        if (mg.getScene() != this) return;

        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        batch.draw(res.textureBumaga, 0, 0);
        batch.draw(res.textureWait, 270, 200);
        batch.draw(mAnimWait.getKeyFrame(dt), 650, 195);

        if(_timerPerehod) {Perehod();}
        if(_timerStartScene) {PerehodStart();}

        batch.end();

        // Leaving needs both the running exit clock and the back-to-menu flag; online battles
        // return to the online mode scene, others to the main menu.
        if (_timerPerehod == true && TimerPerehod > 0.550 && mData._back_in_menu){
            if(mData._onlineBattle) mg.setScene(new Online_Mode_Scene(mg));
            else mg.setScene(new MenuScene(mg));

        }
    }

    /**
     * Plays frames 5 down to 1 over 0.8 seconds; at TimerStartScene 0.65, inside 0.6125 to 0.675,
     * frame 3 and its extra piece at x 656 are drawn.
     */
    private void PerehodStart(){
        if (_timerStartScene && TimerStartScene > 0 && TimerStartScene < 0.5500){ batch.draw(res.texturePerehod_5, 0, 0);}
        if (_timerStartScene && TimerStartScene > 0.550 && TimerStartScene < 0.6125){batch.draw(res.texturePerehod_4, 0, 0); }
        if (_timerStartScene && TimerStartScene > 0.6125 && TimerStartScene < 0.675){batch.draw(res.texturePerehod_3, 0, 0); batch.draw(res.texturePerehod_3_1, 656, 0);}
        if (_timerStartScene &&  TimerStartScene > 0.675 && TimerStartScene < 0.7375){batch.draw(res.texturePerehod_2, 0, 0);}
        if (_timerStartScene &&  TimerStartScene > 0.7375 && TimerStartScene < 0.800){batch.draw(res.texturePerehod_1, 0, 0);}
        // Clearing the flag stops this clock and lets update open the next scene.
        if (_timerStartScene && TimerStartScene > 0.800){_timerStartScene = false;}
    }

    /**
     * Plays frames 1 up to 5 in the opposite order; frame 5 holds from 0.25 to 0.6 seconds, past
     * the 0.55 switch point.
     */
    private void Perehod(){
        if (_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.06250){ batch.draw(res.texturePerehod_1, 0, 0);}
        if (_timerPerehod && TimerPerehod > 0.06250 && TimerPerehod < 0.125){batch.draw(res.texturePerehod_2, 0, 0); }
        if (_timerPerehod && TimerPerehod > 0.125 && TimerPerehod < 0.1875){batch.draw(res.texturePerehod_3, 0, 0); batch.draw(res.texturePerehod_3_1, 656, 0);}
        if (_timerPerehod &&  TimerPerehod > 0.1875 && TimerPerehod < 0.25){batch.draw(res.texturePerehod_4, 0, 0);}
        if (_timerPerehod &&  TimerPerehod > 0.25 && TimerPerehod < 0.6){batch.draw(res.texturePerehod_5, 0, 0);}
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        batch.dispose();
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Every input handler returns false, so no event is consumed.
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public Scene setScene(int id) {
        return null;
    }

    @Override
    public void setItem(int item) {

    }

    @Override
    public void read(String message) {
        ParseString(message);
    }

    /**
     * Parses one message; tokens after the first form the payload for the code the first token
     * names.
     */
    private void ParseString(String mes){
        ArrayList<String> massiv = new ArrayList<String>();

        // The default delimiters split on spaces, tabs and line breaks, so repeated spaces yield
        // no empty tokens.
        StringTokenizer st = new StringTokenizer (mes);

        while (st.hasMoreTokens()){
            massiv.add(st.nextToken());
        }


        // An empty message or a non-numeric code is ignored without changing state.
        if (massiv.isEmpty()) return;

        int flag;
        try {
            flag = Integer.parseInt(massiv.get(0));
        } catch (NumberFormatException e) {
            return;
        }

        // A bad payload number stops parsing, but items added before it stay: "3000 120 abc"
        // stores 120 and then returns.
        try {
        switch (flag) {

            // opponent went back to the menu
            case 5:
                mData._back_in_menu = true;
                _timerPerehod = true;
                break;

            // flight paths
            case 3000:
                for(int i = 1; i < massiv.size(); i++){

                    add_to_PlaneList(massiv.get(i));
                }
                break;

            // lines of air defense
            case 5000:
                for(int i = 1; i < massiv.size(); i++){
                    add_to_AirDefList(massiv.get(i));
                }
                break;

            // mines, as x/y pairs
            case 6000:
                // The inner increment makes each pass consume a pair: for "6000 10 20 30" only
                // (10, 20) is added and the odd 30 is dropped.
                for (int i = 1; i + 1 < massiv.size(); i++) {
                    i++;
                    add_to_MinesList(massiv.get(i -1), massiv.get(i));
                }
                // Set even when no pair was present.
                mData_bluetooth.read_finish = true;
                break;

            case 11000:
                // Starts the clock that update uses to open the next scene.
                timer_next = true;
                mData_bluetooth.next = true;
                break;

            // ships: 10 x, 10 y, 10 widths, 10 heights
            case 12000:

                // All 40 values are checked before any is stored, so a short or malformed fleet
                // adds no ships at all.
                if (massiv.size() < 41) break;
                boolean shipsValid = true;
                for (int i = 1; i < 41; i++) {
                    if (!isInteger(massiv.get(i))) { shipsValid = false; break; }
                }
                if (!shipsValid) break;

                ArrayList<String> massX = new ArrayList<String>();
                ArrayList<String> massY = new ArrayList<String>();
                ArrayList<String> massWidth = new ArrayList<String>();
                ArrayList<String> massHeight = new ArrayList<String>();

                // Token i+1, i+11, i+21 and i+31 describe ship i; tokens after the 40th are
                // ignored.
                for(int i = 1; i < 11; i++){
                    massX.add(massiv.get(i));
                }
                for(int i = 11; i < 21; i++){
                    massY.add(massiv.get(i));
                }
                for(int i = 21; i < 31; i++){
                    massWidth.add(massiv.get(i));
                }
                for(int i = 31; i < 41; i++){
                    massHeight.add(massiv.get(i));
                }


                for (int i = 0; i < 10; i++) {
                    add_to_ShipsList(massX.get(i),massY.get(i),massWidth.get(i),massHeight.get(i));
                }


                // Outside classic mode the finish flag is left to the mines message.
                if(mData.classic) mData_bluetooth.read_finish = true;
                break;

            // opponent's score
            case 55000:
                // A score message with no value leaves the stored score unchanged.
                if (massiv.size() > 1) mData_bluetooth.score_p2 = Integer.parseInt(massiv.get(1));
                break;

        }
        } catch (NumberFormatException e) {
            return;
        }
    }

    /**
     * Returns true only when parseInt accepts the string.
     */
    private static boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void add_to_ShipsList(String _x, String _y,String _width, String _height) {
        TextureRegion textRegion = null;

        int x = Integer.parseInt(_x);
        // Shifts x by 516 onto the opponent's half: a ship sent at x 0 is stored at 516.
        x = x + 516;
        int y = Integer.parseInt(_y);
        int width = Integer.parseInt(_width);
        int height = Integer.parseInt(_height);

        mData_bluetooth.xTexturesShipPlayer2.add((float)x);
        mData_bluetooth.yTexturesShipPlayer2.add((float)y);


        Rectangle _ship = new Rectangle(x, y, width, height);
        mData_bluetooth.shipListPlayer2.add(_ship);


        // Grows the ship by one 43-unit cell on each side: a 129 by 43 ship at (516, 86) gets
        // (473, 43, 215, 129).
        Rectangle _around = new Rectangle(x - 43, y - 43, width + 43 * 2, height + 43 * 2);
        mData_bluetooth.aroundListPlayer2.add(_around);




        // Deck count is the long side divided by 43, so 129 wide and 43 high gives a 3-deck
        // horizontal texture.
        if (width > height) {

            int decks = width / 43;

             if (decks == 4) {textRegion = new TextureRegion(res.texture4gor); }
             if (decks == 3) {textRegion = new TextureRegion(res.texture3gor); }
             if (decks == 2) {textRegion = new TextureRegion(res.texture2gor); }
        }

        if (width < height) {
            int decks = height / 43;

             if (decks == 4) {textRegion = new TextureRegion(res.texture4ver); }
             if (decks == 3) {textRegion = new TextureRegion(res.texture3ver); }
             if (decks == 2) {textRegion = new TextureRegion(res.texture2ver); }

        }

        if (width == height) {textRegion = new TextureRegion(res.texture1palubnii); }

        // One region entry is added per ship, null if no case matched, keeping this list
        // index-aligned with the coordinate lists.
        mData_bluetooth.regions_ship_player2.add(textRegion);

    }

    private void add_to_PlaneList(String y_plane){
        int y = Integer.parseInt(y_plane);

        mData_bluetooth.yFlightPathList_P2.add(y);
    }
    private void add_to_AirDefList(String y_air_def){
        int y = Integer.parseInt(y_air_def);

        // This list is a static field of the data class, not of the instance used above.
        Data_bluetooth.yLineOfDefenseList_P2.add(y);
    }

    private void add_to_MinesList(String x_mine, String y_mine){
        int x = Integer.parseInt(x_mine);
        x = x + 516;
        int y = Integer.parseInt(y_mine);

        // Each mine takes one 43 by 43 cell, with x shifted 516 like the ships.
        Rectangle mine = new Rectangle(x, y, 43, 43);
        mData_bluetooth.minesListPlayer2.add(mine);
    }

    @Override
    public void send(String mess) {
        // Messages go out only in a Bluetooth battle.
        if(mData._bluetoothBattle) mg.actionResolver.sendMsg(mess);
    }

    @Override
    public void googleMessage(int code, String message) {
        // Code 3 carries a game message and goes through the same parser. Codes 4 and 8 start
        // the exit transition.
        switch (code){
            case 3:   ParseString(message); break;
            case 4:   mg.googleResolver.leaveGame(); mData._back_in_menu = true;
                      _timerPerehod = true; break;
            // Code 5 stores the opponent's name in a static field shared through Data.
            case 5:   Data.OPPONENT_NAME = message; break;
            case 8:   mData._back_in_menu = true;
                _timerPerehod = true; break;
        }
    }

    public void sendGoogle(String message) {
        // Outgoing online messages get a "G" prefix and are sent only in an online battle.
        if(mData._onlineBattle) mg.googleResolver.sendMessage("G"+message);
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public void create() {

    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }
}

/*
 * Runs player one's shop screen for a Bluetooth or online match. The player drags item icons onto
 * a 10 by 10 grid to buy bombers, planes, a radar, air-defense lines and mines, and each purchase
 * is paid from mData_bluetooth.score_p1. On every frame present calls update, which maps the
 * finger to game coordinates, picks the dragged item and sets preview flags through the
 * Check_the_position methods; present then draws those previews. touchUp checks the drop again,
 * deducts the cost and records the purchase in mData_bluetooth, and takes an item out of the list
 * once its type reaches its limit. Pressing Play packs the purchases into strings, sends 11000
 * and, after a short transition, moves to the waiting scene.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * The scene is its own InputProcessor and is added first to its own InputMultiplexer, ahead of the
 * three buttons, so its touch handlers see each event before the buttons do.
 */
public class Buy_P1_bluetooth_Scene extends Scene implements InputProcessor {

    /**
     * Purchase zone for the bomber and the radar, set by Creation_of_playing_field; it spans x 43
     * to 473 and y 29 to 416.
     */
    private Rectangle PlayerField;

    /**
     * Seconds since the scene opened; PerehodStart uses it for the opening animation until it
     * passes 0.8.
     */
    float TimerStartScene;
    private Color color;
    /**
     * x_finger is the finger in game units; x_mine is the left edge of the cell where a dragged
     * mine would be placed.
     */
    private float x_finger, x_mine;
    /**
     * y_blue_line and y_air_def_line hold the bottom y of the highlighted row for a flight path or
     * a defense line; the check methods set them and touchUp reads them on the drop.
     */
    private float y_finger, y_mine, y_blue_line, y_air_def_line;
    /**
     * True while the not-enough-money popup is open; the next touch or the Back key closes it.
     */
    private boolean isPopup = false;
    /**
     * True while the A-bomb info popup is open; update returns at once in that state, so the
     * timers and any drag are frozen.
     */
    private boolean isPopup_A_Bomb = false;
    /**
     * The opening animation runs while this is true; PerehodStart clears it.
     */
    boolean _timerStartScene = true;
    /**
     * Starts the closing transition; TimerPerehod counts its seconds, and present changes the
     * scene once the count passes 0.55.
     */
    boolean _timerPerehod = false;
    float TimerPerehod = 0;
    /**
     * These flags pick where the closing transition leads: back to ship arrangement or on to the
     * waiting scene.
     */
    boolean _back = false;
    boolean _play = false;
    /**
     * Draggable shop items still for sale. An item leaves the list when its type reaches its
     * limit, and CreateArsObj puts it back.
     */
    private ArrayList<ArsenalObjects> Ars_obj_List = new ArrayList<>();
    /**
     * True from touchDown until touchUp; update reads the finger position only while it is set.
     */
    private boolean _finger_touch = false;
    /**
     * Together with ars_obj, this holds the item being dragged; both are cleared when the item is
     * dropped.
     */
    private boolean _finger_touches_the_ars_obj = false;
    private ArsenalObjects ars_obj = null;
    /**
     * Price labels, drawn each frame.
     */
    private ArrayList<Cost> CostList = new ArrayList<>();
    /**
     * Preview flags. Each update clears them and the check methods set them: green field, flight
     * path, defense line, free cell or blocked cell.
     */
    private boolean drawGreen = false;
    private boolean drawAirDefLine = false;
    private boolean drawBlueLine = false;
    private boolean drawGreenCell = false;
    private boolean drawRedCell = false;
    /**
     * The 100 grid cells, 43 by 43 each, built one column at a time.
     */
    private ArrayList<Rectangle> cellsPlayer = new ArrayList<>();
    /**
     * Flight paths and defense lines always begin at x 43, the left edge of the grid; alpha 0.35
     * fades sold-out items.
     */
    private float x_blue_line = 43, x_air_def_line = 43, alpha = 0.35f;
    /**
     * Row y values that a new defense line may not use. Each bought line blocks its own row and
     * the rows directly above and below it.
     */
    private ArrayList<Float> list_of_entrenched_positions = new ArrayList<>();
    /**
     * Fixed position of the A-bomb icon, used both to draw it and to build its tap rectangle.
     */
    private final int X_A_BOMB = 570;
    private final int Y_A_BOMB = 100;

    /**
     * The game and its shared objects are fetched once in the constructor. mData_bluetooth holds
     * player one's score, counts and placed items, and it is read again on every frame.
     */
    private MyGdxGame mg;
    private Data mData;
    private Data_bluetooth mData_bluetooth;
    private Resources res;

    //------------------------------FON---------------------
    TextureRegion tr_BS_FON;

    //------------------------------BATCH---------------------
    SpriteBatch batch;

    //------------------------------INPUTMULTIPLEXER---------------------
    InputMultiplexer inputMultiplexer;

    //------------------------------POPUP---------------------
    private Popup mPopup;
    private Popup mPopup_A_Bomb;

    //------------------------------BUTTON---------------------
    private ArrayList<Button> arrButtons;

    /**
     * Reset, Play and Back are also kept in arrButtons, so a drag can detach all of them from the
     * multiplexer at once.
     */
    private Button buttonReset;
    private Button buttonPlay;
    private Button buttonBack;

    //------------------------------NUMBER---------------------
    private Number mNumber;

    //------------------------------NUMBER OBJECTS---------------------
    private NumberObjects PlaneNumber;
    private NumberObjects BomberNumber;
    private NumberObjects AirDefNumber;
    private NumberObjects RadarNumber;
    private NumberObjects A_BombNumber;
    private NumberObjects MineNumber;

    /**
     * Tap area of the A-bomb icon: the size of textureA_bomb, placed at X_A_BOMB, Y_A_BOMB.
     */
    private Rectangle A_BombRect;

    /**
     * Builds everything once: the resources, the buttons wired into the multiplexer, the cost
     * labels, the counters and the grid. It then calls ResetBuy_1 so the shop starts from the
     * reset state.
     */
    public Buy_P1_bluetooth_Scene(MyGdxGame game) {
        super(game);

        mg = game;
        mData = mg.getData();
        mData_bluetooth = mg.getData_bluetooth();
        res = mg.getResources();

        tr_BS_FON = new TextureRegion(res.textureGameSceneFon, 0, 0, 510, 500);

        batch = new SpriteBatch();

        // Keeps a copy of the score as it stood on entry, before any purchase is deducted.
        mData_bluetooth.score_temp = mData_bluetooth.score_p1;

        // The multiplexer set after the buttons replaces this processor.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        // Added before the buttons, so this scene's handlers are asked first.
        inputMultiplexer.addProcessor(this);

        mPopup = new Popup(res.texturePopupFon, res.texturePopupText);
        mPopup_A_Bomb = new Popup(res.texturePopupFon, res.tA_BombPopup);

        arrButtons = new ArrayList<Button>();
//----------------------------RESET BUTTON---------------------------------------------------------------------------------
        buttonReset = new Button(res.textureReset[0], res.textureReset[1], res.sButton_0, null, 578, 20, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthDown() {

            }

            @Override
            public void onTouthUp() {
                // Reset clears the purchases and then rebuilds all five draggable items. This
                // brings back any sold-out item and clears the blocked defense rows.
                mData_bluetooth.ResetBuy_1();
                CreateArsObj();
            }

            @Override
            public void onTouthMoved() {

            }
        });
        arrButtons.add(buttonReset);
        inputMultiplexer.addProcessor(buttonReset);
//----------------------------PLAY BUTTON---------------------------------------------------------------------------------
        buttonPlay = new Button(res.texturePlayBuy[0], res.texturePlayBuy[1], res.sButton_0, null, 808, 20, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthDown() {

            }

            @Override
            public void onTouthUp() {
                // The purchase strings are built in mData_bluetooth now, before the transition
                // starts.
                add_Strings();
                _timerPerehod = true;
                _play = true;
            }

            @Override
            public void onTouthMoved() {

            }
        });
        arrButtons.add(buttonPlay);
        inputMultiplexer.addProcessor(buttonPlay);
//----------------------------BACK BUTTON---------------------------------------------------------------------------------
        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthDown() {

            }

            @Override
            public void onTouthUp() {
                // Back only starts the transition; present changes the scene once the transition
                // has run for 0.55 seconds.
                _timerPerehod = true;
                _back = true;
            }

            @Override
            public void onTouthMoved() {

            }
        });
        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);


        // From here on the multiplexer gets all input: this scene first, then the buttons.
        Gdx.input.setInputProcessor(inputMultiplexer);


//----------------------------NUMBER SEABATTLE---------------------------------------------------------------------------------
        mNumber = new Number(res.texture_AtlasScore);
//----------------------------------------------------------------------------------------------------------------------------
        CreateArsObj();
//---------------------------------COST----------------------------------------------------------------------------------------------

        CostList.add(new Cost(mg, 940, 375, mData.COST_PLANE));
        // Together with the plane label above, there are five price labels, one for each buyable
        // type; the A-bomb has no price label.
        CostList.add(new Cost(mg, 695, 375, mData.COST_BOMBER));
        CostList.add(new Cost(mg, 940, 190, mData.COST_AIRDEF));
        CostList.add(new Cost(mg, 665, 190, mData.COST_RADAR));
        CostList.add(new Cost(mg, 940, 93, mData.COST_MINE));
//-----------------------NUMBER OBJECTS-------------------------------------------------------------------------------
        PlaneNumber = new NumberObjects(mg, 815, 455, mData_bluetooth.numberPlane_1);
        BomberNumber = new NumberObjects(mg, 520, 455, mData_bluetooth.numberBomber_1);
        AirDefNumber = new NumberObjects(mg, 815, 280, mData_bluetooth.numberAirDef_1);
        RadarNumber = new NumberObjects(mg, 540, 280, mData_bluetooth.numberRadar_1);
        // The A-bomb counter is fixed at 0, and update never changes it.
        A_BombNumber = new NumberObjects(mg, 550, 140, 0);
        MineNumber = new NumberObjects(mg, 825, 140, mData_bluetooth.numberMine_1);

        // This must run before the first update, because the check methods read PlayerField and
        // cellsPlayer.
        Creation_of_playing_field();

        float width_A_bomb = res.textureA_bomb.getRegionWidth();
        float height_A_bomb = res.textureA_bomb.getRegionHeight();

        // The tap rectangle matches the drawn icon, so a touch anywhere on the icon opens its
        // popup.
        A_BombRect = new Rectangle(X_A_BOMB, Y_A_BOMB, width_A_bomb, height_A_bomb);
//-----------------------------------------RESETBUY----------------------------------------------------------------
        mData_bluetooth.ResetBuy_1();
        mg.actionResolver.setPositionAdvt(1);
    }

    /**
     * Does nothing while the A-bomb popup is open. Otherwise it advances the timers, refreshes the
     * numbers, rebuilds the preview flags from scratch and moves the dragged item with the finger.
     */
    @Override
    public void update(float deltaTime) {

        if (!isPopup_A_Bomb) {
            if (_timerStartScene) {
                TimerStartScene += deltaTime;
            }
            if (_timerPerehod) {
                TimerPerehod += deltaTime;
            }
//-------------------------------NUMBER SCORE-------------------------------------------------------
            mNumber.setNumber(mData_bluetooth.score_p1, 900, 500, 0.62f, Number.AnchorMode.RIGHT);

            // The counts are copied in on every frame, so a purchase made in touchUp shows on the
            // next frame.
            PlaneNumber.setNumber(815, 455, mData_bluetooth.numberPlane_1);
            BomberNumber.setNumber(520, 455, mData_bluetooth.numberBomber_1);
            AirDefNumber.setNumber(815, 280, mData_bluetooth.numberAirDef_1);
            RadarNumber.setNumber(540, 280, mData_bluetooth.numberRadar_1);
            MineNumber.setNumber(825, 140, mData_bluetooth.numberMine_1);

//-------------------------------DRAW-------------------------------------------------------

            drawGreen = false;
            // Clearing the flags on each frame makes a preview disappear as soon as the item
            // leaves a valid spot.
            drawAirDefLine = false;
            drawBlueLine = false;
            drawGreenCell = false;
            drawRedCell = false;

            if (_finger_touch) {
                // Converts screen pixels to game units. It subtracts the viewport offset, scales
                // by game size over viewport size, and flips y because screen y grows downward.
                // For example, with svY 0 and svH equal to WinHconst, screen y 0 becomes
                // WinHconst, the top edge.
                x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
                y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
            } //-------------------------------FINGER--------------------------------------------------------------------------------------

            // A new item is looked for only while nothing is held. The loop does not stop at a
            // hit, so where items overlap, the last one in the list is taken. The buttons are
            // detached so that dragging across them cannot press them.
            if (_finger_touch && !_finger_touches_the_ars_obj)
                for (int i = 0; i < Ars_obj_List.size(); i++)
                    if (Ars_obj_List.get(i).contains(x_finger, y_finger)) {
                        _finger_touches_the_ars_obj = true;
                        ars_obj = Ars_obj_List.get(i);
                        ars_obj.drawAlpha = true;
                        deactivateButtons();
                    }


            if (_finger_touches_the_ars_obj) {
                // The item follows the finger, and the check for its type sets the preview flags
                // for its new spot.
                ars_obj.setPosition(x_finger, y_finger);
                Check_the_position_of_the_ars_obj(ars_obj);
            }
        }
    }

    /**
     * Calls update first, so the flags and positions it draws belong to this frame. Draw order
     * sets the layering: background, buttons, ships, items, labels, previews, placed lines and
     * mines, score, faded sold-out items, and finally popups and transitions on top. The scene is
     * changed only after batch.end.
     */
    @Override
    public void present(float deltaTime) {

        update(deltaTime);
//-------------------------BEGIN--------------------------------------------------------
        batch.setProjectionMatrix(mg.getCamera().combined);

        batch.begin();
//------------------------FON on EVERY SCENE-------------------------------------------------------
        batch.draw(res.textureBumaga, 0, 0);

        batch.draw(tr_BS_FON, 0, 0);

        batch.draw(res.tABCD, 5, 27);
//--------------------------------BUTTONS--------------------------------------------------------
        for (int i = 0; i < arrButtons.size(); i++)
            arrButtons.get(i).present(batch, deltaTime);
//---------------------------------SHIPS-------------------------------------------------------
        int i_ship = 0;
        // Ship textures and their x and y positions are parallel lists matched by index.
        for (TextureRegion ts : mData_bluetooth.regions_ship_player1) {
            batch.draw(ts, mData_bluetooth.xTexturesShipPlayer1.get(i_ship), mData_bluetooth.yTexturesShipPlayer1.get(i_ship));
            i_ship++;
        }
//--------------------------------ARSENALOBJECTS------------------------------------------------
        for (int i = 0; i < Ars_obj_List.size(); i++)
            Ars_obj_List.get(i).present(batch, deltaTime);
//--------------------------------NUMBEROBJECTS------------------------------------------------
        PlaneNumber.present(batch, deltaTime);
        BomberNumber.present(batch, deltaTime);
        AirDefNumber.present(batch, deltaTime);
        RadarNumber.present(batch, deltaTime);
        A_BombNumber.present(batch, deltaTime);
        MineNumber.present(batch, deltaTime);
//-----------------------------------COST-------------------------------------------------------
        for (int i = 0; i < CostList.size(); i++)
            CostList.get(i).present(batch, deltaTime);
//--------------------------------COLOR FIELD POSITION SHIP----------------------------------------------------------------------

        if (drawGreen) {
            // The previews come from update's flags; the green overlay covers the whole field
            // while a bomber or radar is over it.
            batch.draw(res.textureGreenBuy, PlayerField.getX(), PlayerField.getY());
        }
        if (drawBlueLine) {
            batch.draw(res.textureFlightPath, x_blue_line, y_blue_line);
        }
        if (drawAirDefLine) {
            batch.draw(res.textureLineOfDefense, x_air_def_line, y_air_def_line);
        }
        if (drawGreenCell) {
            batch.draw(res.textureCell, x_mine, y_mine);
        }
        if (drawRedCell) {
            batch.draw(res.textureCellfalse, x_mine, y_mine);
        }
//----------------------------------COLOR LINE---------------------------------------------------------------------------
        for (int i = 0; i < mData_bluetooth.yFlightPathList_P1.size(); i++) {
            // Bought flight paths, one per row, drawn from the grid's left edge.
            batch.draw(res.textureFlightPath, 43, mData_bluetooth.yFlightPathList_P1.get(i));
        }
//----------------------------------MINES--------------------------------------------------------------------------------
        for (int i = 0; i < mData_bluetooth.minesListPlayer1.size(); i++)
            batch.draw(res.textureMina, mData_bluetooth.minesListPlayer1.get(i).getX(), mData_bluetooth.minesListPlayer1.get(i).getY());
//----------------------------------COLOR LINE---------------------------------------------------------------------------
        for (int i = 0; i < Data_bluetooth.yLineOfDefenseList_P1.size(); i++) {
            // The defense lines are read from a static list on Data_bluetooth, unlike the other
            // lists, which are read through the mData_bluetooth instance.
            batch.draw(res.textureLineOfDefense, 43, Data_bluetooth.yLineOfDefenseList_P1.get(i));
        }
//----------------------------------NUMBER SCORE-------------------------------------------------
        mNumber.present(batch, deltaTime);
        batch.draw(res.textureBaks, 965, 510);

//----------------------------------------------------------------------------------------------
        color = batch.getColor();
        color.a = alpha;
        batch.setColor(color);

        // These counts are the same limits at which touchUp removes the item: 2 bombers, 2 planes,
        // 1 radar, 3 defense lines and 5 mines. A faded image is drawn at the removed item's start
        // position.
        if (mData_bluetooth.numberBomber_1 == 2) {
            batch.draw(res.textureBomberBuy, 480, 350);
        }
        if (mData_bluetooth.numberPlane_1 == 2) {
            batch.draw(res.texturePlaneBuy, 790, 375);
        }
        if (mData_bluetooth.numberRadar_1 == 1) {
            batch.draw(res.textureRadar, 570, 210);
        }
        if (mData_bluetooth.numberAirDef_1 == 3) {
            batch.draw(res.textureAirDefense, 810, 185);
        }
        if (mData_bluetooth.numberMine_1 == 5) {
            batch.draw(res.textureMineBuy, 845, 100);
        }

        // The A-bomb is always drawn faded; it serves only as the tap target for its info popup.
        batch.draw(res.textureA_bomb, X_A_BOMB, Y_A_BOMB);

        color.a = 1f;
        batch.setColor(color);
//--------------------------POPUP-----------------------------------------------------------------------------------------

        if (isPopup || isPopup_A_Bomb)
            batch.draw(res.tBlack_back, 0, 0, res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2, MyGdxGame.WinWconst, MyGdxGame.WinHconst, 1, 1, 0);

        mPopup.present(batch, deltaTime);
        mPopup_A_Bomb.present(batch, deltaTime);
//------------------------------------------------------------------------------------------

        if (_timerPerehod)
            Perehod();
//========================ВЫЗОВ ПЕРЕХОДА СТАРТ СЦЕНЫ=============================================================
        if (_timerStartScene)
            PerehodStart();
//----------------------------------------------------------------------------------------------
        batch.end();

//---------------------ПЕРЕХОД---------------------------------------------------------------------------------------------

        if (_timerPerehod && TimerPerehod > 0.55) {
//----------------------------------BACK--------------------------------------------------------------------------------------------------------
            if (_back) {
                // After 0.55 seconds of transition the last frame covers the screen, and the scene
                // is swapped. Back marks that the shop was left, resets the purchases and returns
                // to ship arrangement.
                mData.back_after_buyScene = true;
                mData_bluetooth.ResetBuy_1();
                mg.setScene(new ArrOfSh_P1_Scene(mg));
            }
//----------------------------------PLAY--------------------------------------------------------------------------------------------------------
            if (_play) {
                // 11000 is sent over both channels; send and sendGoogle each check their own
                // battle mode before sending.
                send("11000");
                sendGoogle("11000");
                mg.setScene(new WaitScene1(mg));
            }
//---------------------------button BACK in menu------------------------------------------------------------------------------------------
            if (mData._back_in_menu) {
                // _back_in_menu is set when read or googleMessage gets a quit code. An online
                // battle then returns to the online mode screen, and any other battle returns to
                // the main menu.
                if (mData._onlineBattle)
                    mg.setScene(new Online_Mode_Scene(mg));
                else
                    mg.setScene(new MenuScene(mg));
            }

        }
    }

    /**
     * Uses Gdx.input's current position rather than the x and y parameters, converted as in
     * update. Any touch closes an open popup. A touch on the A-bomb icon opens its popup, but the
     * touch that closes it cannot reopen it. Returns false, so the buttons after this scene in the
     * multiplexer still get the touch.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
        y_finger = MyGdxGame.WinHconst - (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
        _finger_touch = true;
//-------------------------POPUP---------------------------------------------------
        if (isPopup) {
            mPopup.closePopup();
            isPopup = false;
        }
        if (isPopup_A_Bomb) {
            mPopup_A_Bomb.closePopup();
            isPopup_A_Bomb = false;
        } else if (A_BombRect.contains(x_finger, y_finger)) {
            mPopup_A_Bomb.openPopup();
            isPopup_A_Bomb = true;
        }

        return false;
    }

    /**
     * Acts only if an item was being dragged. The check for its type runs again on the drop
     * position, and because the checks only ever set flags, a flag left true by the last update
     * still counts. A valid drop that can be paid for deducts the cost, records the purchase and
     * returns the item to its start. A drop that cannot be paid for opens the money popup instead.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        _finger_touch = false;

        if (_finger_touches_the_ars_obj) {
            _finger_touches_the_ars_obj = false;
            // The IDs follow CreateArsObj: 0 bomber, 1 plane, 2 radar, 3 air defense, 4 mine.
            switch (ars_obj.getID()) {
//===========================================BOMBER=======================================================================================
                case 0:
                    Check_the_position_of_the_bomber(ars_obj);

                    if (drawGreen) {
                        // The test is on the score left after paying. With 30 left and a cost of
                        // 40 the result is -10, so the popup opens; exactly enough money leaves 0,
                        // and the purchase goes through.
                        if (mData_bluetooth.score_p1 - mData.COST_BOMBER < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            // Clearing ars_obj here and breaking early skips the shared cleanup
                            // after the if, which would otherwise run on a null reference.
                            ars_obj = null;
                            break;
                        }

                        if (Data._sound == 1)
                            res.sBonusBuy.play();

                        mData_bluetooth.score_p1 -= mData.COST_BOMBER;
                        mData_bluetooth.numberBomber_1++;
                        ars_obj.setStartPosition();

                        // At the limit the item leaves the list and can no longer be grabbed;
                        // present draws the faded image in its place.
                        if (mData_bluetooth.numberBomber_1 == 2) Ars_obj_List.remove(ars_obj);
                    } else ars_obj.setStartPosition();

                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
//============================================== PLANE ======================================================================================
                case 1:
                    Check_the_position_of_the_plane(ars_obj);

                    if (drawBlueLine) {

                        // A flight path can be bought only once per row; the float y_blue_line is
                        // compared with each stored int row.
                        boolean add = true;
                        for (Integer _y : mData_bluetooth.yFlightPathList_P1) {
                            if (y_blue_line == _y) {
                                add = false;
                            }
                        }

                        if (!add) {
                            ars_obj.setStartPosition();
                        } else {
                            if (mData_bluetooth.score_p1 - mData.COST_PLANE < 0) {
                                mPopup.openPopup();
                                isPopup = true;
                                ars_obj.setStartPosition();
                                ars_obj.drawAlpha = false;
                                ars_obj = null;
                                break;
                            }

                            if (Data._sound == 1)
                                res.sBonusBuy.play();

                            mData_bluetooth.score_p1 -= mData.COST_PLANE;
                            // Stored as an int; cell y values are whole numbers, so no position is
                            // lost.
                            mData_bluetooth.yFlightPathList_P1.add((int) y_blue_line);
                            mData_bluetooth.numberPlane_1++;
                            ars_obj.setStartPosition();

                            if (mData_bluetooth.numberPlane_1 == 2) Ars_obj_List.remove(ars_obj);
                        }
                    } else ars_obj.setStartPosition();

                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
//============================================== RADAR =====================================================================================
                case 2:
                    Check_the_position_of_the_radar(ars_obj);

                    if (drawGreen) {
                        if (mData_bluetooth.score_p1 - mData.COST_RADAR < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }

                        if (Data._sound == 1)
                            res.sBonusBuy.play();

                        mData_bluetooth.score_p1 -= mData.COST_RADAR;
                        mData_bluetooth.numberRadar_1++;
                        ars_obj.setStartPosition();

                        if (mData_bluetooth.numberRadar_1 == 1)
                            Ars_obj_List.remove(ars_obj);
                    } else ars_obj.setStartPosition();

                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
//============================================= AIR DEFENSE ======================================================================================
                case 3:
                    Check_the_position_of_the_air_def(ars_obj);

                    if (drawAirDefLine) {

                        // A row that is already used by a defense line, or is next to one, is
                        // refused.
                        boolean add = true;
                        for (Float pos : list_of_entrenched_positions) {
                            if (y_air_def_line == pos) {
                                add = false;
                            }
                        }

                        if (!add) {
                            ars_obj.setStartPosition();
                        } else {
                            if (mData_bluetooth.score_p1 - mData.COST_AIRDEF < 0) {
                                mPopup.openPopup();
                                isPopup = true;
                                ars_obj.setStartPosition();
                                ars_obj.drawAlpha = false;
                                ars_obj = null;
                                break;
                            }

                            if (Data._sound == 1)
                                res.sBonusBuy.play();

                            mData_bluetooth.score_p1 -= mData.COST_AIRDEF;
                            mData_bluetooth.numberAirDef_1++;
                            ars_obj.setStartPosition();
                            // The line's row goes into the static list, which present draws and
                            // add_Strings packs.
                            Data_bluetooth.yLineOfDefenseList_P1.add((int) y_air_def_line);

                            // The row and its two neighbours are blocked, so the next line must be
                            // at least two rows away. For example, a line at 201 blocks 158, 201
                            // and 244.
                            list_of_entrenched_positions.add(y_air_def_line);
                            list_of_entrenched_positions.add(y_air_def_line + 43);
                            list_of_entrenched_positions.add(y_air_def_line - 43);

                            if (mData_bluetooth.numberAirDef_1 == 3)
                                Ars_obj_List.remove(ars_obj);
                        }
                    } else ars_obj.setStartPosition();

                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
//============================================MINA =======================================================================================
                case 4:
                    Check_the_position_of_the_mine(ars_obj);

                    // Only a free cell counts; drawGreenCell is false when the drop was on a ship
                    // or on an existing mine.
                    if (drawGreenCell) {
                        if (mData_bluetooth.score_p1 - mData.COST_MINE < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }

                        if (Data._sound == 1)
                            res.sBonusBuy.play();

                        mData_bluetooth.score_p1 -= mData.COST_MINE;
                        mData_bluetooth.numberMine_1++;
                        // The mine fills exactly the cell found by the check.
                        Rectangle mine = new Rectangle(x_mine, y_mine, 43, 43);
                        mData_bluetooth.minesListPlayer1.add(mine);
                        ars_obj.setStartPosition();

                        if (mData_bluetooth.numberMine_1 == 5) Ars_obj_List.remove(ars_obj);
                    } else ars_obj.setStartPosition();

                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;

            }

            // The buttons are attached again after the drop. Returning true ends the multiplexer's
            // handling of this event.
            activateButtons();
            return true;
        }
        return false;
    }

    /**
     * Sends the item to the check that matches its ID; that check sets the preview flag for its
     * type, and an unknown ID sets nothing.
     */
    private void Check_the_position_of_the_ars_obj(ArsenalObjects ars_obj) {
        switch (ars_obj.getID()) {
            case 0:
                Check_the_position_of_the_bomber(ars_obj);
                break;
            case 1:
                Check_the_position_of_the_plane(ars_obj);
                break;
            case 2:
                Check_the_position_of_the_radar(ars_obj);
                break;
            case 3:
                Check_the_position_of_the_air_def(ars_obj);
                break;
            case 4:
                Check_the_position_of_the_mine(ars_obj);
                break;
        }
    }

    /**
     * Tests a point 86 units right of the bomber's left edge, at mid height; the drop counts when
     * that point lies on the field.
     */
    private void Check_the_position_of_the_bomber(ArsenalObjects bomber) {

        if (PlayerField.contains(bomber.getX() + 86, bomber.getY() + bomber.getHeight() / 2))
            drawGreen = true;
    }

    /**
     * Finds the cell under the plane's left edge at mid height and keeps that cell's row for the
     * flight path; outside the grid nothing is set.
     */
    private void Check_the_position_of_the_plane(ArsenalObjects plane) {
        for (Rectangle cell : cellsPlayer) {
            if (cell.contains(plane.getX(), plane.getY() + plane.getHeight() / 2)) {
                y_blue_line = cell.getY();
                drawBlueLine = true;
            }
        }
    }

    /**
     * Same field test as the bomber, but taken at the radar's left edge.
     */
    private void Check_the_position_of_the_radar(ArsenalObjects radar) {
        if (PlayerField.contains(radar.getX(), radar.getY() + radar.getHeight() / 2))
            drawGreen = true;
    }

    /**
     * Works like the plane check, except that the top row is moved down by one. Cells run from y
     * 29 to 416 in steps of 43, so a cell at 416 gives 373.
     */
    private void Check_the_position_of_the_air_def(ArsenalObjects air_def) {
        for (Rectangle cell : cellsPlayer) {
            if (cell.contains(air_def.getX(), air_def.getY() + air_def.getHeight() / 2)) {
                y_air_def_line = cell.getY();
                if (y_air_def_line == 416) y_air_def_line = 373;
                drawAirDefLine = true;
            }
        }
    }

    /**
     * The cell pass finds where the mine would go. The next two passes switch the preview to red
     * if the same point lies on a ship or on an existing mine. A point outside the grid that hits
     * neither leaves both flags false.
     */
    private void Check_the_position_of_the_mine(ArsenalObjects mine) {
        for (Rectangle cell : cellsPlayer) {
            if (cell.contains(mine.getX(), mine.getY() + mine.getHeight() / 2)) {
                x_mine = cell.getX();
                y_mine = cell.getY();
                drawGreenCell = true;
            }
        }

        for (Rectangle ship : mData_bluetooth.shipListPlayer1) {
            if (ship.contains(mine.getX(), mine.getY() + mine.getHeight() / 2)) {
                drawGreenCell = false;
                drawRedCell = true;
            }
        }

        for (Rectangle m : mData_bluetooth.minesListPlayer1) {
            if (m.contains(mine.getX(), mine.getY() + mine.getHeight() / 2)) {
                drawGreenCell = false;
                drawRedCell = true;
            }
        }
    }


    //=====================================================================================================
    public void Creation_of_playing_field() {

        cellsPlayer = new ArrayList<>();

        // The field is 430 wide and 387 tall, covering x 43 to 473 and y 29 to 416.
        PlayerField = new Rectangle(43, 29, 430, 387);

        float x_cellPlayer = 43;
        // Starts at -14 because y is raised before each cell is made, so the first cell sits at 29
        // and the tenth at 416.
        float y_cellPlayer = -14;

        // The outer loop walks the columns from x 43 to 430; the inner loop fills one column from
        // bottom to top.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                y_cellPlayer += 43;
                Rectangle cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43);
                cellsPlayer.add(cellPlayer);
            }
            x_cellPlayer += 43;
            // y goes back to the bottom for the next column.
            y_cellPlayer = -14;
        }
    }

    private void CreateArsObj() {

        // The blocked defense rows are cleared whenever the items are rebuilt.
        list_of_entrenched_positions.clear();

        Ars_obj_List.clear();

        // Start positions match the spots where present draws the faded sold-out images.
        ArsenalObjects bomber = new ArsenalObjects(mg, 480, 350, 0);
        Ars_obj_List.add(bomber);

        ArsenalObjects plane = new ArsenalObjects(mg, 790, 375, 1);
        Ars_obj_List.add(plane);

        ArsenalObjects radar = new ArsenalObjects(mg, 570, 210, 2);
        Ars_obj_List.add(radar);

        ArsenalObjects air_def = new ArsenalObjects(mg, 810, 185, 3);
        Ars_obj_List.add(air_def);

        ArsenalObjects mine = new ArsenalObjects(mg, 845, 100, 4);
        Ars_obj_List.add(mine);
    }

    /**
     * Packs player one's purchases into space-separated strings in mData_bluetooth, each beginning
     * with its marker: 3000 for flight paths, 5000 for defense lines and 6000 for mines. The
     * switch on list size writes one value per flight path or line and an x y pair per mine. A
     * size that is not listed leaves the old string in place.
     */
    private void add_Strings() {

        switch (mData_bluetooth.yFlightPathList_P1.size()) {
            case 0:
                mData_bluetooth.yPlaneStrList = "3000";
                break;
            case 1:
                // For example, one flight path at row 72 gives 3000 72.
                mData_bluetooth.yPlaneStrList = "3000 " + mData_bluetooth.yFlightPathList_P1.get(0).toString();
                break;
            case 2:
                mData_bluetooth.yPlaneStrList = "3000 " + mData_bluetooth.yFlightPathList_P1.get(0).toString() + " " + mData_bluetooth.yFlightPathList_P1.get(1).toString();
                break;
        }

        switch (Data_bluetooth.yLineOfDefenseList_P1.size()) {
            case 0:
                mData_bluetooth.yAirDefStrList = "5000";
                break;

            case 1:
                // For example, one defense line at row 201 gives 5000 201.
                mData_bluetooth.yAirDefStrList = "5000 " + Data_bluetooth.yLineOfDefenseList_P1.get(0).toString();
                break;

            case 2:
                mData_bluetooth.yAirDefStrList = "5000 " + Data_bluetooth.yLineOfDefenseList_P1.get(0).toString() + " "
                        + Data_bluetooth.yLineOfDefenseList_P1.get(1).toString();
                break;

            case 3:
                mData_bluetooth.yAirDefStrList = "5000 " + Data_bluetooth.yLineOfDefenseList_P1.get(0).toString() + " "
                        + Data_bluetooth.yLineOfDefenseList_P1.get(1).toString() + " "
                        + Data_bluetooth.yLineOfDefenseList_P1.get(2).toString();
                break;
        }

        switch (mData_bluetooth.minesListPlayer1.size()) {
            case 0:
                mData_bluetooth.xyMines = "6000";
                break;

            case 1:
                // The coordinates are cast to int; for example, one mine in the cell at (86, 115)
                // gives 6000 86 115.
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer1.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(0).getY();
                break;

            case 2:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer1.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(0).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer1.get(1).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(1).getY();
                break;

            case 3:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer1.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(0).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer1.get(1).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(1).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer1.get(2).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(2).getY();
                break;

            case 4:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer1.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(0).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer1.get(1).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(1).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer1.get(2).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(2).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer1.get(3).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(3).getY();
                break;

            case 5:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer1.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(0).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer1.get(1).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(1).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer1.get(2).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(2).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer1.get(3).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(3).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer1.get(4).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(4).getY();
                break;
        }
    }

    /**
     * Adds the buttons back after this scene, so this scene stays first in the multiplexer.
     */
    public void activateButtons() {

        for (int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.addProcessor(arrButtons.get(i));
        }
    }

    /**
     * Detaches the buttons while an item is being dragged.
     */
    public void deactivateButtons() {
        for (int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtons.get(i));
        }
    }
//==================================ПЕРЕХОД START SCENE=========================================================
    private void PerehodStart()
    {
        // Opening animation: frame 5 is held until 0.55 seconds, then frames 4 to 1 show for
        // 0.0625 seconds each. The flag turns off after 0.8 seconds, and nothing more is drawn.
        if (_timerStartScene && TimerStartScene > 0 && TimerStartScene < 0.55) {

            batch.draw(res.texturePerehod_5, 0, 0);

        }
        if (_timerStartScene && TimerStartScene > 0.55 && TimerStartScene < 0.6125) {
            batch.draw(res.texturePerehod_4, 0, 0);
        }
        if (_timerStartScene && TimerStartScene > 0.6125 && TimerStartScene < 0.675) {
            batch.draw(res.texturePerehod_3, 0, 0);
            batch.draw(res.texturePerehod_3_1, 656, 0);
        }
        if (_timerStartScene && TimerStartScene > 0.675 && TimerStartScene < 0.7375) {
            batch.draw(res.texturePerehod_2, 0, 0);
        }
        if (_timerStartScene && TimerStartScene > 0.7375 && TimerStartScene < 0.8) {
            batch.draw(res.texturePerehod_1, 0, 0);
        }
        if (_timerStartScene && TimerStartScene > 0.8) {
            _timerStartScene = false;
        }

    }

    //===================================ПЕРЕХОД====================================================================
    private void Perehod()
    {
        // Closing animation, the opening one in reverse: frames 1 to 4 show for 0.0625 seconds
        // each, then frame 5 from 0.25 seconds on. Frame 5 still covers the screen when present
        // swaps scenes after 0.55 seconds.
        if (_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.0625) {
            batch.draw(res.texturePerehod_1, 0, 0);
        }
        if (_timerPerehod && TimerPerehod > 0.0625 && TimerPerehod < 0.125) {
            batch.draw(res.texturePerehod_2, 0, 0);
        }
        if (_timerPerehod && TimerPerehod > 0.125 && TimerPerehod < 0.1875) {
            batch.draw(res.texturePerehod_3, 0, 0);
            batch.draw(res.texturePerehod_3_1, 656, 0);
        }
        if (_timerPerehod && TimerPerehod > 0.1875 && TimerPerehod < 0.25) {
            batch.draw(res.texturePerehod_4, 0, 0);
        }
        if (_timerPerehod && TimerPerehod > 0.25 && TimerPerehod < 0.6) {
            batch.draw(res.texturePerehod_5, 0, 0);
        }
    }


    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Only the batch created here is disposed; the textures are taken from res.
        batch.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back closes the A-bomb popup first, then the money popup. Only when no popup is open
        // does it start the return transition.
        if (keycode == Keys.BACK) {
            if (isPopup_A_Bomb) {
                mPopup_A_Bomb.closePopup();
                isPopup_A_Bomb = false;
            } else if (isPopup) {
                mPopup.closePopup();
                isPopup = false;
            } else {
                _timerPerehod = true;
                _back = true;
            }
        }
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
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }


    @Override
    public void create() {

    }

    @Override
    public Scene setScene(int scene) {
        return null;
    }

    @Override
    public void setItem(int item) {
    }

    /**
     * Handles a Bluetooth message, which must be a whole number or parseInt throws. A 5 sets
     * _back_in_menu and starts the transition. A 11000, the code this scene sends on Play, sets
     * mData_bluetooth.next. Other numbers are ignored.
     */
    @Override
    public void read(String data) {

        switch (Integer.parseInt(data)) {
            case 5:
                mData._back_in_menu = true;
                _timerPerehod = true;
                break;

            case 11000:
                mData_bluetooth.next = true;
                break;
        }

    }

    @Override
    public void send(String data) {
        // Sends only in a Bluetooth battle.
        if (mData._bluetoothBattle) mg.actionResolver.sendMsg(data);
    }

    /**
     * Code 3 carries a payload handled like read, except that a 5 also leaves the online game.
     * Codes 4 and 8 both return to the menu, and 4 leaves the game first. Code 5 stores the
     * opponent's name.
     */
    @Override
    public void googleMessage(int code, String data) {
        switch (code) {
            case 3:
                switch (Integer.parseInt(data)) {
                    case 5:
                        mg.googleResolver.leaveGame();
                        mData._back_in_menu = true;
                        _timerPerehod = true;
                        break;

                    case 11000:
                        mData_bluetooth.next = true;
                        break;
                }
                break;

            case 4:
                mg.googleResolver.leaveGame();
                mData._back_in_menu = true;
                _timerPerehod = true;
                break;

            case 5:
                Data.OPPONENT_NAME = data;
                break;

            case 8:
                mData._back_in_menu = true;
                _timerPerehod = true;
                break;
        }
    }

    public void sendGoogle(String data) {
        // Adds a leading G and sends only in an online battle.
        if (mData._onlineBattle) mg.googleResolver.sendMessage("G" + data);
    }

    @Override
    public InputMultiplexer getMultiplexer() {
        // Returns the multiplexer, whose first processor is this scene.
        return inputMultiplexer;
    }

}

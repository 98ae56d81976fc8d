/*
 * Runs a two-player battleship round on one screen, with Player 1's fleet on the left 10x10 grid
 * and Player 2's fleet on the right. touchUp turns a released touch into a shot through ShootRight
 * or ShootLeft. Those methods mark cells, reveal sunk ships and start explosion or Mimo
 * animations, and the animations' end listeners reopen or pass the turn through the shoot_right
 * and shoot_left flags. Static entry points let the torpedo, bombing, radar, air-defence popup and
 * plane-crash features post requests that update consumes on later frames. present calls update
 * every frame, draws the board and overlays, and once the win or back transition has run it swaps
 * to another scene.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.battleship2.AnimatedFrame.AnimationMode;

import java.util.ArrayList;

/**
 * Many fields below are static, so their values outlive a single instance of the scene and are
 * shared with the static methods near the end; the constructor and Creation_of_playing_fields
 * reset the turn flags and the per-cell arrays.
 */
public class Game_Player1vsPlayer2_Scene extends Scene implements InputProcessor {

  private MyGdxGame mg;
  private Resources res;
  private Data mData;
  private Data_P1vsP2 mData_P1vsP2;
  SpriteBatch batch;

  private float x_explosion, y_explosion, x_mimo, y_mimo, x_mine_explosion,
      y_mine_explosion, x_mine_explosion_duplicate, y_mine_explosion_duplicate;
  /**
   * Vibration length in milliseconds for a wounding hit; a sinking vibrates for ms + 150, which is
   * 400.
   */
  private int ms = 250;
  private boolean start_anim_explosion = false, start_anim_mine_explosion = false,
      start_anim_mine_explosion_duplicate = false, start_anim_mimo = false,
      playSoundPlane = false, playSoundPlaneCrash = false;
  /**
   * Per-cell "not yet shot" flags, indexed in the same order as cellsPlayer2 and cellsPlayer1. A
   * true entry means the cell can still be fired on, and every shot path tests it and then clears
   * it.
   */
  private static boolean[] bool2 = new boolean[100], bool1 = new boolean[100];
  /**
   * Turn state: shoot_right allows a shot at the right field and shoot_left a shot at the left
   * field, while the Player flags only choose which arrow present draws. Both shoot flags stay
   * false while a shot's animation runs, which stops double shots.
   */
  public static boolean isPopupPause = false, shoot_right = true, shoot_left = false,
      Player1_shoot_right = true, Player2_shoot_left = false;
  /**
   * Torpedo requests posted by Check_position_torpedo; update reads them on its next pass and
   * clears them.
   */
  private static boolean shoot_right_torpedo = false, shoot_left_torpedo = false;
  private static float x_torp, y_torp;
  public static boolean isArea = false;
  private static boolean timerPopup;
  /**
   * Timers for the opening and exit transitions drawn by PerehodStart and Perehod.
   */
  boolean _timerStartScene = true, _timerPerehod = false;
  float TimerStartScene, TimerPerehod = 0;
  boolean _back = false;
  private boolean _finger_touches = false;
  private Pricel pricel;
  /**
   * A true entry draws that ship (by its index in shipListPlayer2 or shipListPlayer1) face up.
   * Entries are set when a ship sinks, and for the whole opposite fleet when one side loses all
   * ten ships.
   */
  private boolean[] boolShip2 = new boolean[10], boolShip1 = new boolean[10];

  private static boolean isPopup;
  private static Popup mPopup_air_def;
  private float x_finger, y_finger;
  private int x_finger_shot, y_finger_shot;
  private PopupPause mPopupPause;
  private Sprite sArrowLeft, sArrowRight;
  /**
   * Last ship rectangle matched by ShipContains; the caller reads it right after that call to test
   * whether the ship sinks.
   */
  private Rectangle ship = null;
  private AnimatedFrame mAnimExplosion, mAnimMimo, mAnimMineExplosion, mAnimMineExplosion_duplicate;
  /**
   * The two 10x10 grids of 43x43 cells, built in Creation_of_playing_fields in column-major order.
   */
  private static ArrayList<Rectangle> cellsPlayer1, cellsPlayer2;
  /**
   * woundedList holds a 43x43 marker for each hit cell and mimoList holds the cell rectangles
   * drawn with textureMimo; both only grow during a round.
   */
  private ArrayList<Rectangle> woundedList = new ArrayList<Rectangle>(), mimoList = new ArrayList<Rectangle>();

  private BonusPanel_Left bonus_panel_left;
  private BonusPanel_right bonus_panel_right;
  InputMultiplexer inputMultiplexer;

  /**
   * Set when any bomb of the current run hits a ship, then read and cleared when the fifth bomb
   * animation ends.
   */
  private boolean _bombing_ok;
  private AnimatedFrame mAnimBombing_1, mAnimBombing_2, mAnimBombing_3, mAnimBombing_4, mAnimBombing_5;
  private float x_bombing_1, y_bombing_1, x_bombing_2, y_bombing_2, x_bombing_3, y_bombing_3,
      x_bombing_4, y_bombing_4, x_bombing_5, y_bombing_5;
  private boolean _timerBombing = false;
  /**
   * start_bombing_N draws bomb animation N; once_bombing_N makes each of the five animations start
   * a single time per run.
   */
  private boolean start_bombing_1 = false, start_bombing_2 = false, start_bombing_3 = false,
      start_bombing_4 = false, start_bombing_5 = false, once_bombing_1 = true,
      once_bombing_2 = true, once_bombing_3 = true, once_bombing_4 = true, once_bombing_5 = true;
  /**
   * Static hand-off from RandomBombing to update, which turns it into _timerBombing on its next
   * pass.
   */
  private static boolean _StartAnimBombing = false;
  /**
   * The five target cells of the current bombing run; entries 0 to 4 are used by
   * StartAnimBombing_1 to StartAnimBombing_5.
   */
  private static ArrayList<Rectangle> ShotList = new ArrayList<Rectangle>();
  /**
   * Field the last bombing run or radar scan acted on: 1 is the left field and 2 the right field.
   */
  private static int _num;
  private float TimeBombing;
  /**
   * Ships sunk on the left and right fields; either one reaching 10 ends the round in update.
   */
  private int number_ships_killed_left = 0, number_ships_killed_right = 0;
  /**
   * _addCoins makes the score update run once; timerWin starts the 5-second wait before leaving
   * the scene.
   */
  private boolean _addCoins = true, timerWin = false;
  private float TimeWin = 0, TimeRadar = 0;
  private static boolean timerRadar = false;
  private static boolean start_anim_radar = false;
  private static float x_anim_radar, y_anim_radar;
  private static AnimatedFrame mAnimRadar;
  /**
   * Radar scan area set by Start_Radar, 129x129, which covers 3x3 cells.
   */
  private static Rectangle RadarRect = null;
  private ArrayList<Rectangle> RadarList = new ArrayList<Rectangle>();
  /**
   * Makes Find_cells_radar run once per radar use; it is set back to true when the radar display
   * ends.
   */
  private boolean once_start_radar = true;
  private float TimePopup = 0;
  private boolean once_roaring = true;


  public Game_Player1vsPlayer2_Scene (MyGdxGame game) {



    super(game);

    mg = game;
    res = mg.getResources();
    mData = mg.getData();
    mData_P1vsP2 = mg.getData_P1vsP2();

    batch = new SpriteBatch();

    mPopup_air_def = new Popup(res.texturePopupFon, res.tAirDefPopup);

    pricel = new Pricel(mg);

    // This processor is replaced by the multiplexer a few lines below, so it only matters until
    // then.
    Gdx.input.setInputProcessor(this);
    inputMultiplexer = new InputMultiplexer();
    inputMultiplexer.addProcessor(this);

    // The pause popup receives the multiplexer. onYes closes the pause and starts the exit
    // transition toward the menu, and onNo resumes play.
    mPopupPause = new PopupPause(res, inputMultiplexer, new IPopup() {

      @Override
      public void onYes() {
        if (isPopupPause) {
          mPopupPause.closePopup();
          isPopupPause = false;
        }
        // _back makes present choose MenuScene once TimerPerehod passes 0.55.
        _back = true;
        _timerPerehod = true;
      }

      @Override
      public void onNo() {
        if (isPopupPause) setPauseOff();
      }

    });

    Gdx.input.setInputProcessor(inputMultiplexer);

    // Builds both grids and resets the static shot and reveal flags, which would otherwise keep
    // the previous round's values.
    Creation_of_playing_fields();

    Arrangement_of_ships_Player2();

    sArrowLeft = new Sprite(res.tArrowGreen);
    sArrowLeft.setOrigin(sArrowLeft.getWidth() / 2, sArrowLeft.getHeight() / 2);
    // Rotating by 180 about its centre puts the left arrow on the same spot as the right one,
    // pointing the other way.
    sArrowLeft.rotate(180);
    sArrowLeft.setPosition(485, 180);

    sArrowRight = new Sprite(res.tArrowGreen);
    sArrowRight.setPosition(485, 180);

    mAnimExplosion = new AnimatedFrame(res.textureAtlasBoom);
    mAnimExplosion.setAnimation(9, AnimationMode.LOOP, 1, null);

    mAnimMimo = new AnimatedFrame(res.textureAtlasMimo);
    mAnimMimo.setAnimation(9, AnimationMode.LOOP, 1, null);

    mAnimMineExplosion = new AnimatedFrame(res.textureAtlasMineExpl);

    mAnimMineExplosion_duplicate = new AnimatedFrame(res.textureAtlasMineExpl);

    bonus_panel_left = new BonusPanel_Left(mg);

    bonus_panel_right = new BonusPanel_right(mg);

    mAnimBombing_1 = new AnimatedFrame(res.tBombing);

    mAnimBombing_2 = new AnimatedFrame(res.tBombing);

    mAnimBombing_3 = new AnimatedFrame(res.tBombing);

    mAnimBombing_4 = new AnimatedFrame(res.tBombing);

    mAnimBombing_5 = new AnimatedFrame(res.tBombing);

    mAnimRadar = new AnimatedFrame(res.tAnimRadar);

    // This is true only when _winP2 is set and _winP1 is not, so the inner test always passes and
    // a Player 2 winner opens the next round. Any other state, including a first round with both
    // flags false, gives Player 1 the first shot.
    if (!(mData_P1vsP2._winP1) && (mData_P1vsP2._winP1 || mData_P1vsP2._winP2)) {
      if (mData_P1vsP2._winP2) {
        shoot_right = false;
        shoot_left = true;
        Player1_shoot_right = false;
        Player2_shoot_left = true;
      }
    }
    else {
      shoot_right = true;
      shoot_left = false;
      Player1_shoot_right = true;
      Player2_shoot_left = false;
    }


    // The win flags are cleared only after they have chosen the opener, so update can set them
    // again for this round.
    number_ships_killed_left = 0;
    number_ships_killed_right = 0;
    mData_P1vsP2._winP1 = false;
    mData_P1vsP2._winP2 = false;

    if (Gdx.graphics.getWidth() > 1000)
      mg.actionResolver.setPositionAdvt(1);
    else
      mg.actionResolver.setVisibleAdvt(false);

  }

  @Override
  public void create () {
  }

  @Override
  public void update (float deltaTime) {

    // Nothing advances while the pause popup is open, including the popup, win, radar and bombing
    // timers.
    if (!isPopupPause) {

      // The air-defence popup closes itself after 4 seconds unless a tap or the back key closes it
      // first.
      if (timerPopup) TimePopup += deltaTime;
      if (timerPopup && TimePopup >= 4){
        timerPopup = false;
        TimePopup = 0;
        ClosePopup();
      }

      // All ten left ships sunk means Player 2 won: the right fleet is revealed, both shoot flags
      // lock, and behind the _addCoins guard the winner gets 80, the loser 50, and the win and
      // battle counters each rise by one.
      if (number_ships_killed_left == 10) {

        for (int i = 0; i <  boolShip2.length; i++)
          boolShip2[i] = true;

        shoot_left = false;
        shoot_right  = false;

        if (_addCoins) {
          _addCoins = false;
          if (Data._sound == 1) res.sWin.play();
          timerWin = true;
          mData_P1vsP2._winP1 = false;
          mData_P1vsP2._winP2 = true;

          mData_P1vsP2.score_p2 = mData_P1vsP2.score_p2 + 80;
          mData_P1vsP2.score_p1 = mData_P1vsP2.score_p1 + 50;

          mData_P1vsP2.winnerP2 = mData_P1vsP2.winnerP2 + 1;
          mData_P1vsP2.battlesP1vsP2 = mData_P1vsP2.battlesP1vsP2 + 1;
        }
      }

      // Mirror case: all ten right ships sunk means Player 1 won, so the left fleet is revealed
      // and the same once-only scoring runs with the roles swapped.
      if (number_ships_killed_right == 10) {

        for (int i = 0; i <  boolShip1.length; i++)
          boolShip1[i] = true;

        shoot_left = false;
        shoot_right  = false;

        if (_addCoins) {
          _addCoins = false;
          if (Data._sound == 1) res.sWin.play();
          timerWin = true;
          mData_P1vsP2._winP1 = true;
          mData_P1vsP2._winP2 = false;

          mData_P1vsP2.score_p1 = mData_P1vsP2.score_p1 + 80;
          mData_P1vsP2.score_p2 = mData_P1vsP2.score_p2 + 50;

          mData_P1vsP2.winnerP1 = mData_P1vsP2.winnerP1 + 1;
          mData_P1vsP2.battlesP1vsP2 = mData_P1vsP2.battlesP1vsP2 + 1;
        }
      }

      if (timerWin)
        TimeWin += deltaTime;

      // Five seconds after a win the exit transition starts, and present changes scene once it
      // passes 0.55 s.
      if (TimeWin >= 5)
        _timerPerehod = true;

      if (_timerStartScene)
        TimerStartScene += deltaTime;

      if (_timerPerehod)
        TimerPerehod += deltaTime;

      // While isArea is set, aiming, panel dragging and all the queued bonus work below are
      // skipped.
      if (!isArea) {

        if (_finger_touches) {
          // Maps the touch from screen pixels to game units: subtract the viewport offset, scale
          // by game size over viewport size, and flip y because screen y grows downward. For
          // example, if svX were 0, svW 2048 and WinWconst 1024, a touch at x 1000 would give 500.
          x_finger = ( (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst) / MyGdxGame.svW;
          y_finger = MyGdxGame.WinHconst - (( (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst)  / MyGdxGame.svH);
          if (shoot_right) bonus_panel_left.touchMoved(x_finger, y_finger);
          if (shoot_left) bonus_panel_right.touchMoved(x_finger, y_finger);
        }

        // While either bonus panel is active, radar, bombing, torpedo and aiming all wait.
        if (!bonus_panel_left.panel_active && !bonus_panel_right.panel_active) {

          // Radar result cells are computed once, on the first frame after the radar animation
          // ends.
          if (timerRadar && once_start_radar) {
            once_start_radar = false;
            Find_cells_radar(RadarRect);
          }

          if (timerRadar)
            TimeRadar += deltaTime;

          // After the highlights have shown for 1.5 s, the turn is given out by _num: 1 enables
          // shoot_right and 2 enables shoot_left.
          if (timerRadar && TimeRadar >= 1.5) {
            timerRadar = false;
            once_start_radar = true;
            TimeRadar = 0;
            switch (_num) {
              case 1:
                shoot_right = true;
                Player1_shoot_right = true;
                Player2_shoot_left = false;
                break;
              case 2:
                shoot_left = true;
                Player1_shoot_right = false;
                Player2_shoot_left = true;
                break;
            }
          }

          if (_StartAnimBombing) {
            _StartAnimBombing = false;
            _timerBombing = true;
          }

          // TimeBombing drops to 0 whenever no run is active, so each run's schedule starts from
          // zero.
          if (_timerBombing) TimeBombing += deltaTime;
          else TimeBombing = 0;

          if (_timerBombing && once_roaring && Data._sound == 1) {
            once_roaring = false;
            res.sRoaring.play();
          }

          // The five bombs start 0.15 s apart, from 1.5 s to 2.1 s into the run. Each once flag
          // blocks a restart on later frames until the fifth animation's listener sets them all
          // back.
          if (_timerBombing && TimeBombing > 1.5 && once_bombing_1) {
            once_bombing_1 = false;
            StartAnimBombing_1();
          }
          if (_timerBombing && TimeBombing > 1.65 && once_bombing_2) {
            once_bombing_2 = false;
            StartAnimBombing_2();
          }
          if (_timerBombing && TimeBombing > 1.8 && once_bombing_3) {
            once_bombing_3 = false;
            StartAnimBombing_3();
          }
          if (_timerBombing && TimeBombing > 1.95 && once_bombing_4) {
            once_bombing_4 = false;
            StartAnimBombing_4();
          }
          if (_timerBombing && TimeBombing > 2.1 && once_bombing_5) {
            once_bombing_5 = false;
            StartAnimBombing_5();
          }

          // A torpedo queued with num 2 fires at the right field and one queued with num 1 at the
          // left field; the flag is cleared first so the shot fires a single time.
          if (shoot_right_torpedo) {
            shoot_right_torpedo = false;
            ShootRight(x_torp, y_torp, false, true, false);
          }
          if (shoot_left_torpedo) {
            shoot_left_torpedo = false;
            ShootLeft(x_torp, y_torp, false, true, false);
          }

          // The aim marker follows the finger over the field being fired on.
          if (_finger_touches && shoot_right)
            pricel.draw(cellsPlayer2, x_finger, y_finger, true);

          if (_finger_touches && shoot_left)
            pricel.draw(cellsPlayer1, x_finger, y_finger, false);
        }
      }
    }

  }

  @Override
  public void present (float deltaTime) {

    // State is advanced before drawing, so the frame shows the flags as they stand after this
    // update.
    update(deltaTime);

    batch.setProjectionMatrix(mg.getCamera().combined);
    batch.begin();
    /*---------------background-------------*/
    batch.draw(res.textureBumaga, 0, 0);
    batch.draw(res.textureGameSceneFon, 0, 0);
    /*---------------------------A,B,C,D-----------*/
    batch.draw(res.tABCD, 5, 27);
    batch.draw(res.tABCD, 992, 27);
    batch.draw(res.textureP1, 80, 185);
    batch.draw(res.textureP2, 596, 185);

    if (Player1_shoot_right)
      sArrowRight.draw(batch);

    if (Player2_shoot_left)
      sArrowLeft.draw(batch);

    // Only ships flagged in boolShip2 are drawn. The deck count is the long side divided by 43, so
    // a 129x43 rectangle gives 3 and texture3gor. A square 43x43 ship takes the else branch and
    // draws the single-deck texture either way.
    for (int i = 0; i < mData_P1vsP2.shipListPlayer2.size(); i++) {
      if (boolShip2[i]) {

        float x = mData_P1vsP2.shipListPlayer2.get(i).getX();
        float y = mData_P1vsP2.shipListPlayer2.get(i).getY();

        if (mData_P1vsP2.shipListPlayer2.get(i).getWidth() > mData_P1vsP2.shipListPlayer2.get(i).getHeight()){

          int decks = (int) (mData_P1vsP2.shipListPlayer2.get(i).getWidth()/43);

          switch (decks) {
            case 1:
              batch.draw(res.texture1palubnii, x, y);
              break;
            case 2:
              batch.draw(res.texture2gor, x, y);
              break;
            case 3:
              batch.draw(res.texture3gor, x, y);
              break;
            case 4:
              batch.draw(res.texture4gor, x, y);
              break;
          }

        }
        else {

          int decks = (int) (mData_P1vsP2.shipListPlayer2.get(i).getHeight()/43);

          switch (decks) {
            case 1:
              batch.draw(res.texture1palubnii, x, y);
              break;
            case 2:
              batch.draw(res.texture2ver, x, y);
              break;
            case 3:
              batch.draw(res.texture3ver, x, y);
              break;
            case 4:
              batch.draw(res.texture4ver, x, y);
              break;
          }

        }

      }
    }

    // Same drawing rules for the left fleet, using boolShip1.
    for (int i = 0; i <  mData_P1vsP2.shipListPlayer1.size(); i++) {
      if (boolShip1[i]) {

        float x = mData_P1vsP2.shipListPlayer1.get(i).getX();
        float y = mData_P1vsP2.shipListPlayer1.get(i).getY();

        if (mData_P1vsP2.shipListPlayer1.get(i).getWidth() > mData_P1vsP2.shipListPlayer1.get(i).getHeight()){

          int decks = (int) (mData_P1vsP2.shipListPlayer1.get(i).getWidth()/43);

          switch (decks) {
            case 1:
              batch.draw(res.texture1palubnii, x, y);
              break;
            case 2:
              batch.draw(res.texture2gor, x, y);
              break;
            case 3:
              batch.draw(res.texture3gor, x, y);
              break;
            case 4:
              batch.draw(res.texture4gor, x, y);
              break;
          }

        }
        else {

          int decks = (int) (mData_P1vsP2.shipListPlayer1.get(i).getHeight()/43);

          switch (decks) {
            case 1:
              batch.draw(res.texture1palubnii, x, y);
              break;
            case 2:
              batch.draw(res.texture2ver, x, y);
              break;
            case 3:
              batch.draw(res.texture3ver, x, y);
              break;
            case 4:
              batch.draw(res.texture4ver, x, y);
              break;
          }

        }

      }
    }

    // Hit markers and Mimo cells are drawn over the ships, so a revealed ship shows its hits.
    for (int i = 0; i < woundedList.size(); i++)
      batch.draw(res.textureRanen, woundedList.get(i).getX(), woundedList.get(i).getY());

    for (int i = 0; i < mimoList.size(); i++)
      batch.draw(res.textureMimo, mimoList.get(i).getX(), mimoList.get(i).getY());

    // Each animation is drawn at the position saved when it started, and its flag is cleared by
    // its own end listener.
    if (start_anim_explosion)
      batch.draw(mAnimExplosion.getKeyFrame(deltaTime), x_explosion, y_explosion);

    if (start_anim_mimo)
      batch.draw(mAnimMimo.getKeyFrame(deltaTime), x_mimo, y_mimo);

    if (start_anim_mine_explosion)
      batch.draw(mAnimMineExplosion.getKeyFrame(deltaTime), x_mine_explosion, y_mine_explosion);

    if (start_anim_mine_explosion_duplicate)
      batch.draw(mAnimMineExplosion_duplicate.getKeyFrame(deltaTime), x_mine_explosion_duplicate, y_mine_explosion_duplicate);

    if (start_bombing_1)
      batch.draw(mAnimBombing_1.getKeyFrame(deltaTime), x_bombing_1, y_bombing_1);

    if (start_bombing_2)
      batch.draw(mAnimBombing_2.getKeyFrame(deltaTime), x_bombing_2, y_bombing_2);

    if (start_bombing_3)
      batch.draw(mAnimBombing_3.getKeyFrame(deltaTime), x_bombing_3, y_bombing_3);

    if (start_bombing_4)
      batch.draw(mAnimBombing_4.getKeyFrame(deltaTime), x_bombing_4, y_bombing_4);

    if (start_bombing_5)
      batch.draw(mAnimBombing_5.getKeyFrame(deltaTime), x_bombing_5, y_bombing_5);

    // Radar hits are highlighted only while timerRadar runs, which is the 1.5 s after the radar
    // animation ends.
    if (timerRadar) {
      for (int i = 0; i < RadarList.size(); i++)
        batch.draw(res.textureCell, RadarList.get(i).getX(), RadarList.get(i).getY());
    }

    if (start_anim_radar) {
      batch.draw(res.tRadarGreen, x_anim_radar, y_anim_radar);
      batch.draw(mAnimRadar.getKeyFrame(deltaTime), x_anim_radar, y_anim_radar);
    }

    // Bonus panels are hidden in classic mode; touchDown and touchUp skip them there too.
    if (!mData.classic) {
      bonus_panel_left.present(batch, deltaTime, mg.getCamera());
      bonus_panel_right.present(batch, deltaTime, mg.getCamera());
    }

    pricel.present(batch, deltaTime);

    // Dims the whole screen behind either popup by stretching tBlack_back to the game size.
    if (isPopupPause || isPopup)
      batch.draw(res.tBlack_back,
          0, 0,
          res.tBlack_back.getRegionWidth() / 2,
          res.tBlack_back.getRegionHeight() / 2,
          MyGdxGame.WinWconst,MyGdxGame.WinHconst,
          1,1,
          0);

    mPopupPause.present(batch, deltaTime);

    mPopup_air_def.present(batch, deltaTime);



    // Transition frames are drawn last so they cover the board and popups.
    if (_timerPerehod)
      Perehod();

    if (_timerStartScene)
      PerehodStart();

    // The batch is ended before any scene change below, so it is never left open when the scene is
    // replaced.
    batch.end();


    // The scene changes once the exit transition passes 0.55 s: back goes to the menu, otherwise a
    // set win flag goes to the final scene. _back is tested in both branches so a back press never
    // also opens the final scene.
    if (_timerPerehod && TimerPerehod > 0.55) {
      if (_back)
        mg.setScene(new MenuScene(mg));

      if ((mData_P1vsP2._winP1 || mData_P1vsP2._winP2) && !_back)
        mg.setScene(new P1vsP2FinalScene(mg));
    }

  }

  @Override
  public boolean touchDown (int x, int y, int pointer, int button) {

    // Touches are ignored while either popup is open.
    if (!isPopupPause && !isPopup) {
      _finger_touches = true;

      x_finger = ( (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst) / MyGdxGame.svW;
      y_finger = MyGdxGame.WinHconst - (( (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst)  / MyGdxGame.svH);

      if (shoot_right && !mData.classic) bonus_panel_left.touchDown(x_finger, y_finger);
      if (shoot_left && !mData.classic) bonus_panel_right.touchDown(x_finger, y_finger);
    }

    // Returning false lets the multiplexer offer the event to any later processors.
    return false;
  }

  @Override
  public boolean touchUp (int x, int y, int pointer, int button) {

    if (!isPopupPause) {

      // A tap while the air-defence popup is open only closes it; no shot is fired.
      if (isPopup)
        ClosePopup();
      else {
        x_finger = ( (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst) / MyGdxGame.svW;
        y_finger = MyGdxGame.WinHconst - (( (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst)  / MyGdxGame.svH);

        // Same mapping as x_finger, kept as ints for the shot position.
        x_finger_shot = ( (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst) / MyGdxGame.svW;
        y_finger_shot = (MyGdxGame.WinHconst - (( (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst)  / MyGdxGame.svH));

        _finger_touches = false;

        if (shoot_right && !mData.classic) bonus_panel_left.touchUp(x_finger, y_finger);
        if (shoot_left && !mData.classic) bonus_panel_right.touchUp(x_finger, y_finger);

        // A shot fires only when no bonus panel has claimed the touch. A finger released outside
        // the active field matches no cell, so nothing changes and the turn stays open.
        if (!bonus_panel_left.panel_active && !bonus_panel_right.panel_active && !isArea) {
          if (shoot_right)
            ShootRight(x_finger_shot, y_finger_shot, false, false, false);

          if (shoot_left)
            ShootLeft(x_finger_shot, y_finger_shot, false, false, false);
        }
      }
    }

    return false;
  }

  /**
   * Fires at the right field at (x_finger, y_finger). shoot_mine marks a shot reflected by a mine:
   * it leaves the turn flag alone and resolves with mine animations. Torpedo and bomb shots skip
   * the mine check.
   */
  private void ShootRight (float x_finger, float y_finger, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb) {

    int i = 0;

    boolean start_anim_mine = true;

    for (Rectangle cell : cellsPlayer2) {

      if (cell.contains(x_finger, y_finger) && bool2[i]) {

        // The turn stays locked until an animation's end listener reopens it; mine-reflected shots
        // leave it untouched.
        if (!shoot_mine)
          shoot_right = false;

        start_anim_mine = false;

        // Probing 10 units inside the cell corner tests a point that lies inside this cell only;
        // ShipContains also stores the matched ship in the ship field for the next line.
        if (ShipContains(cell.getX() + 10, cell.getY() + 10, mData_P1vsP2.shipListPlayer2)) {
          // Check_or_killed runs before this cell's flag is cleared, so a count of one untouched
          // cell means this shot sinks the ship.
          if (Check_or_killed(cellsPlayer2, ship, bool2))
            KillShip(2, cell.getX(), cell.getY(), ship, shoot_mine, shoot_torpedo, shoot_bomb);
          else
            Ship_Wounded(2, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb);
        }
        else {
          if (shoot_mine || shoot_torpedo || shoot_bomb)
            Mimo(2, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb);
          else {
            // An ordinary shot into empty water checks whether the target field has a mine in this
            // cell.
            boolean mine_explosion = Check_mine(mData_P1vsP2.minesListPlayer2, cell.getX() + 10, cell.getY() + 10);
            if (mine_explosion) {
              // A mine sends the shot back: the same position moved 516 units onto the left field
              // is fired on as a mine shot against the shooter's own fleet, and the duplicate
              // explosion on the mined cell passes the turn when it ends. For example, right
              // column 2 starts at x 645, its probe 655 minus 516 gives 139, which lies in left
              // column 2 at 129 to 172.
              ShootLeft((cell.getX() + 10) - 516, 10 + cell.getY(), true, false, false);
              Start_anim_mine_explosion_duplicate(cell.getX(), cell.getY(), 2);
            }
            else
              Mimo(2, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb);
          }
        }

      }

      i++;
    }

    // If a reflected shot found no unshot cell, the mine explosion is still shown on whichever
    // cell holds the point.
    if (start_anim_mine && shoot_mine) {
      for (Rectangle cell : cellsPlayer2) {

        if (cell.contains(x_finger, y_finger))
          Start_anim_mine_explosion(cell.getX(), cell.getY());

      }
    }

  }

  /**
   * Mirror of ShootRight for the left field. A mine here reflects the shot 516 units to the right,
   * onto the right field.
   */
  private void ShootLeft (float x_finger, float y_finger, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb) {

    boolean start_anim_mine = true;

    int i = 0;
    for (Rectangle cell : cellsPlayer1) {

      if (cell.contains(x_finger, y_finger) && bool1[i]) {

        if (!shoot_mine)
          shoot_left = false;

        start_anim_mine = false;

        if (ShipContains(cell.getX() + 10, cell.getY() + 10, mData_P1vsP2.shipListPlayer1)) {
          if (Check_or_killed(cellsPlayer1, ship, bool1))
            KillShip(1, cell.getX(), cell.getY(), ship, shoot_mine, shoot_torpedo, shoot_bomb);
          else
            Ship_Wounded(1, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb);
        }
        else {
          if (shoot_mine || shoot_torpedo || shoot_bomb)
            Mimo(1, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb);
          else {
            boolean mine_explosion = Check_mine(mData_P1vsP2.minesListPlayer1, cell.getX() + 10, cell.getY() + 10);
            if (mine_explosion) {
              ShootRight((cell.getX() + 10) + 516, 10 + cell.getY(), true, false, false);
              Start_anim_mine_explosion_duplicate(cell.getX(), cell.getY(), 1);
            }
            else
              Mimo(1, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb);
          }
        }

      }

      i++;
    }

    if (start_anim_mine && shoot_mine) {
      for (Rectangle cell : cellsPlayer1) {

        if (cell.contains(x_finger, y_finger))
          Start_anim_mine_explosion(cell.getX(), cell.getY());

      }
    }

  }

  /**
   * Returns whether any ship contains the point and leaves the last such ship in the ship field;
   * when nothing matches, the field keeps its old value.
   */
  private boolean ShipContains (float x, float y, ArrayList<Rectangle> ships) {

    boolean contains = false;

    for (Rectangle ship : ships)
      if (ship.contains(x, y)) {
        contains = true;
        this.ship = ship;
      }

    return contains;
  }

  /**
   * Counts the ship's cells whose flags are still true, and exactly one means only the cell being
   * shot remains. Example: a three-deck ship with two cells already hit gives 1, so this shot
   * sinks it.
   */
  private boolean Check_or_killed (ArrayList<Rectangle> cells, Rectangle ship, boolean[] bool) {

    int i = 0, j = 0;

    for (Rectangle cell : cells) {
      if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
        if (bool[i]) {
          j++;
        }
      }

      i++;
    }

    if (j == 1) return true;
    else return false;

  }

  /**
   * Sinks a ship on field num (1 left, 2 right). It raises that field's sunk counter, clears the
   * flags of the shot cell and of every cell in the ship's surrounding rectangle, adds the
   * surrounding non-ship cells to mimoList, and reveals the ship.
   */
  private void KillShip (int num, float x, float y, Rectangle ship, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb) {

    int i = 0;

    switch (num) {
      case 1:
        number_ships_killed_left++;
        Rectangle Around = null;
        // The surrounding rectangle is the around entry that fully contains the ship; if several
        // do, the last one wins.
        for (Rectangle arr : mData_P1vsP2.aroundListPlayer1)
          if (arr.contains(ship))
            Around = arr;

        for (Rectangle cell : cellsPlayer1) {

          if (cell.contains(10 + x, 10 + y))
            bool1[i] = false;

          boolean add = true;

          if (Around.contains(cell.getX() + 10, cell.getY() + 10)) {
            bool1[i] = false;

            if (ship.contains(cell.getX() + 10, cell.getY() + 10))
              add = false;

            if (add)
              mimoList.add(cell);
          }

          i++;
        }

        i = 0;

        // The ship is found again through the shot cell's probe point, so its list index chooses
        // the boolShip1 entry to set.
        for (Rectangle s : mData_P1vsP2.shipListPlayer1) {
          if (s.contains(10 + x, 10 + y))
            boolShip1[i] = true;

          i++;
        }

        break;
      case 2:
        number_ships_killed_right++;
        Around = null;
        for (Rectangle arr : mData_P1vsP2.aroundListPlayer2)
          if (arr.contains(ship))
            Around = arr;

        for (Rectangle cell : cellsPlayer2) {

          if (cell.contains(10 + x, 10 + y))
            bool2[i] = false;

          boolean add = true;

          if (Around.contains(cell.getX() + 10, cell.getY() + 10)) {
            bool2[i] = false;

            if (ship.contains(cell.getX() + 10, cell.getY() + 10))
              add = false;

            if (add)
              mimoList.add(cell);
          }

          i++;
        }

        i = 0;

        // Same reveal step for the right fleet through boolShip2.
        for (Rectangle s : mData_P1vsP2.shipListPlayer2) {
          if (s.contains(10 + x, 10 + y))
            boolShip2[i] = true;

          i++;
        }
        break;

    }

    // Bomb hits skip the kill sound, which keeps the bombing sounds apart.
    if (Data._sound == 1 && !shoot_bomb) res.sUbit.play();
    if (mData._vibro == 1) Gdx.input.vibrate(ms + 150);

    StartAnimExplosion(x, y, num, shoot_mine, shoot_torpedo, shoot_bomb);

  }

  /**
   * Marks one hit cell without sinking the ship, plays the wound sound and a 250 ms vibration, and
   * shows the explosion, whose end listener gives the shooter another shot.
   */
  private void Ship_Wounded (int num, float x, float y, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb) {

    int i = 0;
    switch (num) {
      case 1:

        for (Rectangle cell : cellsPlayer1) {
          if (cell.contains(x + 10, y + 10))
            bool1[i] = false;

          i++;
        }
        break;
      case 2:
        for (Rectangle cell : cellsPlayer2) {
          if (cell.contains(x + 10, y + 10))
            bool2[i] = false;

          i++;
        }
        break;

    }

    if (Data._sound == 1 && !shoot_bomb) res.sRanen.play();
    if (mData._vibro == 1) Gdx.input.vibrate(ms);

    StartAnimExplosion(x, y, num, shoot_mine, shoot_torpedo, shoot_bomb);

  }

  /**
   * Resolves a shot that found no ship. Bomb and torpedo shots mark the cell at once. An ordinary
   * shot marks it only when its animation ends, and that listener also passes the turn. A mine
   * shot marks it when the mine explosion ends. Of these paths, only the ordinary one changes
   * turns here.
   */
  private void Mimo (int num, float x, float y, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb) {

    int i = 0;

    if (shoot_bomb) {
      switch (num) {
        case 1:
          for (Rectangle cell : cellsPlayer1) {
            if (cell.contains(x + 10, y + 10)) {
              bool1[i] = false;
              mimoList.add(cell);
            }

            i++;
          }
          break;
        case 2:

          for (Rectangle cell : cellsPlayer2) {
            if (cell.contains(x + 10, y + 10)) {
              bool2[i] = false;
              mimoList.add(cell);
            }

            i++;
          }
          break;
      }
    }
    else {
      if (!shoot_mine) {

        x_mimo = x;
        y_mimo = y;

        if (!shoot_torpedo) {

          start_anim_mimo = true;

          if (Data._sound == 1 && !shoot_mine) res.sMimo.play();

          mAnimMimo.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener() {

            @Override
            public void OnEndAnimation () {

              // A miss on the left field (num 1) gives the next shot to the right-firing side, and
              // a miss on the right field gives it to the left-firing side.
              int i = 0;
              start_anim_mimo = false;
              switch (num) {
                case 1:
                  Player1_shoot_right = true;
                  Player2_shoot_left = false;
                  for (Rectangle cell : cellsPlayer1) {
                    if (cell.contains(x + 10, y + 10)) {
                      bool1[i] = false;
                      mimoList.add(cell);
                    }

                    i++;
                  }
                  shoot_right = true;
                  break;

                case 2:
                  Player1_shoot_right = false;
                  Player2_shoot_left = true;
                  for (Rectangle cell : cellsPlayer2) {
                    if (cell.contains(x + 10, y + 10)) {
                      bool2[i] = false;
                      mimoList.add(cell);
                    }

                    i++;
                  }
                  shoot_left = true;
                  break;
              }

            }

          });

        }
        else {
          // A torpedo miss marks the cell at once without an animation of its own here.
          switch (num) {
            case 1:
              for (Rectangle cell : cellsPlayer1) {
                if (cell.contains(x + 10, y + 10)) {
                  bool1[i] = false;
                  mimoList.add(cell);
                }

                i++;
              }
              break;
            case 2:

              for (Rectangle cell : cellsPlayer2) {
                if (cell.contains(x + 10, y + 10)) {
                  bool2[i] = false;
                  mimoList.add(cell);
                }

                i++;
              }
              break;
          }
        }

      }
      else {

        // A mine-reflected miss shows the mine explosion and marks the cell when it ends, with no
        // change of turn.
        x_mine_explosion = x;
        y_mine_explosion = y;
        start_anim_mine_explosion = true;

        mAnimMineExplosion.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener() {

          @Override
          public void OnEndAnimation () {

            start_anim_mine_explosion = false;
            int i = 0;
            switch (num) {
              case 1:
                for (Rectangle cell : cellsPlayer1) {
                  if (cell.contains(x + 10, y + 10)) {
                    bool1[i] = false;
                    mimoList.add(cell);
                  }

                  i++;
                }
                break;
              case 2:

                for (Rectangle cell : cellsPlayer2) {
                  if (cell.contains(x + 10, y + 10)) {
                    bool2[i] = false;
                    mimoList.add(cell);
                  }

                  i++;
                }
                break;
            }

          }

        });

      }
    }

  }

  /**
   * Adds a hit marker for every hit. Bomb hits only set _bombing_ok, so the fifth bomb animation
   * decides the turn. Mine hits show the mine explosion. Other hits show the explosion 43 units
   * down and left of the cell and, when it ends, reopen the shooter's turn: num 1 enables
   * shoot_left and num 2 enables shoot_right.
   */
  private void StartAnimExplosion (float x, float y, int num, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb) {

    woundedList.add(new Rectangle(x, y, 43, 43));

    if (shoot_bomb) {
      _bombing_ok = true;
    }
    else {
      if (!shoot_mine) {

        x_explosion = x - 43;
        y_explosion = y - 43;

        start_anim_explosion = true;

        if (shoot_torpedo) {
          switch (num) {
            case 1:
              Torpedo_P2.torpedo_go = false;
              break;
            case 2:
              Torpedo_P1.torpedo_go = false;
              break;
          }
        }

        mAnimExplosion.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener() {

          @Override
          public void OnEndAnimation () {
            start_anim_explosion = false;
            switch (num) {
              case 1:
                shoot_left = true;
                if (shoot_torpedo) {
                  Torpedo_P1.torpedo_go = false;
                }
                break;
              case 2:
                shoot_right = true;
                break;
            }
          }

        });

      }
      else
        Start_anim_mine_explosion(x, y);
    }

  }

  /**
   * Shows the mine explosion at a cell; unlike the duplicate version it changes no turn and no
   * cell flags.
   */
  private void Start_anim_mine_explosion (float x, float y) {

    x_mine_explosion = x;
    y_mine_explosion = y;

    start_anim_mine_explosion = true;

    mAnimMineExplosion.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener() {

      @Override
      public void OnEndAnimation () {

        start_anim_mine_explosion = false;

      }

    });

  }

  /**
   * Shows the explosion on the mined cell that was fired on and plays the mine sound. When it ends
   * it marks that cell and passes the turn: a mined left cell (num 1) hands it to the right-firing
   * side, and a mined right cell to the left-firing side.
   */
  private void Start_anim_mine_explosion_duplicate (float x, float y, int num) {

    x_mine_explosion_duplicate = x;
    y_mine_explosion_duplicate = y;

    start_anim_mine_explosion_duplicate = true;
    if (Data._sound == 1) res.sMineExplosion.play();
    mAnimMineExplosion_duplicate.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener() {

      @Override
      public void OnEndAnimation () {

        start_anim_mine_explosion_duplicate = false;
        int i = 0;
        switch (num) {
          case 1:
            Player1_shoot_right = true;
            Player2_shoot_left = false;
            for (Rectangle cell : cellsPlayer1) {
              if (cell.contains(x + 10, y + 10)) {
                bool1[i] = false;
                mimoList.add(cell);
              }

              i++;
            }
            shoot_right = true;
            break;

          case 2:
            Player1_shoot_right = false;
            Player2_shoot_left = true;
            for (Rectangle cell : cellsPlayer2) {
              if (cell.contains(x + 10, y + 10)) {
                bool2[i] = false;
                mimoList.add(cell);
              }

              i++;
            }
            shoot_left = true;
            break;
        }

      }

    });

  }

  /**
   * True if any mine rectangle contains the point; overlapping or repeated mines give the same
   * result.
   */
  private boolean Check_mine (ArrayList<Rectangle> MinesList, float x, float y) {

    boolean contains = false;

    for (Rectangle mine : MinesList) {
      if (mine.contains(x, y))
        contains = true;
    }

    return contains;
  }

  /**
   * Resets every cell to unshot and hides every ship, then lays out both grids column by column,
   * with x stepping 43 per column and y running from 29 to 416. The list index is column * 10 +
   * row, so left cell 13 is column 1, row 3 at (86, 158). The right grid starts at x 559, 516 to
   * the right of the left grid's 43, which is the offset used for mines and for shifting ships.
   */
  private void Creation_of_playing_fields () {

    for (int i = 0; i < bool1.length; i++)
      bool1[i] = true;

    for (int i = 0; i < 10; i++)
      boolShip1[i] = false;

    for (int i = 0; i < bool2.length; i++)
      bool2[i] = true;

    for (int i = 0; i < 10; i++)
      boolShip2[i] = false;

    cellsPlayer2 = new ArrayList<Rectangle>();
    float x_cell_p2 = 559;
    float y_cell_p2 = -14;

    for (int i = 0; i < 10; i++) {
      for (int j = 0; j < 10; j++) {
        // y is raised before it is used, so each column's first cell sits at -14 + 43 = 29.
        y_cell_p2 += 43;
        Rectangle cell_p2 = new Rectangle(x_cell_p2, y_cell_p2, 43, 43);
        cellsPlayer2.add(cell_p2);
      }
      x_cell_p2 += 43;
      y_cell_p2 = -14;
    }

    cellsPlayer1 = new ArrayList<Rectangle>();
    float x_cell_p1 = 43;
    float y_cell_p1 = -14;

    for (int i = 0; i < 10; i++) {
      for (int j = 0; j < 10; j++) {
        y_cell_p1 += 43;
        Rectangle cell_p1 = new Rectangle(x_cell_p1, y_cell_p1, 43, 43);
        cellsPlayer1.add(cell_p1);
      }
      x_cell_p1 += 43;
      y_cell_p1 = -14;
    }

  }

  // Shifts player 2's ships, surroundings and mines onto the right-hand field
  private void Arrangement_of_ships_Player2 () {

    // The rectangles are moved in place on the shared data object, so each call adds another 516
    // to them.
    for (Rectangle ship : mData_P1vsP2.shipListPlayer2)
      ship.set(ship.getX() + 516, ship.getY(), ship.getWidth(), ship.getHeight());

    for (Rectangle arr : mData_P1vsP2.aroundListPlayer2)
      arr.set(arr.getX() + 516, arr.getY(), arr.getWidth(), arr.getHeight());

    for (Rectangle mine : mData_P1vsP2.minesListPlayer2)
      mine.set(mine.getX() + 516, mine.getY(), mine.getWidth(), mine.getHeight());

  }

  /**
   * Returns true when y equals a defence line's y or that y plus 43, and removes the matching line
   * so it cannot match again; with several matches the last one is removed. Field num 1 uses the
   * P1 line list and 2 the P2 list.
   */
  public static boolean Check_or_plane_crash (int num, float y) {
    boolean crash = false;

    switch (num) {
      case 1:
        int i_del = -1;
        int i = 0;
        for (Float y_line : Data_P1vsP2.yLineOfDefenseList_P1) {
          // The Float is unboxed here, so this is exact float equality with no tolerance.
          if (y == y_line || y == y_line + 43) {
            crash = true;
            i_del = i;
          }

          i++;
        }
        // i_del is a primitive int, so remove takes it as a position in the list, not as an
        // element to look up.
        if (i_del != -1)
          Data_P1vsP2.yLineOfDefenseList_P1.remove(i_del);
        break;

      case 2:
        i_del = -1;
        i = 0;
        for (Float y_line : Data_P1vsP2.yLineOfDefenseList_P2) {
          if (y == y_line || y == y_line + 43) {
            crash = true;
            i_del = i;
          }

          i++;
        }
        if (i_del != -1)
          Data_P1vsP2.yLineOfDefenseList_P2.remove(i_del);
        break;
    }

    return crash;
  }

  /**
   * Queues a torpedo shot at (x, y): num 1 targets the left field and num 2 the right. update
   * fires it on its next pass in which no bonus panel is active.
   */
  public static void Check_position_torpedo (int num, float x, float y) {

    switch (num) {
      case 1:
        shoot_left_torpedo = true;
        x_torp = x;
        y_torp = y;
        break;
      case 2:
        shoot_right_torpedo = true;
        x_torp = x;
        y_torp = y;
        break;
    }

  }

  /**
   * Picks the five targets of a bombing run on field num inside area, then sets _StartAnimBombing
   * for update. Unshot cells in the area are the candidates. Exactly five are all used, fewer are
   * padded with random already-shot cells from the area, and more are reduced to five picked at
   * random without repeats. Padding cells are already shot, so firing on them matches no open cell
   * and changes nothing.
   */
  public static void RandomBombing (int num, Rectangle area) {

    ArrayList<Rectangle> BombingList = new ArrayList<Rectangle>();
    ArrayList<Rectangle> TempList = new ArrayList<Rectangle>();

    ShotList.clear();

    _num = num;

    switch (num) {
      case 1:

        int i = 0;
        for (Rectangle cell : cellsPlayer1) {
          if (area.contains(cell.getX() + 10, cell.getY() + 10) && bool1[i])

            BombingList.add(cell);

          i++;
        }

        i = 0;
        for (Rectangle cell : cellsPlayer1) {
          if (area.contains(cell.getX() + 10, cell.getY() + 10) && !bool1[i])

            TempList.add(cell);

          i++;
        }
        break;

      case 2:

        i = 0;
        for (Rectangle cell : cellsPlayer2) {
          if (area.contains(cell.getX() + 10, cell.getY() + 10) && bool2[i])

            BombingList.add(cell);

          i++;
        }

        i = 0;
        for (Rectangle cell : cellsPlayer2) {
          if (area.contains(cell.getX() + 10, cell.getY() + 10) && !bool2[i])

            TempList.add(cell);

          i++;
        }
        break;
    }

    if (BombingList.size() == 5) {
      for (Rectangle cell : BombingList)
        ShotList.add(cell);
    }
    if (BombingList.size() < 5) {
      int lenght = 5 - BombingList.size();
      int number;
      for (int j = 0; j < lenght; j++) {
        // Math.random() stays below 1, so the cast yields an index from 0 to size - 1; removing
        // the picked entry stops the same cell being chosen twice.
        number = (int) (Math.random() * TempList.size());
        BombingList.add(TempList.get(number));
        TempList.remove(number);
      }
      for (Rectangle cell : BombingList)
        ShotList.add(cell);
    }
    if (BombingList.size() > 5) {
      int number;
      for (int j = 0; j < 5; j++) {
        // Example: a 3x3 area with six unshot cells picks five of the six, each pick shrinking the
        // list by one.
        number = (int) (Math.random() * BombingList.size());
        ShotList.add(BombingList.get(number));
        BombingList.remove(number);
      }
    }


    _StartAnimBombing = true;

  }

  /**
   * Draws bomb animation 1 at the first ShotList cell, shifted 43 down and left, and fires on that
   * cell through Check_Bombing when the animation ends; the next three methods do the same for
   * entries 1 to 3.
   */
  private void StartAnimBombing_1 () {

    x_bombing_1 = ShotList.get(0).getX() - 43;
    y_bombing_1 = ShotList.get(0).getY() - 43;

    start_bombing_1 = true;

    if (Data._sound == 1) res.sBombing_1.play();

    mAnimBombing_1.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener() {

      @Override
      public void OnEndAnimation () {
        start_bombing_1 = false;
        Check_Bombing(ShotList.get(0).getX(), ShotList.get(0).getY());
      }

    });

  }

  private void StartAnimBombing_2 () {

    x_bombing_2 = ShotList.get(1).getX() - 43;
    y_bombing_2 = ShotList.get(1).getY() - 43;

    start_bombing_2 = true;

    if (Data._sound == 1) res.sBombing_2.play();

    mAnimBombing_2.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener() {

      @Override
      public void OnEndAnimation () {
        start_bombing_2 = false;
        Check_Bombing(ShotList.get(1).getX(), ShotList.get(1).getY());
      }

    });

  }

  private void StartAnimBombing_3 () {

    x_bombing_3 = ShotList.get(2).getX() - 43;
    y_bombing_3 = ShotList.get(2).getY() - 43;

    start_bombing_3 = true;

    if (Data._sound == 1) res.sBombing_3.play();

    mAnimBombing_3.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener() {

      @Override
      public void OnEndAnimation () {
        start_bombing_3 = false;
        Check_Bombing(ShotList.get(2).getX(), ShotList.get(2).getY());
      }

    });

  }

  private void StartAnimBombing_4 () {

    x_bombing_4 = ShotList.get(3).getX() - 43;
    y_bombing_4 = ShotList.get(3).getY() - 43;

    start_bombing_4 = true;

    if (Data._sound == 1) res.sBombing_4.play();

    mAnimBombing_4.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener() {

      @Override
      public void OnEndAnimation () {
        start_bombing_4 = false;
        Check_Bombing(ShotList.get(3).getX(), ShotList.get(3).getY());
      }

    });

  }

  /**
   * The fifth bomb also ends the run. It fires on its own cell first, so a hit there still counts
   * in _bombing_ok, then resets the once flags, stops the run timer and sets the turn.
   */
  private void StartAnimBombing_5 () {

    x_bombing_5 = ShotList.get(4).getX() - 43;
    y_bombing_5 = ShotList.get(4).getY() - 43;

    start_bombing_5 = true;

    if (Data._sound == 1) res.sBombing_5.play();

    mAnimBombing_5.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener() {

      @Override
      public void OnEndAnimation () {
        once_bombing_1 = true;
        once_bombing_2 = true;
        once_bombing_3 = true;
        once_bombing_4 = true;
        once_bombing_5 = true;
        start_bombing_5 = false;
        _timerBombing = false;
        Check_Bombing(ShotList.get(4).getX(), ShotList.get(4).getY());

        // Any hit keeps the turn with the bomber (_num 1 enables shoot_left, _num 2 shoot_right);
        // a run with no hit passes the turn to the other side. Either way the matching Bomber
        // class gets its one flag set.
        if (_bombing_ok) {

          switch (_num) {
            case 1:
              Bomber_P2.one = true;
              shoot_left = true;
              shoot_right = false;

              Player2_shoot_left = true;
              Player1_shoot_right = false;
              break;
            case 2:
              Bomber_P1.one = true;
              shoot_left = false;
              shoot_right = true;

              Player2_shoot_left = false;
              Player1_shoot_right = true;
              break;
          }

        }
        else {

          switch (_num) {
            case 1:
              Bomber_P2.one = true;
              shoot_left = false;
              shoot_right = true;

              Player2_shoot_left = false;
              Player1_shoot_right = true;
              break;
            case 2:
              Bomber_P1.one = true;
              shoot_left = true;
              shoot_right = false;

              Player2_shoot_left = true;
              Player1_shoot_right = false;
              break;
          }

        }

        // Clearing these readies the next run: the hit flag starts false again and the roaring
        // sound can play once more.
        _bombing_ok = false;
        once_roaring = true;

      }

    });

  }

  /**
   * Fires a bomb shot at the cell corner plus 10, on the field chosen by _num.
   */
  private void Check_Bombing (float x, float y) {

    switch (_num) {
      case 1:
        ShootLeft(x + 10, y + 10, false, false, true);
        break;
      case 2:
        ShootRight(x + 10, y + 10, false, false, true);
        break;
    }

  }

  /**
   * Starts a radar scan on field num over the 3x3-cell area whose corner is (x, y); the animation
   * is drawn 5 units further down and left. Results appear only after the animation ends.
   */
  public static void Start_Radar (int num, float x, float y) {
    _num = num;
    startAnimRadar(x - 5, y - 5);

    RadarRect = new Rectangle(x, y, 129, 129);

  }

  /**
   * Collects the unshot cells in the area that hold part of a ship on field _num; present
   * highlights them while timerRadar runs.
   */
  private void Find_cells_radar (Rectangle area) {
    RadarList.clear();

    switch (_num) {
      case 1:
        int i = 0;
        for (Rectangle cell : cellsPlayer1) {
          if (area.contains(cell.getX() + 10, cell.getY() + 10) && bool1[i]) {
            for (Rectangle ship : mData_P1vsP2.shipListPlayer1) {
              if (ship.contains(cell.getX() + 10, cell.getY() + 10))
                RadarList.add(cell);
            }
          }

          i++;
        }
        break;
      case 2:
        i = 0;
        for (Rectangle cell : cellsPlayer2) {
          if (area.contains(cell.getX() + 10, cell.getY() + 10) && bool2[i]) {
            for (Rectangle ship : mData_P1vsP2.shipListPlayer2) {
              if (ship.contains(cell.getX() + 10, cell.getY() + 10))
                RadarList.add(cell);
            }
          }

          i++;
        }
        break;
    }

  }

  /**
   * Opens the air-defence popup and starts the 4-second auto-close timer kept in update.
   */
  public static void Open_Popup () {

    mPopup_air_def.openPopup();
    isPopup = true;
    timerPopup = true;

  }

  private void ClosePopup () {

    mPopup_air_def.closePopup();
    isPopup = false;
    timerPopup = false;
    TimePopup = 0;
  }

  /**
   * When the radar animation ends, timerRadar starts; update then computes and shows the results
   * and hands out the turn 1.5 s later.
   */
  private static void startAnimRadar (float x, float y){

    if (Data._sound == 1) Resources.sRadar.play();

    x_anim_radar = x;
    y_anim_radar = y;

    mAnimRadar.setAnimation(14, AnimationMode.LOOP, 1, new IAnimationEndListener() {

      @Override
      public void OnEndAnimation () {
        start_anim_radar = false;
        timerRadar = true;
      }

    });

    // The draw flag is set after the listener is attached, so present starts drawing with the new
    // animation in place.
    start_anim_radar = true;

  }

  @Override
  public void dispose () {
    batch.dispose();
  }

  /**
   * The back key closes the air-defence popup first; otherwise it toggles the pause popup.
   */
  @Override
  public boolean keyDown (int keycode) {
    if (keycode == Keys.BACK) {
      if (isPopup)
        ClosePopup();
      else {
        if (isPopupPause)
          setPauseOff();
        else
          setPauseOn();
      }
    }
    return false;
  }

  @Override
  public boolean keyUp (int keycode) {
    return false;
  }

  @Override
  public boolean keyTyped (char character) {
    return false;
  }

  @Override
  public boolean touchDragged (int x, int y, int pointer) {
    return false;
  }

  @Override
  public boolean mouseMoved (int x, int y) {
    return false;
  }

  @Override
  public boolean scrolled (int amount) {
    return false;
  }

  @Override
  public Scene setScene (int scene) {

    return null;
  }

  @Override
  public void read (String data) {

  }

  @Override
  public void setItem (int item) {

  }

  @Override
  public void send (String data) {

  }

  /**
   * Opens the pause popup and pauses the plane sounds, recording which ones were playing so
   * setPauseOff resumes only those.
   */
  public void setPauseOn () {
    isPopupPause = true;
    mPopupPause.openPopup();
    if (res.sPlaneGo.isPlaying()) {
      res.sPlaneGo.pause();
      playSoundPlane = true;
    }
    if (res.sPlaneCrash.isPlaying()) {
      res.sPlaneCrash.pause();
      playSoundPlaneCrash = true;
    }
  }

  public void setPauseOff () {
    mPopupPause.closePopup();
    isPopupPause = false;
    if (playSoundPlane) {
      res.sPlaneGo.play();
      playSoundPlane = false;
    }
    if (playSoundPlaneCrash) {
      res.sPlaneCrash.play();
      playSoundPlaneCrash = false;
    }
  }

  /**
   * Opening transition: frame 5 shows until 0.55 s, then frames 4, 3, 2 and 1 for 0.0625 s each,
   * and the flag clears after 0.8 s. It draws into the open batch, so it must be called between
   * begin and end in present.
   */
  private void PerehodStart () {

    if (_timerStartScene && TimerStartScene > 0 && TimerStartScene < 0.55)
      batch.draw(res.texturePerehod_5, 0, 0);
    if (_timerStartScene && TimerStartScene > 0.55 && TimerStartScene < 0.6125)
      batch.draw(res.texturePerehod_4, 0, 0);
    if (_timerStartScene && TimerStartScene > 0.6125 && TimerStartScene < 0.675) {
      batch.draw(res.texturePerehod_3, 0, 0);
      batch.draw(res.texturePerehod_3_1, 656, 0);
    }
    if (_timerStartScene && TimerStartScene > 0.675 && TimerStartScene < 0.7375)
      batch.draw(res.texturePerehod_2, 0, 0);
    if (_timerStartScene && TimerStartScene > 0.7375 && TimerStartScene < 0.8)
      batch.draw(res.texturePerehod_1, 0, 0);
    if (_timerStartScene && TimerStartScene > 0.8)
      _timerStartScene = false;

  }

  /**
   * The exit transition plays frames 1 to 5, ending at 0.6 s; present switches scene after 0.55 s,
   * while frame 5 is still showing.
   */
  private void Perehod () {

    if (_timerPerehod && TimerPerehod > 0 && TimerPerehod < 0.0625)
      batch.draw(res.texturePerehod_1, 0, 0);
    if (_timerPerehod && TimerPerehod > 0.0625 && TimerPerehod < 0.125)
      batch.draw(res.texturePerehod_2, 0, 0);
    if (_timerPerehod && TimerPerehod > 0.125 && TimerPerehod < 0.1875) {
      batch.draw(res.texturePerehod_3, 0, 0);
      batch.draw(res.texturePerehod_3_1, 656, 0);
    }
    if (_timerPerehod && TimerPerehod > 0.1875 && TimerPerehod < 0.25)
      batch.draw(res.texturePerehod_4, 0, 0);
    if (_timerPerehod && TimerPerehod > 0.25 && TimerPerehod < 0.6)
      batch.draw(res.texturePerehod_5, 0, 0);

  }

  @Override
  public void googleMessage (int code, String data) {

  }

  /**
   * A lifecycle pause opens the pause popup, so play stays frozen until the player closes it;
   * resume does nothing.
   */
  @Override
  public void pause () {
    setPauseOn();
  }

  @Override
  public void resume () {
  }

  @Override
  public InputMultiplexer getMultiplexer () {
    return inputMultiplexer;
  }



}

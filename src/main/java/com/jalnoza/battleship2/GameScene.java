package com.jalnoza.battleship2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.battleship2.AnimatedFrame.AnimationMode;

import java.util.ArrayList;

/**
 * Battle against the computer. The player's fleet is on the left field (x 43), the computer's on
 * the right one (x 559). Field 1 below is the player's, field 2 the computer's.
 */
public class GameScene extends Scene implements InputProcessor {

  private MyGdxGame mg;
  private Resources res;
  // static, as PlaneGo takes the flight paths and the computer's air defence from it
  private static Data mData;
  SpriteBatch batch;

  private float x_explosion, y_explosion, x_mimo, y_mimo, x_mine_explosion,
      y_mine_explosion, x_mine_explosion_duplicate, y_mine_explosion_duplicate;
  private int ms = 250;
  private boolean start_anim_explosion = false, start_anim_mine_explosion = false,
      start_anim_mine_explosion_duplicate = false, start_anim_mimo = false,
      playSoundPlane = false, playSoundPlaneCrash = false;
  // true while a cell has not been shot: boolPlayer for the player's field, boolPC for the computer's
  static boolean[] boolPlayer = new boolean[100], boolPC = new boolean[100];
  static ArrayList<Rectangle> cellsPlayer, cellsPC;
  ArrayList<Rectangle> shipListPC;
  // boolShipPC: the computer's ship is shown; boolShipPlayer: the player's ship is sunk
  boolean[] boolShipPC = new boolean[10], boolShipPlayer = new boolean[10];

  // nextShot: the player may fire; _shotPC: the computer fires next; bHit: a radar or bombing is
  // being resolved; isArea: the player is choosing a 3x3 area for the bomber or the radar.
  public static boolean isArea, nextShot, bHit, _shotPC, _StartAnimBombingPC;
  private static boolean isPopupPause, arrowPlayer, _finger_touches;
  private static boolean timerPopup, isPopup;
  private static Popup mPopup_air_def;
  boolean _timerStartScene = true, _timerPerehod = false;
  float TimerStartScene, TimerPerehod = 0;
  boolean _back = false;
  private Pricel pricel;

  private float x_finger, y_finger;
  private int x_finger_shot, y_finger_shot;
  private PopupPause mPopupPause;
  private Sprite sArrowLeft, sArrowRight;
  private Rectangle ship = null;
  private AnimatedFrame mAnimExplosion, mAnimMimo, mAnimMineExplosion, mAnimMineExplosion_duplicate;
  private ArrayList<Rectangle> woundedList = new ArrayList<Rectangle>(), mimoList = new ArrayList<Rectangle>();

  private BonusPanel bonusPanel;
  private BomberPC bomberPC;
  private Rectangle areaPC;
  InputMultiplexer inputMultiplexer;

  private boolean _bombing_ok;
  private AnimatedFrame[] mAnimBombing = new AnimatedFrame[5];
  private boolean[] start_bombing = new boolean[5], once_bombing = new boolean[5];
  private boolean _timerBombing = false;
  private static boolean _StartAnimBombing = false;
  private static ArrayList<Rectangle> ShotList = new ArrayList<Rectangle>();
  // 1: the player's field is bombed, 2: the computer's
  private static int _num;
  private float TimeBombing;
  int number_ships_killed_player = 0, number_ships_killed_pc = 0;
  boolean _addCoins = true, timerWin = false, _win = false;
  private float TimeWin = 0, TimeRadar = 0, TimeShotPC = 0;
  private static boolean timerRadar = false;
  private static boolean start_anim_radar = false;
  private static float x_anim_radar, y_anim_radar;
  private static AnimatedFrame mAnimRadar;
  private static Rectangle RadarRect = null;
  private ArrayList<Rectangle> RadarList = new ArrayList<Rectangle>();
  private boolean once_start_radar = true;
  private float TimePopup = 0;
  private boolean once_roaring = true;

  // The player's plane and its torpedo (BonusPanel starts them through the static PlaneGo)
  private static Sprite plane, torpedo;
  private static float x_plane, y_plane, x_torp, y_torp, x_Smoke, y_Smoke, TimeCrash;
  private static boolean plane_go, crash, torpedo_go, one_torpedo, smoke_go, timerCrash;
  private static SmokeManager mSmoke;


  public GameScene (MyGdxGame game) {

    super(game);

    mg = game;
    res = mg.getResources();
    mData = mg.getData();

    batch = new SpriteBatch();

    mPopup_air_def = new Popup(res.texturePopupFon, res.tAirDefPopup);

    pricel = new Pricel(mg);

    inputMultiplexer = new InputMultiplexer();
    inputMultiplexer.addProcessor(this);

    mPopupPause = new PopupPause(res, inputMultiplexer, new IPopup() {

      @Override
      public void onYes() {
        if (isPopupPause) {
          mPopupPause.closePopup();
          isPopupPause = false;
        }
        _back = true;
        _timerPerehod = true;
      }

      @Override
      public void onNo() {
        if (isPopupPause) setPauseOff();
      }

    });

    Gdx.input.setInputProcessor(inputMultiplexer);
    Gdx.input.setCatchBackKey(true);

    Creation_of_playing_fields();

    // The computer's fleet, placed by the same rules as the player's Auto button
    shipListPC = Arrangement_of_ships_Scene.Auto_arrangement(559);

    sArrowLeft = new Sprite(res.tArrow);
    sArrowLeft.setOrigin(sArrowLeft.getWidth() / 2, sArrowLeft.getHeight() / 2);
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

    for (int i = 0; i < 5; i++) {
      mAnimBombing[i] = new AnimatedFrame(res.tBombing);
      once_bombing[i] = true;
    }

    mAnimRadar = new AnimatedFrame(res.tAnimRadar);

    plane = new Sprite(res.texturePlane);
    plane.setOrigin(plane.getWidth() / 2, plane.getHeight() / 2);
    plane.rotate(180);
    torpedo = new Sprite(res.textureTorpedo);
    plane_go = crash = torpedo_go = smoke_go = timerCrash = false;
    TimeCrash = 0;

    bonusPanel = new BonusPanel(mg);
    bomberPC = new BomberPC(mg);

    // The statics outlive a battle, and the other modes write isArea, so all start afresh. The
    // player opens the battle.
    isArea = bHit = _shotPC = _StartAnimBombingPC = _StartAnimBombing = false;
    isPopupPause = isPopup = timerPopup = timerRadar = start_anim_radar = _finger_touches = false;
    nextShot = true;
    arrowPlayer = true;
    Bomber.one = true;
    BomberPC.one = true;
    BonusPanel._bomber = BonusPanel._plane = BonusPanel._radar = BonusPanel._a_bomb = BonusPanel._air_def = false;

    // The computer's arsenal grows with the difficulty: bombers 1, 2, 2 and air defence lines
    // 1, 2, 3, each only where the shop settings allow that item.
    mData.AirDefPC_List.clear();
    if (!mData.classic) {
      if (mData.bomber_on) bomberPC.number_bomber = Math.min(mData.AI, 2);
      if (mData.air_def_on)
        for (int i = 0; i < mData.AI; i++)
          mData.AirDefPC_List.add(new Rectangle(559, 29 + 43 * (int) (Math.random() * 9), 430, 86));
    }
    mData.numberAirDef = mData.yLineOfDefenseList.size();

    // Screens wider than 1000 pixels get the ad repositioned; smaller ones hide it.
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

    if (_timerStartScene)
      TimerStartScene += deltaTime;

    if (_timerPerehod)
      TimerPerehod += deltaTime;

    if (isPopupPause) return;

    if (timerPopup) TimePopup += deltaTime;
    if (timerPopup && TimePopup >= 4)
      ClosePopup();

    // Ten ships of one side sunk ends the battle once: the computer's fleet is shown, nobody
    // shoots any more, the points by difficulty are added and saved.
    if (number_ships_killed_player == 10 || number_ships_killed_pc == 10) {
      for (int i = 0; i < boolShipPC.length; i++)
        boolShipPC[i] = true;
      nextShot = false;
      _shotPC = false;

      if (_addCoins) {
        _addCoins = false;
        _win = number_ships_killed_pc == 10;
        if (Data._sound == 1) {
          if (_win) res.sWin.play();
          else res.sLose.play();
        }
        timerWin = true;
        AddPoints(_win);
      }
    }

    if (timerWin)
      TimeWin += deltaTime;

    if (TimeWin >= 5)
      _timerPerehod = true;

    // A turn handed on ends the bonus action that was being resolved.
    if (nextShot || _shotPC)
      bHit = false;

    if (plane_go) Update_plane(deltaTime);

    if (timerCrash) TimeCrash += deltaTime;
    if (timerCrash && TimeCrash > 5.5) {
      timerCrash = false;
      TimeCrash = 0;
      _shotPC = true;
      Change_of_arrow();
    }

    if (isArea) return;

    if (_finger_touches) {
      x_finger = ( (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst) / MyGdxGame.svW;
      y_finger = MyGdxGame.WinHconst - (( (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst)  / MyGdxGame.svH);
      if (nextShot && !mData.classic) bonusPanel.touchMoved(x_finger, y_finger);
    }

    if (bonusPanel.panel_active) return;

    if (timerRadar && once_start_radar) {
      once_start_radar = false;
      Find_cells_radar(RadarRect);
    }

    if (timerRadar)
      TimeRadar += deltaTime;

    // The ship cells found by the radar stay on screen for 1.5 s; the radar uses up the turn.
    if (timerRadar && TimeRadar >= 1.5) {
      timerRadar = false;
      once_start_radar = true;
      TimeRadar = 0;
      _shotPC = true;
      Change_of_arrow();
    }

    if (_StartAnimBombing) {
      _StartAnimBombing = false;
      _timerBombing = true;
    }

    // The computer's bomber reached its area: five cells of the player's field inside it
    if (_StartAnimBombingPC) {
      _StartAnimBombingPC = false;
      Bombing_cells(1, areaPC);
      _timerBombing = true;
    }

    if (_timerBombing) TimeBombing += deltaTime;
    else TimeBombing = 0;

    if (_timerBombing && once_roaring && Data._sound == 1) {
      once_roaring = false;
      res.sRoaring.play();
    }

    // The five bombs start 0.15 s apart, from 1.5 s to 2.1 s after the drop begins.
    for (int i = 0; i < 5; i++)
      if (_timerBombing && TimeBombing > 1.5 + 0.15 * i && once_bombing[i]) {
        once_bombing[i] = false;
        StartAnimBombing(i);
      }

    if (torpedo_go) {
      x_torp += 150 * deltaTime;
      torpedo.setPosition(x_torp, y_torp);
      ShootPC(x_torp - 5, y_torp + 25, false, true, false);
      // Reaching the right edge without a hit passes the turn.
      if (torpedo_go && x_torp >= MyGdxGame.WinWconst) {
        torpedo_go = false;
        _shotPC = true;
        Change_of_arrow();
      }
    }

    if (_finger_touches && nextShot)
      pricel.draw(cellsPC, x_finger, y_finger, true);

    // The computer moves a moment after its turn came.
    if (_shotPC) {
      TimeShotPC += deltaTime;
      if (TimeShotPC >= 0.8) {
        TimeShotPC = 0;
        _shotPC = false;
        Move_PC();
      }
    }

  }

  @Override
  public void present (float deltaTime) {

    update(deltaTime);

    batch.setProjectionMatrix(mg.getCamera().combined);
    batch.begin();
    batch.draw(res.textureBumaga, 0, 0);
    batch.draw(res.textureGameSceneFon, 0, 0);
    batch.draw(res.tABCD, 5, 27);
    batch.draw(res.tABCD, 992, 27);

    if (arrowPlayer)
      sArrowRight.draw(batch);
    else
      sArrowLeft.draw(batch);

    int i = 0;
    for (TextureRegion ts : mData.regions_ship_player) {
      batch.draw(ts, mData.xTexturesShipPlayer.get(i), mData.yTexturesShipPlayer.get(i));
      i++;
    }

    for (i = 0; i < shipListPC.size(); i++)
      if (boolShipPC[i])
        batch.draw(Arrangement_of_ships_Scene.Texture_ship(res, shipListPC.get(i)), shipListPC.get(i).getX(), shipListPC.get(i).getY());

    // The player's mines, until their cell is shot
    for (i = 0; i < mData.minesListPlayer.size(); i++)
      if (Free_cell(1, mData.minesListPlayer.get(i).getX() + 10, mData.minesListPlayer.get(i).getY() + 10))
        batch.draw(res.textureMina, mData.xTexturesMinePlayer.get(i), mData.yTexturesMinePlayer.get(i));

    for (i = 0; i < woundedList.size(); i++)
      batch.draw(res.textureRanen, woundedList.get(i).getX(), woundedList.get(i).getY());

    for (i = 0; i < mimoList.size(); i++)
      batch.draw(res.textureMimo, mimoList.get(i).getX(), mimoList.get(i).getY());

    if (start_anim_explosion)
      batch.draw(mAnimExplosion.getKeyFrame(deltaTime), x_explosion, y_explosion);

    if (start_anim_mimo)
      batch.draw(mAnimMimo.getKeyFrame(deltaTime), x_mimo, y_mimo);

    if (start_anim_mine_explosion)
      batch.draw(mAnimMineExplosion.getKeyFrame(deltaTime), x_mine_explosion, y_mine_explosion);

    if (start_anim_mine_explosion_duplicate)
      batch.draw(mAnimMineExplosion_duplicate.getKeyFrame(deltaTime), x_mine_explosion_duplicate, y_mine_explosion_duplicate);

    for (i = 0; i < 5; i++)
      if (start_bombing[i])
        batch.draw(mAnimBombing[i].getKeyFrame(deltaTime), ShotList.get(i).getX() - 43, ShotList.get(i).getY() - 43);

    if (timerRadar) {
      for (i = 0; i < RadarList.size(); i++)
        batch.draw(res.textureCell, RadarList.get(i).getX(), RadarList.get(i).getY());
    }

    if (start_anim_radar) {
      batch.draw(res.tRadarGreen, x_anim_radar, y_anim_radar);
      batch.draw(mAnimRadar.getKeyFrame(deltaTime), x_anim_radar, y_anim_radar);
    }

    // Bombers and the plane stand still while the game is paused.
    if (!isPopupPause) {
      bomberPC.present(batch, deltaTime);
      if (torpedo_go) torpedo.draw(batch);
      if (plane_go) plane.draw(batch);
      if (smoke_go) {
        x_Smoke += 250 * deltaTime;
        y_Smoke -= 30 * deltaTime;
        mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
        if (x_Smoke > 3000) smoke_go = false;
      }
      if (!mData.classic)
        bonusPanel.present(batch, deltaTime, mg.getCamera());
    }

    pricel.present(batch, deltaTime);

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

    if (_timerPerehod)
      Perehod();

    if (_timerStartScene)
      PerehodStart();

    batch.end();

    if (_timerPerehod && TimerPerehod > 0.55) {
      if (_back)
        mg.setScene(new MenuScene(mg));
      else if (_win)
        mg.setScene(new WinnerScene(mg));
      else
        mg.setScene(new GameOverScene(mg));
    }

  }

  // The player's and the computer's points by difficulty (Easy, Normal, Hard), as WinnerScene and
  // GameOverScene show them; battles and wins are counted and saved with them.
  void AddPoints (boolean win) {
    int[] winner = {70, 80, 100}, loser = {40, 50, 60};
    int ai = mData.AI - 1;
    boolean known = ai >= 0 && ai < 3;
    mData.score += known ? (win ? winner[ai] : loser[ai]) : 0;
    mData.scorePC += known ? (win ? loser[ai] : winner[ai]) : 0;
    if (win) mData.i_win++;
    else mData.winPC++;
    mData.battles++;
    mData.setScore(mData.score);
  }

  @Override
  public boolean touchDown (int x, int y, int pointer, int button) {

    if (!isPopupPause && !isPopup) {
      _finger_touches = true;

      x_finger = ( (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst) / MyGdxGame.svW;
      y_finger = MyGdxGame.WinHconst - (( (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst)  / MyGdxGame.svH);

      if (nextShot && !mData.classic) bonusPanel.touchDown(x_finger, y_finger);
    }

    return false;
  }

  @Override
  public boolean touchUp (int x, int y, int pointer, int button) {

    if (!isPopupPause) {

      // While the air-defence popup is open, a tap only closes it and fires no shot.
      if (isPopup)
        ClosePopup();
      else {
        x_finger = ( (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst) / MyGdxGame.svW;
        y_finger = MyGdxGame.WinHconst - (( (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst)  / MyGdxGame.svH);

        x_finger_shot = ( (Gdx.input.getX() - MyGdxGame.svX) * MyGdxGame.WinWconst) / MyGdxGame.svW;
        y_finger_shot = (MyGdxGame.WinHconst - (( (Gdx.input.getY() - MyGdxGame.svY) * MyGdxGame.WinHconst)  / MyGdxGame.svH));

        _finger_touches = false;

        // The panel may start a bonus on this release; it then clears nextShot, so the same
        // release fires no ordinary shot.
        if (nextShot && !mData.classic) bonusPanel.touchUp(x_finger, y_finger);

        if (!bonusPanel.panel_active && !isArea && nextShot && !bHit && !start_anim_mine_explosion)
          ShootPC(x_finger_shot, y_finger_shot, false, false, false);
      }
    }

    return false;
  }

  void ShootPC (float x_finger, float y_finger, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb) {
    Shoot(2, x_finger, y_finger, shoot_mine, shoot_torpedo, shoot_bomb);
  }

  void ShootPlayer (float x_finger, float y_finger, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb) {
    Shoot(1, x_finger, y_finger, shoot_mine, shoot_torpedo, shoot_bomb);
  }

  // A shot at field num (1 the player's, 2 the computer's). Cells already shot are ignored.
  private void Shoot (int num, float x_finger, float y_finger, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb) {

    ArrayList<Rectangle> cells = num == 1 ? cellsPlayer : cellsPC;
    boolean[] bool = num == 1 ? boolPlayer : boolPC;
    ArrayList<Rectangle> ships = num == 1 ? mData.shipListPlayer : shipListPC;
    boolean start_anim_mine = true;

    for (int i = 0; i < cells.size(); i++) {
      Rectangle cell = cells.get(i);
      if (cell.contains(x_finger, y_finger) && bool[i]) {

        // The shooter waits until the hit or miss is resolved. A mine blow-back is part of the
        // other side's shot and leaves the turn alone.
        if (!shoot_mine) {
          if (num == 2) nextShot = false;
          else _shotPC = false;
        }

        start_anim_mine = false;

        // ShipContains stores the matching ship in this.ship for Check_or_killed.
        if (ShipContains(cell.getX() + 10, cell.getY() + 10, ships)) {
          if (Check_or_killed(cells, ship, bool))
            KillShip(num, cell.getX(), cell.getY(), ship, shoot_mine, shoot_torpedo, shoot_bomb);
          else
            Ship_Wounded(num, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb);
        }
        else if (!shoot_mine && !shoot_torpedo && !shoot_bomb && num == 1
            && Check_mine(mData.minesListPlayer, cell.getX() + 10, cell.getY() + 10)) {
          // The player's mine blows back onto the same cell of the computer's field, 516 to the
          // right.
          ShootPC((cell.getX() + 10) + 516, 10 + cell.getY(), true, false, false);
          Start_anim_mine_explosion_duplicate(cell.getX(), cell.getY());
        }
        else
          Mimo(num, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb);
        // A point on the line between two cells strikes only the first of them.
        break;
      }
    }

    // A mine shot that lands on an already shot cell only shows the explosion there.
    if (start_anim_mine && shoot_mine) {
      for (Rectangle cell : cells)
        if (cell.contains(x_finger, y_finger))
          Start_anim_mine_explosion(cell.getX(), cell.getY());
    }

  }

  private boolean ShipContains (float x, float y, ArrayList<Rectangle> ships) {

    boolean contains = false;

    for (Rectangle ship : ships)
      if (ship.contains(x, y)) {
        contains = true;
        this.ship = ship;
      }

    return contains;
  }

  private boolean Check_or_killed (ArrayList<Rectangle> cells, Rectangle ship, boolean[] bool) {

    int i = 0, j = 0;

    for (Rectangle cell : cells) {
      if (ship.contains(cell.getX() + 10, cell.getY() + 10) && bool[i])
        j++;
      i++;
    }

    // Exactly one unshot cell left: the one struck now, so the ship sinks.
    return j == 1;
  }

  private void KillShip (int num, float x, float y, Rectangle ship, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb) {

    ArrayList<Rectangle> cells = num == 1 ? cellsPlayer : cellsPC;
    boolean[] bool = num == 1 ? boolPlayer : boolPC;
    ArrayList<Rectangle> ships = num == 1 ? mData.shipListPlayer : shipListPC;

    if (num == 1) number_ships_killed_player++;
    else number_ships_killed_pc++;

    // Every cell of the ship's surrounding rectangle is marked as shot; those outside the ship
    // are drawn as misses, since no ship may lie there.
    Rectangle Around = new Rectangle(ship.getX() - 43, ship.getY() - 43, ship.getWidth() + 86, ship.getHeight() + 86);
    int i = 0;
    for (Rectangle cell : cells) {
      if (cell.contains(10 + x, 10 + y))
        bool[i] = false;

      if (Around.contains(cell.getX() + 10, cell.getY() + 10)) {
        if (bool[i] && !ship.contains(cell.getX() + 10, cell.getY() + 10))
          mimoList.add(cell);
        bool[i] = false;
      }
      i++;
    }

    for (i = 0; i < ships.size(); i++)
      if (ships.get(i).contains(10 + x, 10 + y)) {
        if (num == 1) boolShipPlayer[i] = true;
        else boolShipPC[i] = true;
      }

    if (Data._sound == 1 && !shoot_bomb) res.sUbit.play();
    if (mData._vibro == 1) Gdx.input.vibrate(ms + 150);

    StartAnimExplosion(x, y, num, shoot_mine, shoot_torpedo, shoot_bomb);

  }

  private void Ship_Wounded (int num, float x, float y, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb) {

    Mark_cell(num, x, y, false);

    if (Data._sound == 1 && !shoot_bomb) res.sRanen.play();
    if (mData._vibro == 1) Gdx.input.vibrate(ms);

    StartAnimExplosion(x, y, num, shoot_mine, shoot_torpedo, shoot_bomb);

  }

  // Marks the cell at (x, y) of field num as shot, and as a miss if asked.
  private void Mark_cell (int num, float x, float y, boolean mimo) {
    ArrayList<Rectangle> cells = num == 1 ? cellsPlayer : cellsPC;
    boolean[] bool = num == 1 ? boolPlayer : boolPC;
    for (int i = 0; i < cells.size(); i++)
      if (cells.get(i).contains(x + 10, y + 10)) {
        if (mimo && bool[i]) mimoList.add(cells.get(i));
        bool[i] = false;
      }
  }

  private void Mimo (final int num, final float x, final float y, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb) {

    // Bomb and torpedo misses are marked at once and do not change the turn here.
    if (shoot_bomb || shoot_torpedo)
      Mark_cell(num, x, y, true);
    else if (shoot_mine) {
      // A mine blow-back that misses shows the mine explosion; the cell is marked when it ends.
      x_mine_explosion = x;
      y_mine_explosion = y;
      start_anim_mine_explosion = true;

      mAnimMineExplosion.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener() {

        @Override
        public void OnEndAnimation () {
          start_anim_mine_explosion = false;
          Mark_cell(num, x, y, true);
        }

      });
    }
    else {
      // A plain miss is marked when its animation ends, and then the turn passes.
      x_mimo = x;
      y_mimo = y;
      start_anim_mimo = true;

      if (Data._sound == 1) res.sMimo.play();

      mAnimMimo.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener() {

        @Override
        public void OnEndAnimation () {
          start_anim_mimo = false;
          Mark_cell(num, x, y, true);
          if (num == 1) nextShot = true;
          else _shotPC = true;
          Change_of_arrow();
        }

      });
    }

  }

  private void StartAnimExplosion (float x, float y, final int num, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb) {

    woundedList.add(new Rectangle(x, y, 43, 43));

    if (shoot_bomb)
      _bombing_ok = true;
    else if (shoot_mine)
      Start_anim_mine_explosion(x, y);
    else {
      x_explosion = x - 43;
      y_explosion = y - 43;

      start_anim_explosion = true;

      // A torpedo stops at the ship it hit.
      if (shoot_torpedo) torpedo_go = false;

      mAnimExplosion.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener() {

        @Override
        public void OnEndAnimation () {
          start_anim_explosion = false;
          // A hit gives the same side another shot.
          if (num == 1) _shotPC = true;
          else nextShot = true;
        }

      });
    }

  }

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

  // The computer hit the player's mine at (x, y): when the explosion ends the cell is marked and
  // the turn passes to the player.
  private void Start_anim_mine_explosion_duplicate (final float x, final float y) {

    x_mine_explosion_duplicate = x;
    y_mine_explosion_duplicate = y;

    start_anim_mine_explosion_duplicate = true;
    if (Data._sound == 1) res.sMineExplosion.play();
    mAnimMineExplosion_duplicate.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener() {

      @Override
      public void OnEndAnimation () {
        start_anim_mine_explosion_duplicate = false;
        Mark_cell(1, x, y, true);
        nextShot = true;
        Change_of_arrow();
      }

    });

  }

  private boolean Check_mine (ArrayList<Rectangle> MinesList, float x, float y) {

    for (Rectangle mine : MinesList)
      if (mine.contains(x, y))
        return true;

    return false;
  }

  private static boolean Free_cell (int num, float x, float y) {
    ArrayList<Rectangle> cells = num == 1 ? cellsPlayer : cellsPC;
    for (int i = 0; i < cells.size(); i++)
      if (cells.get(i).contains(x, y))
        return (num == 1 ? boolPlayer : boolPC)[i];
    return false;
  }

  private void Creation_of_playing_fields () {

    for (int i = 0; i < 100; i++) {
      boolPlayer[i] = true;
      boolPC[i] = true;
    }

    // Both fields are built column by column, bottom to top, so index = column * 10 + row.
    cellsPlayer = new ArrayList<Rectangle>();
    cellsPC = new ArrayList<Rectangle>();
    for (int i = 0; i < 10; i++)
      for (int j = 0; j < 10; j++) {
        cellsPlayer.add(new Rectangle(43 + 43 * i, 29 + 43 * j, 43, 43));
        cellsPC.add(new Rectangle(559 + 43 * i, 29 + 43 * j, 43, 43));
      }

  }

  // The computer's move: in advanced mode now and then its bomber, otherwise a shot.
  private void Move_PC () {

    if (!mData.classic && bomberPC.number_bomber > 0 && Math.random() < 0.25) {
      // A 3x3 area that lies inside the player's field, on the cell grid
      areaPC = new Rectangle(43 + 43 * (int) (Math.random() * 8), 29 + 43 * (int) (Math.random() * 8), 129, 129);
      bomberPC.Start_Bomber(areaPC);
    }
    else {
      Rectangle cell = cellsPlayer.get(Choose_cell_PC());
      ShootPlayer(cell.getX() + 10, cell.getY() + 10, false, false, false);
    }

  }

  // The cell the computer fires at, an index into cellsPlayer that was never shot. Easy fires at
  // random; Normal finishes a wounded ship through the cells beside its hits; Hard also keeps to
  // the line of two hits and searches on a chessboard pattern, which every ship longer than one
  // deck crosses.
  int Choose_cell_PC () {

    ArrayList<Integer> free = new ArrayList<Integer>(), wounded = new ArrayList<Integer>(), next = new ArrayList<Integer>();
    for (int i = 0; i < 100; i++) {
      if (boolPlayer[i]) free.add(i);
      else if (mData.AI > 1 && ShipContains(cellsPlayer.get(i).getX() + 10, cellsPlayer.get(i).getY() + 10, mData.shipListPlayer)
          && !boolShipPlayer[mData.shipListPlayer.indexOf(ship)]) wounded.add(i);
    }

    int[] step = {-1, 1, -10, 10};
    if (mData.AI == 3 && wounded.size() > 1) {
      if (wounded.get(0) / 10 == wounded.get(1) / 10) step = new int[]{-1, 1};
      else if (wounded.get(0) % 10 == wounded.get(1) % 10) step = new int[]{-10, 10};
    }
    for (int w : wounded)
      for (int d : step) {
        int n = w + d;
        // A step of one stays in the column; a step of ten moves to the next column.
        if (n >= 0 && n < 100 && (Math.abs(d) == 10 || n / 10 == w / 10) && boolPlayer[n] && !next.contains(n))
          next.add(n);
      }
    if (next.isEmpty() && mData.AI == 3)
      for (int i : free)
        if ((i / 10 + i % 10) % 2 == 0) next.add(i);
    if (next.isEmpty()) next = free;

    return next.get((int) (Math.random() * next.size()));
  }

  public static void RandomBombing (Rectangle area) {
    Bombing_cells(2, area);
    _StartAnimBombing = true;
  }

  // Exactly five cells of field num inside the area go to ShotList, unshot cells first.
  private static void Bombing_cells (int num, Rectangle area) {

    ArrayList<Rectangle> cells = num == 1 ? cellsPlayer : cellsPC;
    boolean[] bool = num == 1 ? boolPlayer : boolPC;
    ArrayList<Rectangle> BombingList = new ArrayList<Rectangle>();
    ArrayList<Rectangle> TempList = new ArrayList<Rectangle>();

    ShotList.clear();
    _num = num;

    for (int i = 0; i < cells.size(); i++)
      if (area.contains(cells.get(i).getX() + 10, cells.get(i).getY() + 10)) {
        if (bool[i]) BombingList.add(cells.get(i));
        else TempList.add(cells.get(i));
      }

    // With fewer than five unshot cells, the rest are drawn at random from cells already shot.
    while (BombingList.size() < 5)
      BombingList.add(TempList.remove((int) (Math.random() * TempList.size())));
    // With more, five distinct ones are picked at random.
    while (ShotList.size() < 5)
      ShotList.add(BombingList.remove(BombingList.size() == 5 ? 0 : (int) (Math.random() * BombingList.size())));

  }

  private void StartAnimBombing (final int n) {

    start_bombing[n] = true;

    Sound_bombing(n);

    mAnimBombing[n].setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener() {

      @Override
      public void OnEndAnimation () {
        start_bombing[n] = false;
        Rectangle cell = ShotList.get(n);
        if (_num == 1) ShootPlayer(cell.getX() + 10, cell.getY() + 10, false, false, true);
        else ShootPC(cell.getX() + 10, cell.getY() + 10, false, false, true);
        if (n == 4) End_bombing();
      }

    });

  }

  private void Sound_bombing (int n) {
    if (Data._sound != 1) return;
    switch (n) {
      case 0: res.sBombing_1.play(); break;
      case 1: res.sBombing_2.play(); break;
      case 2: res.sBombing_3.play(); break;
      case 3: res.sBombing_4.play(); break;
      case 4: res.sBombing_5.play(); break;
    }
  }

  // The fifth bomb ends last: a hit keeps the turn with the bombing side, else it passes.
  private void End_bombing () {

    for (int i = 0; i < 5; i++)
      once_bombing[i] = true;
    _timerBombing = false;

    if (_num == 2) {
      Bomber.one = true;
      if (_bombing_ok) nextShot = true;
      else {
        _shotPC = true;
        Change_of_arrow();
      }
    }
    else {
      BomberPC.one = true;
      if (_bombing_ok) _shotPC = true;
      else {
        nextShot = true;
        Change_of_arrow();
      }
    }

    bHit = false;
    _bombing_ok = false;
    once_roaring = true;

  }

  public static void Start_Radar (Rectangle area) {
    // Area moves its rectangle back right after this call, so only its position is kept.
    RadarRect = new Rectangle(area.getX(), area.getY(), 129, 129);
    startAnimRadar(area.getX() - 5, area.getY() - 5);
  }

  private void Find_cells_radar (Rectangle area) {
    RadarList.clear();

    for (int i = 0; i < cellsPC.size(); i++) {
      Rectangle cell = cellsPC.get(i);
      if (area.contains(cell.getX() + 10, cell.getY() + 10) && boolPC[i]
          && ShipContains(cell.getX() + 10, cell.getY() + 10, shipListPC))
        RadarList.add(cell);
    }

  }

  private static void startAnimRadar (float x, float y) {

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

    start_anim_radar = true;

  }

  public static void Change_of_arrow () {
    arrowPlayer = !arrowPlayer;
  }

  // Dragging the bonus panel must not be taken for aiming.
  public static void reset_boolean_variables () {
    _finger_touches = false;
  }

  // The plane takes the next flight path: it flies right along that row and drops a torpedo at
  // x 440, unless the computer's air defence guards the row.
  public static void PlaneGo () {

    float path = mData.yFlightPathList.remove(0);
    x_plane = -135;
    y_plane = path - 43;
    plane.setPosition(x_plane, y_plane);
    nextShot = false;
    plane_go = true;
    one_torpedo = true;
    crash = false;
    y_torp = path;
    x_torp = 450;

    ArrayList<Rectangle> airDef = mData.AirDefPC_List;
    for (int i = 0; i < airDef.size() && !crash; i++)
      if (path >= airDef.get(i).getY() && path < airDef.get(i).getY() + 86) {
        crash = true;
        airDef.remove(i);
      }

  }

  private void Update_plane (float deltaTime) {

    x_plane += 250 * deltaTime;

    // A plane that the air defence hit falls trailing smoke from x 440; the turn passes 5.5 s later.
    if (crash && x_plane >= 440) {
      y_plane -= 30 * deltaTime;
      if (!timerCrash && !smoke_go) {
        if (Data._sound == 1) {
          res.sAirDefense.play();
          res.sPlaneGo.stop();
          res.sPlaneCrash.play();
        }
        mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
        timerCrash = true;
        smoke_go = true;
        x_Smoke = x_plane - 4;
        y_Smoke = y_plane + plane.getHeight() / 2 - 7;
      }
    }
    plane.setPosition(x_plane, y_plane);

    if (!crash && x_plane >= 440 && one_torpedo) {
      one_torpedo = false;
      torpedo_go = true;
    }

    if (x_plane >= 1100) plane_go = false;

  }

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

  @Override
  public void dispose () {
    if (Gdx.graphics.getWidth() <= 1000)
      mg.actionResolver.setVisibleAdvt(true);
    batch.dispose();
  }

  @Override
  public boolean keyDown (int keycode) {
    if (keycode == Keys.BACK) {
      // Back first closes the air-defence popup. Otherwise it toggles the pause.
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

/*
 * Runs the libGDX lifecycle for the battleship game. create builds the shared data objects, a
 * camera fixed at 1024x600, a preloader scene and one generated font per configured size. Each
 * render clears the window, draws a full-window background, switches to the letterboxed viewport
 * that resize computes, and then either plays the resume-restore animation or presents the current
 * scene. Pause and resume work with ManagerResources through its static pause and resume flags and
 * a completion callback. Platform callbacks for Google services, ads, focus and web images change
 * static Data and AdsData flags; an online start only records the target scene, and render
 * switches to it later.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import java.util.Date;
import java.util.Random;

public class MyGdxGame implements ApplicationListener, IGlobalResolver {
    /**
     * Logical game size in world units; the camera and the letterbox aspect ratio are both derived
     * from these two values.
     */
    public static final int WinWconst = 1024;
    public static final int WinHconst = 600;
    /**
     * Real window size and the letterboxed viewport (origin and size), all rewritten by resize and
     * read by render.
     */
    public static int WinW;
    public static int WinH;
    public static int svX;
    public static int svY;
    public static int svW;
    public static int svH;
    /**
     * Seconds accumulated toward the next ambient sound in playSoundFon; it resets to zero after
     * each attempt.
     */
    private float timeCountTemp = 0;

    private transient final ManagerResources mManagerResources;

    protected Resources mResources = null;
    protected Data mData = null;
    protected Data_P1vsP2 mData_P1vsP2 = null;
    protected Data_bluetooth mData_bluetooth = null;

    private SpriteBatch batch;
    private Scene scene;
    private boolean isNewSceneOnline = false;
    private boolean isWindowFocusChanged = false;
    private boolean isRestoringFinished = false;

    protected OrthographicCamera mCamera;
    private BitmapFont[] mFonts;      //шрифты
    private String DEFAULT_CHARS = "";
    public Language mLanguage;
    private float DeltaTime;
    private int numberScene;
    public ActionResolver actionResolver;
    public AdsResolver adsResolver;
    public IGoogle googleResolver;

    private MyGdxGame mMyGdxGame;

    MyGdxGame(ActionResolver actionResolver,AdsResolver adsResolver,IGoogle googleResolver) {
        this.actionResolver = actionResolver;
        this.adsResolver = adsResolver;
        this.googleResolver = googleResolver;
        mMyGdxGame = this;

        // Built in the constructor rather than in create, so it exists before any lifecycle
        // callback and can be final.
        mManagerResources = new ManagerResources(this);
    }

    @Override
    public void create() {
        mResources = new Resources();
        mData = new Data();
        mData_P1vsP2 = new Data_P1vsP2();
        mData_bluetooth = new Data_bluetooth();
        // Centring the camera at half the logical size maps world coordinates 0..1024 by 0..600
        // onto the viewport.
        mCamera = new OrthographicCamera(WinWconst, WinHconst); //задаем камеру размером экрана(короче игрового)
        mCamera.position.set(WinWconst / 2f, WinHconst / 2f, 0);
        mCamera.update();
        mLanguage = new Language(actionResolver, actionResolver.getLanguage());

        scene = new PreloaderScene(this);
        batch = new SpriteBatch();
        batch.setProjectionMatrix(mCamera.combined);

        // Font index i corresponds to Data.FONT_SIZE[i], which is the index getFont expects.
        mFonts = new BitmapFont[Data.FONT_SIZE.length];

        FreeTypeFontGenerator generator;
        // The Russian locale uses its own font file; every other locale uses the English file with
        // a character set that adds extra Latin letters.
        if (Language.language == Language.Locale.RU) {
            generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/pro.ttf"));
            DEFAULT_CHARS = "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдежзийклмнопрстуфхцчшщъыьэюяABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890\"!`?'.,;:()[]{}<>|/@\\^$-%+=#_&~*";
        } else {
            generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/en.ttf"));
            DEFAULT_CHARS = "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдежзийклмнопрстуфхцчшщъыьэюяABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyzßäüöãõáćłńóśźż1234567890\"!`?'.,;:()[]{}<>|/@\\^$-%+=#_&~*";
        }

        for (int i = 0; i < Data.FONT_SIZE.length; i++) {
            FreeTypeFontGenerator.FreeTypeBitmapFontData fontData = generator.generateData(Data.FONT_SIZE[i], DEFAULT_CHARS, false);
            mFonts[i] = new BitmapFont(fontData, fontData.getTextureRegion(), false);
        }
        // All fonts are already generated from their data, so the generator is no longer needed
        // once the loop ends.
        generator.dispose();

        // The resource manager needs mResources, so this must run after Resources is created
        // above.
        mManagerResources.creatManager(mResources);
        actionResolver.setGlobal(this);
        Data.isSigned = googleResolver.isSignedIn();
        checkNewYear();
    }

    @Override
    public void dispose() {
        mResources.disposeSound();
        scene.dispose();
        mManagerResources.dispose();
        batch.dispose();
        // The fonts do not own their glyph textures, so those are disposed directly.
        for (BitmapFont font : mFonts) font.getRegion().getTexture().dispose();
    }

    @Override
    public void render() {
        GLCommon gl = Gdx.gl;
        gl.glClearColor(0, 0, 0, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // The full-window viewport lets the background texture cover the bars that the letterbox
        // viewport leaves empty.
        gl.glViewport(0, 0, WinW, WinH);

        batch.begin();
        if (mResources.texturePerehod_5 != null) {
            batch.draw(mResources.texturePerehod_5, 0, 0);
        }
        batch.end();

        gl.glViewport(svX, svY, svW, svH);

        DeltaTime = Gdx.graphics.getDeltaTime();
        // Frames longer than 0.1 s are replaced by about one 60 fps step, so animations do not
        // jump after a stall.
        if (DeltaTime > 0.1f)//на случай торможения системы
            DeltaTime = 0.0170f;

        // While restoring runs, the scene and the ambient sounds are paused; startRestoring
        // receives the callback that resume built.
        if (ManagerResources.resume) {                     //мы в resume и надо проиграть анимацию ресторинга
            mManagerResources.startRestoring(DeltaTime, pRestoringFinished);
        } else {


            playSoundFon(DeltaTime);
            scene.present(DeltaTime);

        }

        batch.begin();

        // The invitation popup is drawn after the scene so it stays on top of it.
        if (mLabelInvitation != null) mLabelInvitation.present(batch, DeltaTime, getCamera());

        batch.end();

        // An online start from googleMessage waits here until both loading flags are true,
        // including the one that pause clears and the restore callback sets again.
        if ((isNewSceneOnline && mResources.isLoadCompleted && mResources.isLoadCompletedResume)) {
            isNewSceneOnline = false;
            if (Data._sound == 1)
                mResources.sReminder.play();

            // numberScene 0 opens the player-one ship placement scene and 1 opens the player-two
            // one; any other value only clears the flag.
            switch (numberScene) {
                case 0:
                    setScene(new ArrOfSh_P1_Scene(mMyGdxGame));
                    break;

                case 1:
                    setScene(new ArrOfSh_P2_Scene(mMyGdxGame));
                    break;
            }
        }
    }

    @Override
    public void resize(int width, int height) {            //для каждого нового разрешения экрана
        GLCommon gl = Gdx.gl;
        WinW = Gdx.graphics.getWidth();
        WinH = Gdx.graphics.getHeight();
        float ratio = WinWconst / (float) WinHconst;    //соотношение сторон игрового экрана
        float ratio_system = (WinW / (float) WinH) * 1f;//соотношение сторон экрана устройства
        if (Math.abs(ratio - ratio_system) < 0) {//ширина и высота равны ("<" заглушка от вибрации и колебаний)
            svX = 0;
            svY = 0;
            svW = WinW;
            svH = WinH;
        } else if (WinW - WinH * WinWconst / WinHconst >= 0) { //ширина будет пропорциональна высоте
            svX = (int) (WinW - WinH * (ratio + 0)) / 2;//(кусок ширины) /2 - позиция по х.
            svY = 0;
            svW = (int) (WinH * (ratio + 0));
            svH = WinH;
        } else if (WinW - WinH * WinWconst / WinHconst < 0) {//высота будет пропорциональна ширине
            svX = 0;
            svY = (int) (WinH - WinW / (ratio - 0)) / 2;//(кусок высоты) /2 позиция по у.
            svW = WinW;
            svH = (int) (WinW / (ratio - 0));
        }
        gl.glViewport(svX, svY, svW, svH);
    }

    /**
     * Plays ambient sea sounds only in menu-type scenes. Preloader, game and both bluetooth game
     * scenes are excluded.
     */
    public void playSoundFon(float deltaTime) {
        if (Data._sound == 1) {
            if (!(scene instanceof PreloaderScene) && !(scene instanceof GameScene)
                    && !(scene instanceof Game_bluetooth_P1_Scene) && !(scene instanceof Game_bluetooth_P2_Scene) &&
                    !(scene instanceof Game_Player1vsPlayer2_Scene)) {
                timeCountTemp += deltaTime;
                // A draw happens every 15 accumulated seconds. The index is uniform over 0..40, so
                // each of the four sound combinations has a 10-in-41 chance, and 40 plays nothing
                // on that tick.
                if (timeCountTemp >= 15) {

                    int max = 40;
                    int min = 0;
                    int index;
                    Random rand;
                    rand = new Random();
                    index = rand.nextInt((max - min) + 1) + min;

                        if (index >= 0 && index < 10) {
                            mResources.gulls.play();
                        } else if (index >= 10 && index < 20) {
                            mResources.ocean.play();
                        } else if (index >= 20 && index < 30) {
                            mResources.gulls.play();
                            mResources.ocean.play();
                        } else if (index >= 30 && index < 40) {
                            mResources.gulls.play();
                            mResources.gudoc.play();
                        }
                    timeCountTemp = 0;
                }
            }
        }
    }

    @Override
    public void pause() {

        scene.pause();

        // Pending resource loads are finished first, and then the flags tell render and the
        // resource manager that a restore is due.
        mResources.getManager().finishLoading();

        ManagerResources.pause = true;
        mResources.isLoadCompletedResume = false;
    }

    @Override
    public void resume() {
        scene.resume();

        // Restoring runs only if pause ran first. The callback clears both static flags and sets
        // isLoadCompletedResume, which releases the online scene switch in render.
        if (ManagerResources.pause) {//происходит resume
            ManagerResources.resume = true;

            mManagerResources.prepareRestore();

            pRestoringFinished = new ManagerResources.RestoringFinished() {
                @Override
                public void restoreCompleted() {
                    ManagerResources.resume = false;
                    ManagerResources.pause = false;
                    mResources.isLoadCompletedResume = true;
                    isRestoringFinished = true;
                    // If window focus changed during restoring, the finished mark is cleared
                    // again.
                    if (isWindowFocusChanged) {
                        isRestoringFinished = false;
                    }
                }
            };
        }
    }

    /**
     * Assigned in resume and passed to startRestoring on every frame while ManagerResources.resume
     * is true.
     */
    private ManagerResources.RestoringFinished pRestoringFinished;

    /**
     * The old scene is disposed before the new one is created. The action resolver and the
     * invitation popup are then pointed at the new scene, so popup input goes through its
     * multiplexer.
     */
    public void setScene(Scene scene) {
        this.scene.dispose();
        this.scene = scene;
        this.scene.create();
        actionResolver.setScene(scene);

        if (mLabelInvitation != null)
            mLabelInvitation.setInputMultiplexer(this.scene.getMultiplexer());
    }

    public Scene getScene() {
        return scene;
    }

    public OrthographicCamera getCamera() {
        return mCamera;
    }

    public Resources getResources() {
        return mResources;
    }

    public Data getData() {
        return mData;
    }

    public Data_P1vsP2 getData_P1vsP2() {
        return mData_P1vsP2;
    }

    public Data_bluetooth getData_bluetooth() {
        return mData_bluetooth;
    }

    /**
     * index must be below Data.FONT_SIZE.length.
     */
    public BitmapFont getFont(int index) {
        return mFonts[index];
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void globalMessage(String message) {
        if (message.equals("true")) {
            isWindowFocusChanged = true;
            if (isRestoringFinished) {
                isRestoringFinished = false;

                isRestoringFinished = false;

            }
        } else if (message.equals("false")) {
            isWindowFocusChanged = false;
        }
    }



    public LabelInvitation mLabelInvitation = null;

    /**
     * Creates the popup against the current scene's input multiplexer. googleMessage dereferences
     * mLabelInvitation for invitations, so this has to run before one arrives.
     */
    public void createPopup() {
        mLabelInvitation = new LabelInvitation(mMyGdxGame, scene.getMultiplexer(), new IPopup() {
            @Override
            public void onYes() {
                mLabelInvitation.closePopup();
                Data.isConnect = true;
                googleResolver.acceptInvitation();
            }

            @Override
            public void onNo() {
                mLabelInvitation.closePopup();
                Data.isConnect = false;
            }
        });
    }

    @Override
    public void setWebImage(Pixmap pixmap) {
        // The downloaded image becomes the in-house ad texture, with linear filtering for smooth
        // scaling.
        mResources.houseAds = new Texture(pixmap);
        mResources.houseAds.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public void googleMessage(int code, String data) {
        switch (code) {
            case GoogleData.RC_SIGNED://signedIn
                Data.isSigned = true;
                break;
            // data must be an integer string, because parseInt throws otherwise. It picks the
            // scene that render switches to.
            case GoogleData.RC_START://start game online
                googleResolver.sendMessage("N"+Data.NICKNAME);
                numberScene = Integer.parseInt(data);
                mData._back_in_menu = false;
                mData_bluetooth.Initialize_Data();
                mData_bluetooth.setStartScore();
                mData._onlineBattle = true;

                // When the agreed variant differs from the local mode, classic is true only for
                // variant 1.
                if (Data.VARIANT != Data.MODE) { //проверка в онлайн на вариант игры.normal or classic
                    if (Data.VARIANT == 1) {
                        mData.classic = true;
                    } else {
                        mData.classic = false;
                    }
                }
                isNewSceneOnline = true;

                break;
            case GoogleData.RC_NAME://opponent name
                Data.OPPONENT_NAME = data;
                break;
            case GoogleData.RC_INVITATION://invitation
                mLabelInvitation.openPopup(data);
                break;
            case GoogleData.RC_VARIANT://type of game
                Data.VARIANT = Integer.parseInt(data);
                break;
            case GoogleData.RC_LEFT_ROOM:

                Data.isConnect = false;
                break;
        }
        // Every code, handled above or not, is passed on to the current scene.
        scene.googleMessage(code, data);
    }

    @Override
    public void adsMessage(int code, String packageName) {
        switch (code) {
            case AdsData.HOUSE_ADS_OK:
                AdsData.IS_HOUSE_ADS = true;
                AdsData.ADS_APP_PACKAGE = packageName;
                break;
            case AdsData.HOUSE_ADS_BAD_IMAGE:
                AdsData.IS_BAD_IMAGE = true;
                break;
        }
    }

    /**
     * getMonth() is 0-based and getDate() is the day of the month. December gives 361..391, which
     * is always new year. November gives 331..360, which is new year from the 4th.
     */
    private void checkNewYear(){
        // Each month is counted as 30 days, so the value is approximate: January gives 31..61.
        Date Current_Date = new Date();
        int numberData;
        numberData = (Current_Date.getMonth()+1)*30;
        numberData = numberData + Current_Date.getDate();

        if (numberData < 334 && numberData > 14)
            Data.new_year = false;
        else Data.new_year = true;
    }

}

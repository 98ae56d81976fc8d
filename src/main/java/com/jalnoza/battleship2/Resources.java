/*
 * Queues a libGDX game's sounds and texture atlases on one AssetManager, then copies the loaded
 * assets into fields that other code reads. Calls must come in order: load() queues the shared
 * sound files, the base and background atlases, and one text atlas plus one button atlas chosen by
 * Language.language. Next, the caller drives the manager to completion through getManager(). Only
 * then may loadCompleted() run. It pulls each asset out by the same path strings and sets
 * isLoadCompleted. disposeSound() releases the sound fields.
 */
package com.jalnoza.battleship2;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Resources {

    /**
     * Owns every asset queued here. Assets are looked up by path and type, so a path in a load
     * call and its matching get call must be spelled exactly the same.
     */
    private AssetManager manager;
    /**
     * Linear minification and magnification without mipmaps. It is built once in the constructor
     * and handed out through getTextureParameter; the load calls in this class do not pass it.
     */
    private TextureLoader.TextureParameter param;

    /**
     * Looks up one named region in an atlas that must already be fully loaded, because manager.get
     * throws when the path is not loaded. libGDX findRegion returns null when the name is missing,
     * so a wrong name shows up later as a null field, not as an exception here.
     */
    public TextureAtlas.AtlasRegion createAtlasRegion(String pPath, String namePicture) {
        return manager.get(pPath, TextureAtlas.class).findRegion(namePicture);
    }

    /**
     * Collects every region sharing the name, such as the frames of an animation or the states of
     * a button. libGDX findRegions orders them by their atlas index, and toArray gives a typed
     * array that is empty, not null, when the name is missing.
     */
    public TextureAtlas.AtlasRegion[] createAtlasRegions(String pPath, String namePicture) {
        return manager.get(pPath, TextureAtlas.class).findRegions(namePicture).toArray(TextureAtlas.AtlasRegion.class);
    }

    // --------------------- Sound

    public Music gulls;
    /**
     * gulls, ocean and gudoc are Music, streamed by libGDX rather than held fully decoded in
     * memory as Sound is. That suits long or looping tracks.
     */
    public Music ocean;
    public Music gudoc;

    public Sound sButton_0;
    public Sound sMimo;
    public Sound sRanen;

    /**
     * sPlaneGo and sPlaneCrash are also Music, so they are played and stopped through the Music
     * interface, not by sound ids like the Sound fields around them.
     */
    public Music sPlaneGo;
    public Sound sUbit;
    public Sound sAirDefense;
    public Music sPlaneCrash;
    public Sound sMineExplosion;
    public Sound sClickPlane;
    public Sound sRocket;
    /**
     * sBombing_1 through sBombing_5 are all filled from the single bomb_explosion.ogg entry. The
     * manager returns one loaded object per path, so all five fields point at the same Sound.
     */
    public Sound sBombing_1;
    public Sound sBombing_2;
    public Sound sBombing_3;
    public Sound sBombing_4;
    public Sound sBombing_5;
    public Sound sRoaring;
    public Sound sReminder;
    public Sound sBomberGo;
    public Sound sBonusBuy;
    public Sound sRing;
    public Sound sLose;
    public Sound sWin;
    /**
     * Static, so every Resources instance shares it. Each run of loadCompletedSound overwrites it,
     * and disposeSound on any instance disposes it.
     */
    public static Sound sRadar;

    // --------------------- Textures

    TextureAtlas.AtlasRegion texture1palubnii;
    /**
     * Package-private regions, filled only by loadCompletedBase. Until that runs, each one is
     * null, and array fields are null, not empty.
     */
    TextureAtlas.AtlasRegion texture2gor;
    TextureAtlas.AtlasRegion texture3gor;
    TextureAtlas.AtlasRegion texture4gor;
    TextureAtlas.AtlasRegion texture2ver;
    TextureAtlas.AtlasRegion texture3ver;
    TextureAtlas.AtlasRegion texture4ver;

    TextureAtlas.AtlasRegion textureRanen;
    TextureAtlas.AtlasRegion textureWinner;
    TextureAtlas.AtlasRegion textureI;

    TextureAtlas.AtlasRegion textureCell;
    TextureAtlas.AtlasRegion textureGameSceneFon;
    TextureAtlas.AtlasRegion textureGameOver;
    TextureAtlas.AtlasRegion textureAirDefense;

    TextureAtlas.AtlasRegion textureRaketa;
    TextureAtlas.AtlasRegion textureLineOfDefense;

    TextureAtlas.AtlasRegion texturePricel;
    TextureAtlas.AtlasRegion textureMimo;

    TextureAtlas.AtlasRegion tBonusPanel;
    TextureAtlas.AtlasRegion tRedBonusPanel;
    TextureAtlas.AtlasRegion tBomberText;

    TextureAtlas.AtlasRegion tAirDefText;
    TextureAtlas.AtlasRegion tLinePricel;
    /**
     * Array fields like this hold every region that shares one atlas name. loadCompletedBase takes
     * tSign_out and tSign_in from the language button atlas.
     */
    TextureAtlas.AtlasRegion[] tSign_out;
    TextureAtlas.AtlasRegion tArrowGreen;
    TextureAtlas.AtlasRegion[] tSign_in;
    TextureAtlas.AtlasRegion textureWinPC;
    TextureAtlas.AtlasRegion tArrow;
    TextureAtlas.AtlasRegion[] tOnline;
    TextureAtlas.AtlasRegion tLanguage_en;
    TextureAtlas.AtlasRegion tLanguage_ru;
    TextureAtlas.AtlasRegion tLanguage_de;
    TextureAtlas.AtlasRegion tLanguage_fr;
    TextureAtlas.AtlasRegion tLanguage_it;
    TextureAtlas.AtlasRegion tLanguage_es;
    TextureAtlas.AtlasRegion tLanguage_pt;
    TextureAtlas.AtlasRegion tLanguage_ko;
    TextureAtlas.AtlasRegion[] tQuckeGame;
    TextureAtlas.AtlasRegion[] tInvitations;

    TextureAtlas.AtlasRegion[] tAchievements;

    TextureAtlas.AtlasRegion[] textureBluetooth;

    TextureAtlas.AtlasRegion textureTest;
    TextureAtlas.AtlasRegion textureBaks;
    TextureAtlas.AtlasRegion textureBumaga;
    TextureAtlas.AtlasRegion textureTorpedo;
    TextureAtlas.AtlasRegion textureTorpedoPC;

    TextureAtlas.AtlasRegion textureRadioBtn;

    TextureAtlas.AtlasRegion texturePerehod_1;
    TextureAtlas.AtlasRegion texturePerehod_2;
    TextureAtlas.AtlasRegion texturePerehod_3;
    TextureAtlas.AtlasRegion texturePerehod_3_1;
    TextureAtlas.AtlasRegion texturePerehod_4;
    /**
     * loadCompletedBase assigns Perehod1 to Perehod4 only, so this field keeps its explicit null
     * after loading here.
     */
    TextureAtlas.AtlasRegion texturePerehod_5 = null;

    /**
     * A plain Texture, not an atlas region. It starts null and no method of this class sets it.
     */
    public Texture houseAds = null;
    TextureAtlas.AtlasRegion texturePopupFon;

    /**
     * Both flags turn true together at the end of loadCompleted, and no method here resets them.
     */
    public boolean isLoadCompleted = false;
    public boolean isLoadCompletedResume = false;

    /**
     * These paths are set by the load methods and read by loadCompletedBase. They stay null until
     * load() or the matching loadTextures methods have run.
     */
    private String PATH_BUTTONS;
    private String PATH_BASE;
    private String PATH_BACKGROUND;

    private String PATH;

    /**
     * Only builds the texture parameter and an empty AssetManager. No file is queued or read until
     * load() is called.
     */
    public Resources() {

        // Linear filtering in both directions, with no mipmaps generated, is what any loader given
        // this parameter uses.
        param = new TextureLoader.TextureParameter();
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Linear;
        param.genMipMaps = false;

        manager = new AssetManager();

    }

    // --------------------- load textures

    public void load() {

        // Queues work only: AssetManager.load does not read files. The order of queueing has no
        // effect on lookups, but the locale branch must run so PATH and PATH_BUTTONS are set
        // before loadCompletedBase reads them.
        loadSounds();

        loadTexturesBase();

        // Language.language is read once here to pick the atlas pair. Switching on a null enum
        // value throws NullPointerException before any texture is queued, though the sounds and
        // base atlases above are already queued.
        switch (Language.language) {
            case EN:
                loadTextures_EN();
                break;
            case RU:
                loadTextures_RU();
                break;
            case DE:
                loadTextures_DE();
                break;
            case IT:
                loadTextures_IT();
                break;
            case FR:
                loadTextures_FR();
                break;
            case ES:
                loadTextures_ES();
                break;
            case PT:
                loadTextures_PT();
                break;
            case JA:
                loadTextures_JA();
                break;
            case KO:
                loadTextures_KO();
                break;
            case ZH_TW:
                loadTextures_ZH_TW();
                break;
            case ZH_CN:
                loadTextures_ZH_CN();
                break;
            // Any value without its own case falls back to the English atlases, so PATH and
            // PATH_BUTTONS are never left null after load().
            default:
                loadTextures_EN();
                break;
        }

    }

    /**
     * Each path queued here has a matching get in loadCompletedSound, with the same type. Asking
     * for Music where Sound was queued, or the reverse, would make the lookup fail.
     */
    public void loadSounds() {
        manager.load("sounds/gulls.mp3", Music.class);
        manager.load("sounds/ocean.mp3", Music.class);
        manager.load("sounds/gudok.mp3", Music.class);
        // crumpled.ogg ends up in sButton_0. The field names here do not follow the file names, so
        // match by path when changing either side.
        manager.load("sounds/crumpled.ogg", Sound.class);
        manager.load("sounds/mimo.ogg", Sound.class);
        manager.load("sounds/ranen.ogg", Sound.class);
        manager.load("sounds/PlaneGo.mp3", Music.class);
        manager.load("sounds/ubit.ogg", Sound.class);
        manager.load("sounds/AirDefense.ogg", Sound.class);
        manager.load("sounds/PlaneCrash.mp3", Music.class);
        manager.load("sounds/MineExplosion.mp3", Sound.class);
        manager.load("sounds/ClickPlane.ogg", Sound.class);
        manager.load("sounds/rocket.mp3", Sound.class);
        // Queued once, though five fields read it later. Queueing the same path again would not
        // create extra copies.
        manager.load("sounds/bomb_explosion.ogg", Sound.class);
        manager.load("sounds/roaring.ogg", Sound.class);
        manager.load("sounds/reminder.ogg", Sound.class);
        manager.load("sounds/plane_engine.ogg", Sound.class);
        manager.load("sounds/bonus.ogg", Sound.class);
        manager.load("sounds/ring.ogg", Sound.class);
        manager.load("sounds/lose.ogg", Sound.class);
        manager.load("sounds/win.ogg", Sound.class);
        manager.load("sounds/sonar.ogg", Sound.class);
    }

    /**
     * Sets PATH_BASE and queues the base atlas, then the background atlas. Most non-text regions
     * in loadCompletedBase come from these two.
     */
    public void loadTexturesBase() {
        PATH_BASE = "gfx/base/base.pack";
        manager.load(PATH_BASE, TextureAtlas.class);

        loadTexturesBackground();
    }

    /**
     * Private because it is reached only through loadTexturesBase.
     */
    private void loadTexturesBackground() {
        PATH_BACKGROUND = "gfx/background/background.pack";
        manager.load(PATH_BACKGROUND, TextureAtlas.class);
    }

    /**
     * Every loadTextures method follows one pattern. For code xx, PATH becomes gfx/xx/xx.pack and
     * PATH_BUTTONS becomes gfx/xx/buttons/xx_buttons.pack, and both are queued. The last call
     * wins: calling two of these leaves PATH on the second, while both atlases stay queued.
     */
    public void loadTextures_EN() {
        PATH = "gfx/en/en.pack";
        PATH_BUTTONS = "gfx/en/buttons/en_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }

    public void loadTextures_RU() {
        PATH = "gfx/ru/ru.pack";
        PATH_BUTTONS = "gfx/ru/buttons/ru_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }

    public void loadTextures_DE() {
        PATH = "gfx/de/de.pack";
        PATH_BUTTONS = "gfx/de/buttons/de_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }

    public void loadTextures_IT() {
        PATH = "gfx/it/it.pack";
        PATH_BUTTONS = "gfx/it/buttons/it_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }

    public void loadTextures_FR() {
        PATH = "gfx/fr/fr.pack";
        PATH_BUTTONS = "gfx/fr/buttons/fr_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }

    public void loadTextures_ES() {
        PATH = "gfx/es/es.pack";
        PATH_BUTTONS = "gfx/es/buttons/es_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }

    public void loadTextures_PT() {
        PATH = "gfx/pt/pt.pack";
        PATH_BUTTONS = "gfx/pt/buttons/pt_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }

    public void loadTextures_JA() {
        PATH = "gfx/ja/ja.pack";
        PATH_BUTTONS = "gfx/ja/buttons/ja_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }

    public void loadTextures_KO() {
        PATH = "gfx/ko/ko.pack";
        PATH_BUTTONS = "gfx/ko/buttons/ko_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }

    public void loadTextures_ZH_TW() {
        PATH = "gfx/zh_tw/zh_tw.pack";
        PATH_BUTTONS = "gfx/zh_tw/buttons/zh_tw_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }

    public void loadTextures_ZH_CN() {
        PATH = "gfx/zh_cn/zh_cn.pack";
        PATH_BUTTONS = "gfx/zh_cn/buttons/zh_cn_buttons.pack";
        manager.load(PATH, TextureAtlas.class);
        manager.load(PATH_BUTTONS, TextureAtlas.class);
    }

    // --------------------- load completed

    public void loadCompleted() {

        // Must run only after the manager has finished every queued asset, because each get below
        // throws for a path that is not loaded yet. Sounds are fetched first, then regions.
        loadCompletedSound();

        loadCompletedBase();
        // Reached only if every get above returned. When a lookup throws, both flags stay false.
        isLoadCompleted = true;
        isLoadCompletedResume = true;
    }

    /**
     * Copies each queued sound out of the manager by the exact path and type used in loadSounds.
     * Music goes to Music fields and Sound to Sound fields.
     */
    public void loadCompletedSound() {

        gulls = manager.get("sounds/gulls.mp3", Music.class);
        ocean = manager.get("sounds/ocean.mp3", Music.class);
        gudoc = manager.get("sounds/gudok.mp3", Music.class);
        sButton_0 = manager.get("sounds/crumpled.ogg", Sound.class);
        sMimo = manager.get("sounds/mimo.ogg", Sound.class);
        sRanen = manager.get("sounds/ranen.ogg", Sound.class);
        sPlaneGo = manager.get("sounds/PlaneGo.mp3", Music.class);
        sUbit = manager.get("sounds/ubit.ogg", Sound.class);
        sAirDefense = manager.get("sounds/AirDefense.ogg", Sound.class);
        sPlaneCrash = manager.get("sounds/PlaneCrash.mp3", Music.class);
        sMineExplosion = manager.get("sounds/MineExplosion.mp3", Sound.class);
        sClickPlane = manager.get("sounds/ClickPlane.ogg", Sound.class);
        sRocket = manager.get("sounds/rocket.mp3", Sound.class);
        // Same path five times: each call returns the single loaded Sound.
        sBombing_1 = manager.get("sounds/bomb_explosion.ogg", Sound.class);
        sBombing_2 = manager.get("sounds/bomb_explosion.ogg", Sound.class);
        sBombing_3 = manager.get("sounds/bomb_explosion.ogg", Sound.class);
        sBombing_4 = manager.get("sounds/bomb_explosion.ogg", Sound.class);
        sBombing_5 = manager.get("sounds/bomb_explosion.ogg", Sound.class);
        sRoaring = manager.get("sounds/roaring.ogg", Sound.class);
        sReminder = manager.get("sounds/reminder.ogg", Sound.class);
        sBomberGo = manager.get("sounds/plane_engine.ogg", Sound.class);
        sBonusBuy = manager.get("sounds/bonus.ogg", Sound.class);
        sRing = manager.get("sounds/ring.ogg", Sound.class);
        sLose = manager.get("sounds/lose.ogg", Sound.class);
        sWin = manager.get("sounds/win.ogg", Sound.class);
        sRadar = manager.get("sounds/sonar.ogg", Sound.class);
    }

    /**
     * Reads regions from four atlases. PATH_BASE and PATH_BACKGROUND are shared by all languages.
     * PATH holds localized text images, and PATH_BUTTONS holds localized buttons. All four must be
     * loaded, and PATH and PATH_BUTTONS must already be set by load().
     */
    public void loadCompletedBase() {

        // Language.language is read again here, so it should still equal the value load() used.
        // With RU, Turn, point and adbcd come from gfx/ru/ru.pack. With DE, for example, they come
        // from gfx/base/base.pack.
        if (Language.language == Language.Locale.RU) {
            textureTurnButton = createAtlasRegions(PATH, "Turn");
            textureAtlasPoint = createAtlasRegions(PATH, "point");
            tABCD = createAtlasRegion(PATH, "adbcd");
        } else {
            textureTurnButton = createAtlasRegions(PATH_BASE, "Turn");
            textureAtlasPoint = createAtlasRegions(PATH_BASE, "point");
            tABCD = createAtlasRegion(PATH_BASE, "adbcd");
        }

        // These animation frame sets all come from the base atlas, whatever the language. Their
        // names and New_Year_Rus/New_Year_EN select fixed regions, not the current language.
        tSanta_Falling = createAtlasRegions(PATH_BASE, "Deer");
        tNewYearTextRu = createAtlasRegion(PATH_BASE, "New_Year_Rus");
        tNewYearTextEn = createAtlasRegion(PATH_BASE, "New_Year_EN");
        tNewYearText = createAtlasRegions(PATH_BASE, "Text");
        tSanta_Big = createAtlasRegions(PATH_BASE, "Santa_Big");
        tLights = createAtlasRegions(PATH_BASE, "Lights");
        tClosePopup = createAtlasRegions(PATH_BASE, "close_popup");

        // The game scene background is the first of several regions from the background atlas.
        // Others include bg_game_over, BonusPanel, SettingsBuy, winner, GameOver, StartMenuFon,
        // Perehod1 to Perehod4, Bumaga and FinalP1vsP2.
        textureGameSceneFon = createAtlasRegion(PATH_BACKGROUND, "bs_fon");

        tLanguage_zh_cn = createAtlasRegion(PATH_BASE, "language_zh_cn");
        tLanguage_zh_tw = createAtlasRegion(PATH_BASE, "language_zh_tw");
        tLanguage_ko = createAtlasRegion(PATH_BASE, "language_ko");
        tLanguage_ja = createAtlasRegion(PATH_BASE, "language_ja");
        tLanguage_pt = createAtlasRegion(PATH_BASE, "language_pt");
        tLanguage_es = createAtlasRegion(PATH_BASE, "language_es");
        tLanguage_fr = createAtlasRegion(PATH_BASE, "language_fr");
        tLanguage_it = createAtlasRegion(PATH_BASE, "language_it");
        tLanguage_de = createAtlasRegion(PATH_BASE, "language_de");
        tLanguage_en = createAtlasRegion(PATH_BASE, "language_en");
        tLanguage_ru = createAtlasRegion(PATH_BASE, "language_ru");

        tArrow_settings_left = createAtlasRegions(PATH_BASE, "arrow_settings_left");
        tArrow_settings_right = createAtlasRegions(PATH_BASE, "arrow_settings_right");
        tBG_Winner = createAtlasRegion(PATH_BASE, "bg_winner");
        tBG_GameOver = createAtlasRegion(PATH_BACKGROUND, "bg_game_over");
        tExitBtn = createAtlasRegions(PATH_BASE, "Exit");

        tAnimRadar = createAtlasRegions(PATH_BASE, "radar_anim");
        tRadarGreen = createAtlasRegion(PATH_BASE, "radar_green");

        tPoints_statistic = createAtlasRegion(PATH_BASE, "points_statistic");
        // Regions read through PATH, like GameOverText, are text images. They exist once per
        // language atlas, so each localized pack must contain every such name.
        tGameOverText = createAtlasRegion(PATH, "GameOverText");
        tTable_1 = createAtlasRegion(PATH_BASE, "table");
        tKursor = createAtlasRegion(PATH_BASE, "kursor");
        tNickname_frame = createAtlasRegion(PATH_BASE, "nickname_frame");
        tBattleship_img = createAtlasRegion(PATH_BASE, "battleship_img");
        tGoogle_plus_paper = createAtlasRegion(PATH_BASE, "google_plus_paper");
        // Button arrays come from the language button atlas. Each name must exist in every
        // xx_buttons.pack, or the field becomes an empty array for that language.
        tQuckeGame = createAtlasRegions(PATH_BUTTONS, "qucke_game");
        tInvitePlayers = createAtlasRegions(PATH_BUTTONS, "invite_players");
        tInvitations = createAtlasRegions(PATH_BUTTONS, "invitations");
        tGoogle_popup_text = createAtlasRegion(PATH, "google_popup_text");
        tAchievements = createAtlasRegions(PATH_BASE, "achievements");
        tSign_in = createAtlasRegions(PATH_BUTTONS, "sign_in");
        tSign_out = createAtlasRegions(PATH_BUTTONS, "sign_out");

        tArrowGreen = createAtlasRegion(PATH_BASE, "arrow_green");
        tLinePricel = createAtlasRegion(PATH_BASE, "line_pricel");
        tBomberText = createAtlasRegion(PATH, "bomber_text");
        tPlaneText = createAtlasRegion(PATH, "plane_text");
        tRadarText = createAtlasRegion(PATH, "radar_text");
        tAirDefText = createAtlasRegion(PATH, "air_def_text");
        tA_BombText = createAtlasRegion(PATH, "a_bomb_text");
        tMineText = createAtlasRegion(PATH, "mine_text");
        tOnline = createAtlasRegions(PATH_BUTTONS, "Online");
        tA_BombPopup = createAtlasRegion(PATH, "a_bomb_popup");
        tAirDefPopup = createAtlasRegion(PATH, "air_def_popup");
        tArrow = createAtlasRegion(PATH_BASE, "arrow");
        tBlack_back = createAtlasRegion(PATH_BASE, "black_back");
        tBombing = createAtlasRegions(PATH_BASE, "AtlasBombing");
        tMove = createAtlasRegion(PATH, "move");
        tArea = createAtlasRegion(PATH_BASE, "area");

        textureJALNOZA = createAtlasRegions(PATH_BASE, "JALNOZA_Btn");
        tRedBand = createAtlasRegion(PATH_BASE, "RedBand");

        tBonusPanel = createAtlasRegion(PATH_BACKGROUND, "BonusPanel");
        tRedBonusPanel = createAtlasRegion(PATH_BASE, "BonusPanelRed");
        textureSettingsBuy = createAtlasRegion(PATH_BACKGROUND, "SettingsBuy");

        textureQuery = createAtlasRegions(PATH_BASE, "query");

        textureRadioBtn = createAtlasRegion(PATH_BASE, "RadioBtn");
        textureMineBuy = createAtlasRegion(PATH_BASE, "mineBuy");
        textureA_bomb = createAtlasRegion(PATH_BASE, "A_bomb");
        textureRadar = createAtlasRegion(PATH_BASE, "Radar");
        textureGreenBuy = createAtlasRegion(PATH_BASE, "GreenBuy");
        texturePlaneBuy = createAtlasRegion(PATH_BASE, "PlaneBuy");
        textureBomber = createAtlasRegion(PATH_BASE, "Bomber");
        textureBomberBuy = createAtlasRegion(PATH_BASE, "BomberBuy");

        textureAdvanced = createAtlasRegions(PATH_BUTTONS, "Advanced");
        textureClassic = createAtlasRegions(PATH_BUTTONS, "Classic");
        textureNewGameBtn = createAtlasRegions(PATH_BUTTONS, "Player_vs_Android");
        textureP1vsP2Btn = createAtlasRegions(PATH_BUTTONS, "2_players");
        textureBack = createAtlasRegions(PATH_BUTTONS, "Back");
        texturePlayButton = createAtlasRegions(PATH_BUTTONS, "start");
        textureBluetooth = createAtlasRegions(PATH_BUTTONS, "blbatt");
        textureSettings = createAtlasRegions(PATH_BASE, "Settings");

        texture4ver = createAtlasRegion(PATH_BASE, "4_vertikal");
        texture4gor = createAtlasRegion(PATH_BASE, "4_gorizontal");
        texture3ver = createAtlasRegion(PATH_BASE, "3_vertikal");
        texture3gor = createAtlasRegion(PATH_BASE, "3_gorizontal");
        texture2ver = createAtlasRegion(PATH_BASE, "2_vertikal");
        texture2gor = createAtlasRegion(PATH_BASE, "2_gorizontal");

        texture1palubnii = createAtlasRegion(PATH_BASE, "1_palubnii");

        textureCell = createAtlasRegion(PATH_BASE, "cell");
        textureCellfalse = createAtlasRegion(PATH_BASE, "cell_false");
        textureAutoBtn = createAtlasRegions(PATH_BUTTONS, "Auto");

        textureNextBtn = createAtlasRegions(PATH_BUTTONS, "Next");

        textureRanen = createAtlasRegion(PATH_BASE, "ranen");
        textureWinner = createAtlasRegion(PATH_BACKGROUND, "winner");
        tWinnerText = createAtlasRegion(PATH, "winner_text");
        textureGameOver = createAtlasRegion(PATH_BACKGROUND, "GameOver");
        // Same atlas and region name as textureCell, so both fields hold the one region object.
        textureTest = createAtlasRegion(PATH_BASE, "cell");

        textureMimo = createAtlasRegion(PATH_BASE, "bs_mimo");

        textureStartMenuFon = createAtlasRegion(PATH_BACKGROUND, "StartMenuFon");
        texturePlane = createAtlasRegion(PATH_BASE, "plane");
        textureFlightPath = createAtlasRegion(PATH_BASE, "flight_path");
        texturePlaneBattle = createAtlasRegion(PATH_BASE, "planeBattle");

        textureEasy = createAtlasRegions(PATH_BUTTONS, "Easy");
        textureNormal = createAtlasRegions(PATH_BUTTONS, "Normal");
        textureHard = createAtlasRegions(PATH_BUTTONS, "Hard");
        textureDifficultyLevel = createAtlasRegions(PATH_BASE, "DifficultyLevel");
        textureBack = createAtlasRegions(PATH_BUTTONS, "Back");
        textureTorpedo = createAtlasRegion(PATH_BASE, "torpedo");
        textureTorpedoPC = createAtlasRegion(PATH_BASE, "torpedoPC");

        texture_AtlasScore = createAtlasRegions(PATH_BASE, "Atlas_coins");
        textureMina = createAtlasRegion(PATH_BASE, "mina");
        textureAirDefense = createAtlasRegion(PATH_BASE, "AirDefense");
        textureLineOfDefense = createAtlasRegion(PATH_BASE, "line_of_defense");
        textureReset = createAtlasRegions(PATH_BUTTONS, "ResetButton");
        texturePlayBuy = createAtlasRegions(PATH_BUTTONS, "PlayBuy");
        textureAtlasMimo = createAtlasRegions(PATH_BASE, "AtlasMimo");

        textureI = createAtlasRegion(PATH_BASE, "i");
        textureRaketa = createAtlasRegion(PATH_BASE, "Raketa");
        textureAtlasRaketa = createAtlasRegions(PATH_BASE, "AtlasRaketa");
        textureAtlas_I = createAtlasRegions(PATH_BASE, "Atlas_I");

        // Perehod1 to Perehod4 plus Perehod31 come from the background atlas. There is no Perehod5
        // lookup here.
        texturePerehod_1 = createAtlasRegion(PATH_BACKGROUND, "Perehod1");
        texturePerehod_2 = createAtlasRegion(PATH_BACKGROUND, "Perehod2");
        texturePerehod_3 = createAtlasRegion(PATH_BACKGROUND, "Perehod3");
        texturePerehod_3_1 = createAtlasRegion(PATH_BACKGROUND, "Perehod31");
        texturePerehod_4 = createAtlasRegion(PATH_BACKGROUND, "Perehod4");

        textureAtlasMineExpl = createAtlasRegions(PATH_BASE, "AtlasMineExplosion");
        textureBumaga = createAtlasRegion(PATH_BACKGROUND, "Bumaga");

        textureAnchor = createAtlasRegion(PATH_BASE, "anchor");
        textureSound_on = createAtlasRegions(PATH_BASE, "Sound_on");
        textureSound_off = createAtlasRegions(PATH_BASE, "Sound_off");
        textureVibro_on = createAtlasRegions(PATH_BASE, "Vibro_on");
        textureVibro_off = createAtlasRegions(PATH_BASE, "Vibro_off");

        textureAtlasBoom = createAtlasRegions(PATH_BASE, "AtlasBoom");

        textureBaks = createAtlasRegion(PATH_BASE, "baks");

        textureAtlasCifr = createAtlasRegions(PATH_BASE, "Atlas_cifr");
        textureKrestik = createAtlasRegion(PATH_BASE, "krestik");

        textureBattles = createAtlasRegion(PATH, "battles");

        textureI_win = createAtlasRegion(PATH, "i_win");


        textureWinPC = createAtlasRegion(PATH_BASE, "winPC");
        textureP1 = createAtlasRegion(PATH, "Player1");
        textureP2 = createAtlasRegion(PATH, "Player2");


        textureFinalP1vsP2 = createAtlasRegion(PATH_BACKGROUND, "FinalP1vsP2");
        textureP1Wins = createAtlasRegion(PATH, "P1_wins");
        textureP2Wins = createAtlasRegion(PATH, "P2_wins");
        textureP1Statisic = createAtlasRegion(PATH, "P1_statistic");
        textureP2Statisic = createAtlasRegion(PATH, "P2_statistic");
        textureWait = createAtlasRegion(PATH, "Wait");
        textureScan = createAtlasRegions(PATH_BUTTONS, "Scan");
        textureShowMe = createAtlasRegions(PATH_BUTTONS, "ShowMe");
        textureYouWin = createAtlasRegion(PATH, "YouWin");
        textureOpponentWins = createAtlasRegion(PATH, "OpponentWins");
        textureYou = createAtlasRegion(PATH, "you");
        textureOpponent = createAtlasRegion(PATH, "opponent");

        texturePlus = createAtlasRegion(PATH_BASE, "plus");

        textureBaks_low = createAtlasRegion(PATH_BASE, "baks_low");

        textureTotal = createAtlasRegion(PATH, "Total");

        textureAtlas_Smoke = createAtlasRegions(PATH_BASE, "smoke");

        // PauseBumaga is looked up again for texturePopupRate below, so texturePopupPause and
        // texturePopupRate share one region. Their texts differ: PauseText and RateText come from
        // PATH.
        texturePopupFon = createAtlasRegion(PATH_BASE, "PapupBumaga");
        texturePopupText = createAtlasRegion(PATH, "PapupText");
        texturePopupPause = createAtlasRegion(PATH_BASE, "PauseBumaga");
        texturePopupPauseText = createAtlasRegion(PATH, "PauseText");
        textureYesBtn = createAtlasRegions(PATH_BUTTONS, "Yes");
        textureNoBtn = createAtlasRegions(PATH_BUTTONS, "No");
        texturePopupRate = createAtlasRegion(PATH_BASE, "PauseBumaga");
        texturePopupRateText = createAtlasRegion(PATH, "RateText");
        textureCancelBtn = createAtlasRegions(PATH_BUTTONS, "Cancel");
        textureRateBtn = createAtlasRegions(PATH_BUTTONS, "Rate");
    }

    // --------------------- getters / setters

    public AssetManager getManager() {
        // This class queues assets but never calls update or finishLoading. Progress and
        // completion have to be driven on this returned manager before loadCompleted is called.
        return manager;
    }

    /**
     * Returns the same instance each time, so changes a caller makes to it affect every later
     * user.
     */
    public TextureLoader.TextureParameter getTextureParameter() {
        return param;
    }

    // --------------------- Textures

    TextureAtlas.AtlasRegion bg_white;
    /**
     * loadCompletedBase does not assign bg_white or the five fields below it. A read before any
     * other assignment gives null.
     */
    TextureAtlas.AtlasRegion bumaga;
    TextureAtlas.AtlasRegion fonLogo;
    TextureAtlas.AtlasRegion fonPreloder;
    TextureAtlas.AtlasRegion linePreloder;
    TextureAtlas.AtlasRegion logo;

    TextureAtlas.AtlasRegion textureBattles;

    TextureAtlas.AtlasRegion textureYou;
    TextureAtlas.AtlasRegion textureOpponent;
    TextureAtlas.AtlasRegion textureWait;
    TextureAtlas.AtlasRegion textureYouWin;
    TextureAtlas.AtlasRegion textureOpponentWins;

    TextureAtlas.AtlasRegion textureTotal;
    TextureAtlas.AtlasRegion textureP1;
    TextureAtlas.AtlasRegion textureP2;
    TextureAtlas.AtlasRegion texturePlus;

    TextureAtlas.AtlasRegion texturePlane;
    TextureAtlas.AtlasRegion textureFlightPath;
    TextureAtlas.AtlasRegion texturePlaneBattle;
    TextureAtlas.AtlasRegion texturePlaneGo;

    TextureAtlas.AtlasRegion[] textureDifficultyLevel;

    TextureAtlas.AtlasRegion textureMina;

    TextureAtlas.AtlasRegion textureP1Wins;
    TextureAtlas.AtlasRegion textureP2Wins;
    TextureAtlas.AtlasRegion textureP1Statisic;
    TextureAtlas.AtlasRegion textureP2Statisic;

    TextureAtlas.AtlasRegion textureFinalP1vsP2;
    TextureAtlas.AtlasRegion textureBaks_low;
    TextureAtlas.AtlasRegion textureRadar;
    TextureAtlas.AtlasRegion textureBomber;
    TextureAtlas.AtlasRegion texturePlaneBuy;
    TextureAtlas.AtlasRegion textureBomberBuy;
    TextureAtlas.AtlasRegion textureA_bomb;
    TextureAtlas.AtlasRegion textureMineBuy;
    TextureAtlas.AtlasRegion textureGreenBuy;

    TextureAtlas.AtlasRegion texturePopupText;
    TextureAtlas.AtlasRegion texturePopupPause;
    TextureAtlas.AtlasRegion texturePopupPauseText;
    TextureAtlas.AtlasRegion texturePopupRate;
    TextureAtlas.AtlasRegion texturePopupRateText;


    /**
     * Close-button states for popups, taken from the base atlas, so they are shared by all
     * languages.
     */
    TextureAtlas.AtlasRegion[] tClosePopup;
    //      anim
    TextureAtlas.AtlasRegion[] tSanta_Falling;
    TextureAtlas.AtlasRegion[] tLights;
    TextureAtlas.AtlasRegion tNewYearTextEn;
    TextureAtlas.AtlasRegion tNewYearTextRu;
    TextureAtlas.AtlasRegion[] tNewYearText;
    TextureAtlas.AtlasRegion[] tSanta_Big;
    TextureAtlas.AtlasRegion[] textureVibro_off;
    TextureAtlas.AtlasRegion[] textureVibro_on;
    TextureAtlas.AtlasRegion[] textureSound_off;
    TextureAtlas.AtlasRegion[] textureSound_on;
    TextureAtlas.AtlasRegion[] textureYesBtn;
    TextureAtlas.AtlasRegion[] textureNoBtn;
    TextureAtlas.AtlasRegion[] textureCancelBtn;
    TextureAtlas.AtlasRegion[] textureRateBtn;
    TextureAtlas.AtlasRegion[] tInvitePlayers;
    TextureAtlas.AtlasRegion[] tArrow_settings_left;
    TextureAtlas.AtlasRegion[] tArrow_settings_right;
    TextureAtlas.AtlasRegion[] tExitBtn;
    TextureAtlas.AtlasRegion tGameOverText;
    TextureAtlas.AtlasRegion tGoogle_plus_paper;
    TextureAtlas.AtlasRegion tGoogle_popup_text;
    TextureAtlas.AtlasRegion tKursor;
    TextureAtlas.AtlasRegion tTable_1;
    TextureAtlas.AtlasRegion tNickname_frame;
    TextureAtlas.AtlasRegion tBattleship_img;
    TextureAtlas.AtlasRegion tWinnerText;
    TextureAtlas.AtlasRegion tBG_GameOver;
    TextureAtlas.AtlasRegion[] tAnimRadar;
    TextureAtlas.AtlasRegion tRadarGreen;
    TextureAtlas.AtlasRegion tBG_Winner;
    TextureAtlas.AtlasRegion tPoints_statistic;
    TextureAtlas.AtlasRegion tPlaneText;
    TextureAtlas.AtlasRegion tRadarText;
    TextureAtlas.AtlasRegion tA_BombText;
    TextureAtlas.AtlasRegion tMineText;
    TextureAtlas.AtlasRegion tLanguage_zh_cn;
    TextureAtlas.AtlasRegion tLanguage_zh_tw;
    TextureAtlas.AtlasRegion tLanguage_ja;
    TextureAtlas.AtlasRegion[] tOnlineDown;
    TextureAtlas.AtlasRegion tA_BombPopup;
    TextureAtlas.AtlasRegion tAirDefPopup;
    TextureAtlas.AtlasRegion tBlack_back;
    TextureAtlas.AtlasRegion[] tBombing;
    TextureAtlas.AtlasRegion tMove;
    TextureAtlas.AtlasRegion tArea;
    TextureAtlas.AtlasRegion[] textureJALNOZA;
    TextureAtlas.AtlasRegion tRedBand;

    TextureAtlas.AtlasRegion[] textureClassic;
    TextureAtlas.AtlasRegion textureSettingsBuy;
    TextureAtlas.AtlasRegion[] textureQuery;
    TextureAtlas.AtlasRegion[] textureAdvanced;
    TextureAtlas.AtlasRegion[] textureNewGameBtn;
    TextureAtlas.AtlasRegion[] textureTurnButton;
    TextureAtlas.AtlasRegion[] textureP1vsP2Btn;
    TextureAtlas.AtlasRegion[] textureBack;
    TextureAtlas.AtlasRegion[] texturePlayButton;
    TextureAtlas.AtlasRegion[] textureSettings;
    TextureAtlas.AtlasRegion textureCellfalse;
    TextureAtlas.AtlasRegion[] textureAutoBtn;
    TextureAtlas.AtlasRegion[] textureNextBtn;

    TextureAtlas.AtlasRegion textureStartMenuFon;

    TextureAtlas.AtlasRegion[] textureEasy;
    TextureAtlas.AtlasRegion[] textureNormal;
    TextureAtlas.AtlasRegion[] textureHard;
    TextureAtlas.AtlasRegion[] textureScan;
    TextureAtlas.AtlasRegion[] textureShowMe;
    /**
     * textureReset[] and texturePlayBuy[] use the C-style array syntax, which is the same type as
     * AtlasRegion[]. Both come from the button atlas.
     */
    TextureAtlas.AtlasRegion textureReset[];
    TextureAtlas.AtlasRegion texturePlayBuy[];
    TextureAtlas.AtlasRegion[] textureAtlasMimo;
    TextureAtlas.AtlasRegion[] textureAtlasRaketa;
    TextureAtlas.AtlasRegion[] textureAtlas_I;
    TextureAtlas.AtlasRegion[] textureAtlasMineExpl;
    TextureAtlas.AtlasRegion[] texture_AtlasScore;
    TextureAtlas.AtlasRegion textureAnchor;
    TextureAtlas.AtlasRegion[] textureAtlasBoom;
    TextureAtlas.AtlasRegion[] textureAtlasCifr;
    TextureAtlas.AtlasRegion textureKrestik;
    TextureAtlas.AtlasRegion textureI_win;
    TextureAtlas.AtlasRegion[] textureAtlas_Smoke;
    TextureAtlas.AtlasRegion textureAtlasPoint[];
    /**
     * Set from PATH only under RU, and from PATH_BASE otherwise, just like textureTurnButton and
     * textureAtlasPoint.
     */
    TextureAtlas.AtlasRegion tABCD;

    // --------------------- Sounds

    public void disposeSound() {
        // Each field is null-checked, so calling this before loadCompletedSound skips every unset
        // field. It disposes the objects directly and leaves the fields and the manager's entries
        // in place.
        if (gulls != null) gulls.dispose();
        if (ocean != null) ocean.dispose();
        if (gudoc != null) gudoc.dispose();
        if (sButton_0 != null) sButton_0.dispose();
        if (sMimo != null) sMimo.dispose();
        if (sRanen != null) sRanen.dispose();
        if (sPlaneGo != null) sPlaneGo.dispose();
        if (sUbit != null) sUbit.dispose();
        if (sAirDefense != null) sAirDefense.dispose();
        if (sPlaneCrash != null) sPlaneCrash.dispose();
        if (sMineExplosion != null) sMineExplosion.dispose();
        if (sClickPlane != null) sClickPlane.dispose();
        if (sRocket != null) sRocket.dispose();
        if (sBombing_1 != null) sBombing_1.dispose();
        if (sBombing_2 != null) sBombing_2.dispose();
        if (sBombing_3 != null) sBombing_3.dispose();
        if (sBombing_4 != null) sBombing_4.dispose();
        if (sBombing_5 != null) sBombing_5.dispose();
        if (sRoaring != null) sRoaring.dispose();
        if (sReminder != null) sReminder.dispose();
        if (sBomberGo != null) sBomberGo.dispose();
        if (sBonusBuy != null) sBonusBuy.dispose();
        if (sRing != null) sRing.dispose();
        if (sLose != null) sLose.dispose();
        if (sWin != null) sWin.dispose();
        // sRadar is static, so disposing it here affects every Resources instance that reads it.
        if (sRadar != null) sRadar.dispose();
    }
}

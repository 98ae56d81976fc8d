/*
 * Picks the game's display language when a Language object is built, and publishes five localized
 * interface messages through public static fields. When Data.language is not -1 it is read as an
 * index into the eleven locales, and the choice is also passed to the ActionResolver through
 * setLanguage. Otherwise the locale is guessed from the defaltLanguage string by substring
 * matching, and the resolver is not called. A second switch then copies the matching texts into
 * the static fields. Until a Language is built the locale is EN and every message is empty, and
 * building another one overwrites all of them.
 */
package com.jalnoza.battleship2;

/**
 * Everything the constructor decides is written to static fields, so the results are reached
 * through the class rather than through the instance.
 */
public final class Language {
    /**
     * Shared, mutable locale that every constructor call reassigns, so the most recently built
     * Language decides what all readers see.
     */
    public static Language.Locale language = Language.Locale.EN;
    /**
     * These five messages start empty and are filled only by the constructor's final switch, so
     * reading them before any Language exists yields empty text.
     */
    public static String MODE_ERROR = "";
    public static String INTERNET_CONNECTION = "";
    public static String STR_WAIT = "";
    public static String HAS_INVITED = "";
    public static String YOUR_NICKNAME = "";
    /**
     * Per-locale texts, one field per message and locale, with the suffix naming the matching
     * Locale constant.
     */
    private final String MODE_ERROR_EN = "Error! Game modes incompatibility.";
    private final String MODE_ERROR_RU = "Ошибка! Несоответствие режимов игры.";
    private final String MODE_ERROR_DE = "Fehler! Die Spielmodi gleichen einander nicht an.";
    private final String MODE_ERROR_IT = "Errore! Disaccordo dei regimi del gioco.";
    private final String MODE_ERROR_FR = "Erreur! Une décalage des régimes de jeu.";
    private final String MODE_ERROR_ES = "¡Error! Modos de juego incompatibles.";
    private final String MODE_ERROR_PT = "Erro! Desconformidade dos regimes de jogo.";
    private final String MODE_ERROR_JA = "エラー発生！ゲーム開始できません。";
    private final String MODE_ERROR_KO = "오류! 게임 연결에 실패하였습니다.";
    private final String MODE_ERROR_ZH_TW = "出錯,遊戲與藍牙不兼容";
    private final String MODE_ERROR_ZH_CN = "出错,游戏与蓝牙不兼容";
    private final String INTERNET_CONNECTION_EN = "You don't have connection to the Internet.";
    private final String INTERNET_CONNECTION_RU = "У Вас нет подключения к интернету";
    private final String INTERNET_CONNECTION_DE = "Ihr habt keinen Internetanschluss.";
    private final String INTERNET_CONNECTION_IT = "Non c’e connessione Internet.";
    private final String INTERNET_CONNECTION_FR = "Vous n’avez pas de connexion à l’Internet";
    private final String INTERNET_CONNECTION_ES = "No hay conexión al internet";
    private final String INTERNET_CONNECTION_PT = "Não há ligações com Internet.";
    private final String INTERNET_CONNECTION_JA = "インターネットの接続されてません。";
    private final String INTERNET_CONNECTION_KO = "인터넷이 연결되지 않았습니다.";
    private final String INTERNET_CONNECTION_ZH_TW = "沒有可用網絡";
    private final String INTERNET_CONNECTION_ZH_CN = "没有可用网络";
    private final String STR_WAIT_EN = "Please, wait...";
    private final String STR_WAIT_RU = "Пожалуйста, ждите...";
    private final String STR_WAIT_DE = "Bitte wartet...";
    private final String STR_WAIT_IT = "Aspetti per favore...";
    private final String STR_WAIT_FR = "Attendez, s’il vous plaît...";
    private final String STR_WAIT_ES = "Espera, por favor...";
    private final String STR_WAIT_PT = "Por favor, aguarde...";
    private final String STR_WAIT_JA = "少々お待ちください。";
    private final String STR_WAIT_KO = "잠시만 기다려주세요.";
    private final String STR_WAIT_ZH_TW = "請稍等";
    private final String STR_WAIT_ZH_CN = "请稍等";
    private final String HAS_INVITED_EN = "is inviting you to the game.";
    private final String HAS_INVITED_RU = "пригласил Вас сыграть в игру.";
    private final String HAS_INVITED_DE = "lädt Euch zum Spiel ein.";
    private final String HAS_INVITED_IT = "la invita nel gioco.";
    private final String HAS_INVITED_FR = "vous invite au jeu.";
    private final String HAS_INVITED_ES = "te invita a jugar.";
    private final String HAS_INVITED_PT = "convida-lhe para o jogo.";
    private final String HAS_INVITED_JA = "があなたをゲームに招待してます。";
    private final String HAS_INVITED_KO = "게임에 당신을 초대합니다.";
    private final String HAS_INVITED_ZH_TW = "邀請你加入遊戲";
    private final String HAS_INVITED_ZH_CN = "邀请你加入游戏";
    private final String YOUR_NICKNAME_EN = "Your nickname:";
    private final String YOUR_NICKNAME_RU = "Ваш никнейм:";
    private final String YOUR_NICKNAME_DE = "Name:";
    private final String YOUR_NICKNAME_IT = "nome:";
    private final String YOUR_NICKNAME_FR = "nom:";
    private final String YOUR_NICKNAME_ES = "Nombre:";
    private final String YOUR_NICKNAME_PT = "nome:";
    private final String YOUR_NICKNAME_JA = "名称：";
    private final String YOUR_NICKNAME_KO = "이름:";
    private final String YOUR_NICKNAME_ZH_TW = "姓名：";
    private final String YOUR_NICKNAME_ZH_CN = "姓名：";

    /**
     * defaltLanguage is used only when Data.language is -1; that branch calls indexOf on it
     * directly, so a null value there throws NullPointerException.
     */
    public Language(ActionResolver ar, String defaltLanguage) {
        // -1 marks that no language has been saved. The case numbers 0 to 10 equal the ordinals of
        // the Locale constants in declaration order, so a stored index lines up with the enum.
        if (Data.language != -1) {
            switch(Data.language) {
                case 0:
                    language = Language.Locale.EN;
                    // Only English passes a country code here. The other single-region languages
                    // pass an empty country, and Chinese passes TW or CN to tell its two variants
                    // apart.
                    ar.setLanguage("en", "US");
                    break;
                case 1:
                    language = Language.Locale.RU;
                    ar.setLanguage("ru", "");
                    break;
                case 2:
                    language = Language.Locale.DE;
                    ar.setLanguage("de", "");
                    break;
                case 3:
                    language = Language.Locale.IT;
                    ar.setLanguage("it", "");
                    break;
                case 4:
                    language = Language.Locale.FR;
                    ar.setLanguage("fr", "");
                    break;
                case 5:
                    language = Language.Locale.ES;
                    ar.setLanguage("es", "");
                    break;
                case 6:
                    language = Language.Locale.PT;
                    ar.setLanguage("pt", "");
                    break;
                case 7:
                    language = Language.Locale.JA;
                    ar.setLanguage("ja", "");
                    break;
                case 8:
                    language = Language.Locale.KO;
                    ar.setLanguage("ko", "");
                    break;
                case 9:
                    language = Language.Locale.ZH_TW;
                    ar.setLanguage("zh", "TW");
                    break;
                case 10:
                    language = Language.Locale.ZH_CN;
                    ar.setLanguage("zh", "CN");
                    break;
                // Any stored value outside 0 to 10 other than -1, for example 42, falls back to
                // English, but with an empty country rather than US.
                default:
                    language = Language.Locale.EN;
                    ar.setLanguage("en", "");
            }
        } else {
            // Detection is a chain of case-sensitive substring tests run in the order RU, DE, IT,
            // FR, ES, PT, JA, KO, ZH, and the first hit wins. For example de_CH gives DE, while
            // en_US matches nothing and ends at EN. Each test accepts either a lowercase language
            // code or an uppercase country code, so a string holding only IT also gives Italian.
            if (defaltLanguage.indexOf("ru") == -1 && defaltLanguage.indexOf("RU") == -1) {
                if (defaltLanguage.indexOf("de") == -1 && defaltLanguage.indexOf("DE") == -1) {
                    if (defaltLanguage.indexOf("it") == -1 && defaltLanguage.indexOf("IT") == -1) {
                        if (defaltLanguage.indexOf("fr") == -1 && defaltLanguage.indexOf("FR") == -1) {
                            if (defaltLanguage.indexOf("es") == -1 && defaltLanguage.indexOf("ES") == -1) {
                                // BR is accepted alongside pt and PT, so pt_BR and a bare BR both
                                // resolve to Portuguese.
                                if (defaltLanguage.indexOf("pt") == -1 && defaltLanguage.indexOf("PT") == -1 && defaltLanguage.indexOf("BR") == -1) {
                                    // Japanese and Korean also match on the country codes JP and
                                    // KR rather than on an uppercase form of the language code.
                                    if (defaltLanguage.indexOf("ja") == -1 && defaltLanguage.indexOf("JP") == -1) {
                                        if (defaltLanguage.indexOf("ko") == -1 && defaltLanguage.indexOf("KR") == -1) {
                                            // TW is checked only after zh is found, so zh_TW gives
                                            // ZH_TW, while zh_HK or a plain zh becomes ZH_CN. A
                                            // string with TW but no zh never reaches this test.
                                            if (defaltLanguage.indexOf("zh") != -1) {
                                                if (defaltLanguage.indexOf("TW") != -1) {
                                                    language = Language.Locale.ZH_TW;
                                                } else {
                                                    language = Language.Locale.ZH_CN;
                                                }
                                            } else {
                                                // Reached only when every earlier test failed, for
                                                // example with en_US. The resolver's language is not
                                                // set on this path or on any other detection path.
                                                language = Language.Locale.EN;
                                            }
                                        } else {
                                            language = Language.Locale.KO;
                                        }
                                    } else {
                                        language = Language.Locale.JA;
                                    }
                                } else {
                                    language = Language.Locale.PT;
                                }
                            } else {
                                language = Language.Locale.ES;
                            }
                        } else {
                            language = Language.Locale.FR;
                        }
                    } else {
                        language = Language.Locale.IT;
                    }
                } else {
                    language = Language.Locale.DE;
                }
            } else {
                language = Language.Locale.RU;
            }
        }

        // Every path above assigns language, so exactly one case runs and all five messages are
        // replaced together, never left partly from an earlier locale.
        switch(language) {
            case EN:
                MODE_ERROR = "Error! Game modes incompatibility.";
                INTERNET_CONNECTION = "You don't have connection to the Internet.";
                STR_WAIT = "Please, wait...";
                HAS_INVITED = "is inviting you to the game.";
                YOUR_NICKNAME = "Your nickname:";
                break;
            case RU:
                MODE_ERROR = "Ошибка! Несоответствие режимов игры.";
                INTERNET_CONNECTION = "У Вас нет подключения к интернету";
                STR_WAIT = "Пожалуйста, ждите...";
                HAS_INVITED = "пригласил Вас сыграть в игру.";
                YOUR_NICKNAME = "Ваш никнейм:";
                break;
            case DE:
                MODE_ERROR = "Fehler! Die Spielmodi gleichen einander nicht an.";
                INTERNET_CONNECTION = "Ihr habt keinen Internetanschluss.";
                STR_WAIT = "Bitte wartet...";
                HAS_INVITED = "lädt Euch zum Spiel ein.";
                YOUR_NICKNAME = "Name:";
                break;
            case IT:
                MODE_ERROR = "Errore! Disaccordo dei regimi del gioco.";
                INTERNET_CONNECTION = "Non c’e connessione Internet.";
                STR_WAIT = "Aspetti per favore...";
                HAS_INVITED = "la invita nel gioco.";
                YOUR_NICKNAME = "nome:";
                break;
            case FR:
                MODE_ERROR = "Erreur! Une décalage des régimes de jeu.";
                INTERNET_CONNECTION = "Vous n’avez pas de connexion à l’Internet";
                STR_WAIT = "Attendez, s’il vous plaît...";
                HAS_INVITED = "vous invite au jeu.";
                YOUR_NICKNAME = "nom:";
                break;
            case ES:
                MODE_ERROR = "¡Error! Modos de juego incompatibles.";
                INTERNET_CONNECTION = "No hay conexión al internet";
                STR_WAIT = "Espera, por favor...";
                HAS_INVITED = "te invita a jugar.";
                YOUR_NICKNAME = "Nombre:";
                break;
            case PT:
                MODE_ERROR = "Erro! Desconformidade dos regimes de jogo.";
                INTERNET_CONNECTION = "Não há ligações com Internet.";
                STR_WAIT = "Por favor, aguarde...";
                HAS_INVITED = "convida-lhe para o jogo.";
                YOUR_NICKNAME = "nome:";
                break;
            case JA:
                MODE_ERROR = "エラー発生！ゲーム開始できません。";
                INTERNET_CONNECTION = "インターネットの接続されてません。";
                STR_WAIT = "少々お待ちください。";
                HAS_INVITED = "があなたをゲームに招待してます。";
                YOUR_NICKNAME = "名称：";
                break;
            case KO:
                MODE_ERROR = "오류! 게임 연결에 실패하였습니다.";
                INTERNET_CONNECTION = "인터넷이 연결되지 않았습니다.";
                STR_WAIT = "잠시만 기다려주세요.";
                HAS_INVITED = "게임에 당신을 초대합니다.";
                YOUR_NICKNAME = "이름:";
                break;
            case ZH_TW:
                MODE_ERROR = "出錯,遊戲與藍牙不兼容";
                INTERNET_CONNECTION = "沒有可用網絡";
                STR_WAIT = "請稍等";
                HAS_INVITED = "邀請你加入遊戲";
                YOUR_NICKNAME = "姓名：";
                break;
            case ZH_CN:
                MODE_ERROR = "出错,游戏与蓝牙不兼容";
                INTERNET_CONNECTION = "没有可用网络";
                STR_WAIT = "请稍等";
                HAS_INVITED = "邀请你加入游戏";
                YOUR_NICKNAME = "姓名：";
                break;
            default:
                MODE_ERROR = "Error! Game modes incompatibility.";
                INTERNET_CONNECTION = "You don't have connection to the Internet.";
                STR_WAIT = "Please, wait...";
                HAS_INVITED = "is inviting you to the game.";
                YOUR_NICKNAME = "Your nickname:";
        }

    }

    /**
     * The eleven supported locales. A new constant needs a numeric case in the constructor's first
     * switch, matching its ordinal, and a case in the second switch; otherwise it gets the default
     * English texts.
     */
    public static enum Locale {
        EN,
        RU,
        DE,
        IT,
        FR,
        ES,
        PT,
        JA,
        KO,
        ZH_TW,
        ZH_CN;

        private Locale() {
        }
    }
}

package com.jalnoza.battleship2;

/**
 * Request codes passed to googleMessage, plus achievement IDs. The codes are switch labels there,
 * so each must stay unique.
 */
public final class GoogleData {
	
	
    //requestCode
    public static final int RC_SIGNED = 1; //подп. на получении акка
    public static final int RC_START = 2; //начало онлайн игры 
    public static final int RC_GAME = 3; //комм. с соперником
    public static final int RC_LEAVE = 4; //противник нажал Выход
    public static final int RC_NAME = 5; //ему приходит имя противника
    public static final int RC_INVITATION = 6; //этот пацан принимает приглашение от друга
    /**
     * FinalScene_P2 has no branch for this code, so it is ignored there.
     */
    public static final int RC_VARIANT = 7;
    public static final int RC_LEFT_ROOM = 8; //выход из комнаты при Good заnкончании игры

	//AchievementsIDs
	//icons
	public static final String ACHIEVEMENT_SEAMAN = "YOUR_ACHIEVEMENT_SEAMAN_ID"; //матрос
	public static final String ACHIEVEMENT_BOATSWAIN = "YOUR_ACHIEVEMENT_BOATSWAIN_ID"; //боцман
	public static final String ACHIEVEMENT_SKIPPER = "YOUR_ACHIEVEMENT_SKIPPER_ID"; //шкипер
	public static final String ACHIEVEMENT_LIEUTENANT = "YOUR_ACHIEVEMENT_LIEUTENANT_ID"; //лейтенат
	public static final String ACHIEVEMENT_CAPTAIN = "YOUR_ACHIEVEMENT_CAPTAIN_ID"; //капитан
	public static final String ACHIEVEMENT_ADMIRAL = "YOUR_ACHIEVEMENT_ADMIRAL_ID"; //адмирал


}

package com.brivavan.engine.script;

/**
 * The script commands, indexed by command id as ScInterPreter.runScript switches on them: the
 * name of each, and how many string and int arguments follow it in a script file. A count of -1
 * means the count itself follows in the file as an int. Ids the interpreter does not run are
 * "Unused" and take no arguments.
 */
public interface ScCmdList {

	/**
	 * The three arrays run in parallel. A new command needs an entry at the same index in each.
	 * Existing ids must keep their places, since script files store them.
	 */
	public static final String[] host = {
		"DefConst", "JME", "JMB", "JMS", "Calc", // 0-4
		"SetNpcPos", "MoveChr", "SetNpcDir", "SetCharLoc", "ShowBoxMsg", // 5-9
		"Unused", "ShowStory", "Unused", "Pause", "Goto", // 10-14
		"ShowList", "Unused", "ShowChoice", "Unused", "Scan", // 15-19
		"PutMission", "FinishMission", "SetGameState", "LoadEnemy", "LoadEvent", // 20-24
		"Unused", "MoveFocus", "LoadMap", "SetNpcStatus", "Unused", // 25-29
		"Random", "AddTeam", "RemoveTeam", "SaveGame", "LoadGame", // 30-34
		"ShowInfo", "NextNotify", "EnterShop", "PlayAnim", "SetMapSpriteVisible", // 35-39
		"PlaySound", "StopSound", "SetNpcVisible", "FocusNpc", "SetNpcEmo", // 40-44
		"PressKey", "WalkNPC", "DropMission", "SwitchHero", "SetMultiMode", // 45-49
		"SetWeather", "Trailer", "End", "SetNpcAI", "GameFinish", // 50-54
		"Revive", "GameOver", "AddBullet", "BlackScreen", "PlayUIAnim", // 55-59
		"DefInt", "Push", "Pop", "Return", "GetAttr", // 60-64
		"GetHeroAttr", "InMethod", "DelConst", "Shock", "Splash", // 65-69
		"ShutDownMap", "ExtendCmd", "SetSceneSize", "JMNE", "StopUIAnim", // 70-74
		"SetCameraLoc", "JMNS", "JMNB", "LoadMonitorScript", "LockHero", // 75-79
		"NpcPlayAction" // 80
	};

	/**
	 * For example, ShowChoice (17) takes three strings and no int. Calc (4) and ShowList (15) read
	 * their string count from the file.
	 */
	public static final int[] strVarSum = {
		1, 1, 1, 1, -1, // 0-4
		0, 0, 0, 0, 1, // 5-9
		0, -1, 0, 0, 0, // 10-14
		-1, 0, 3, 0, 0, // 15-19
		0, 0, 0, 0, 1, // 20-24
		0, 0, 1, 0, 0, // 25-29
		1, 0, 0, 0, 0, // 30-34
		1, 0, 0, 1, 0, // 35-39
		1, 0, 0, 0, 0, // 40-44
		0, 0, 0, 0, 0, // 45-49
		0, 1, 0, 0, 0, // 50-54
		0, 0, 1, 0, 2, // 55-59
		1, 1, 1, 0, 0, // 60-64
		1, 0, 1, 0, 2, // 65-69
		0, -1, 0, 1, 1, // 70-74
		0, 1, 1, 1, 0, // 75-79
		0 // 80
	};

	/**
	 * EnterShop (37) and ExtendCmd (71) read their int count from the file; AddBullet (57) takes
	 * 11 ints.
	 */
	public static final int[] intVarSum = {
		1, 2, 2, 2, 0, // 0-4
		3, 1, 2, 2, 2, // 5-9
		0, 0, 0, 1, 1, // 10-14
		0, 0, 0, 0, 0, // 15-19
		1, 1, 1, 3, 8, // 20-24
		0, 2, 2, 2, 0, // 25-29
		2, 1, 1, 0, 1, // 30-34
		1, 0, -1, 6, 3, // 35-39
		1, 0, 2, 1, 2, // 40-44
		1, 3, 1, 1, 1, // 45-49
		3, 0, 0, 2, 0, // 50-54
		0, 0, 11, 1, 5, // 55-59
		1, 0, 0, 0, 0, // 60-64
		1, 0, 0, 2, 1, // 65-69
		1, -1, 4, 2, 0, // 70-74
		2, 2, 2, 0, 1, // 75-79
		3 // 80
	};
}

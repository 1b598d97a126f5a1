public class inGame {
	public static int levelNb;
	//bit 2: the boss is reached; bit 0x80: the boss warning is on
	public static int gameStatus;
	public static int currLevelData[];

	/**
	 * A row per level: 0 the level number, 1 its length, 2 its boss, 9 the boss side (1 top,
	 * 2 bottom, 3 left, 4 right); 3 to 8 are unused. Level 255 is survival, 512 starts with
	 * three nukes.
	 */
	public static final int levelData[][] = { { 1, 600, 0, 0, 0, 0, 0, 0, 0, 1 },
			{ 2, 600, 1, 0, 0, 0, 0, 0, 0, 2 }, { 3, 600, 2, 0, 0, 0, 0, 0, 0, 3 },
			{ 4, 600, 3, 0, 0, 0, 0, 0, 0, 4 }, { 255, 1200, 0, 0, 0, 0, 0, 0, 0, 1 },
			{ 512, 600, 1, 0, 0, 0, 0, 0, 0, 2 } };

	/**
	 * Starts the given level, or level 1 when the table has no such level.
	 */
	static void startLevel(int level) {
		currLevelData = levelData[0];
		for (int i = 0; i < levelData.length; i++) {
			if (levelData[i][0] == level)
				currLevelData = levelData[i];
		}
		levelNb = currLevelData[0];
		Landscape.distanceLevel = currLevelData[1];
		Landscape.landscapePos = 0;
		Boss.levelBoss = currLevelData[2];
		gameStatus = 0;
		//Board loads the map itself from level 512
		if (levelNb < 512)
			Board.imgMap = gameTopLevel.getImage("/maplvl" + levelNb + ".png");
		Board.initNewGame();
		Board.initLevel(levelNb);
		soundGame.playMusic(14);
	}
}

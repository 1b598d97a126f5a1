public class Enemy {
	public static final int MAX_ENEMIES = 16;

	//true for each enemy slot in play
	public static boolean inPlay[] = new boolean[MAX_ENEMIES];

	/**
	 * Returns the index of the first enemy in play, -1 when there is none.
	 */
	static int getFirstEnemy() {
		for (int i = 0; i < MAX_ENEMIES; i++) {
			if (inPlay[i])
				return i;
		}
		return -1;
	}
}

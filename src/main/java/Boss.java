public class Boss {
	public static int levelBoss;

	/**
	 * A row per boss; column 3 is the offset of its first warning text after id 195, column 4
	 * its number of lines.
	 */
	public static final int bossDataArray[][] = { { 0, 0, 0, 0, 2 }, { 0, 0, 0, 2, 1 },
			{ 0, 0, 0, 3, 2 }, { 0, 0, 0, 5, 3 } };
}

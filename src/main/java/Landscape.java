public class Landscape {
	//how far the level has scrolled
	public static int landscapePos;
	//length of the level, never 0
	public static int distanceLevel = 1;
}

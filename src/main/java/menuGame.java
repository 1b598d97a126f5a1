import javax.microedition.lcdui.Font;

public class menuGame {
	//frame count that the HUD blinks by
	public static int menuSelectionCounter;

	public static Font bigFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
}

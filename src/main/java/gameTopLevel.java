/*
 * Starts the game and serves its resources. startApp reads the Level attribute, builds the canvas
 * for that level and starts its frame thread. destroyApp stops and joins that thread before
 * closing the level. getImage returns null when an image can't be read. getUtfText parses
 * /texts.txt into the table on its first call only.
 */
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet; the descriptor attribute Level picks the level, 1 when it is absent.
 */
public class gameTopLevel extends MIDlet {
	public static gameTopLevel topLevel;

	//texts by id, read once from /texts.txt, one "id=text" a line
	static Hashtable texts;

	protected void startApp() {
		topLevel = this;
		String level = getAppProperty("Level");
		MOBCanvas canvas = new MOBCanvas(level == null ? 1 : Integer.parseInt(level.trim()));
		Display.getDisplay(this).setCurrent(canvas);
		canvas.start();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		MOBCanvas.stop();
		Board.closeLevel();
	}

	static Image getImage(String name) {
		try {
			return Image.createImage(name);
		} catch (IOException e) {
			return null;
		}
	}

	String getUtfText(int id) {
		if (texts == null) {
			texts = new Hashtable();
			try {
				InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream(
						"/texts.txt"), "UTF-8");
				StringBuffer line = new StringBuffer();
				int c;
				do {
					c = in.read();
					// End of stream also ends a line, so a last line without a newline is kept;
					// '\r' is dropped, so CRLF lines parse the same.
					if (c == '\n' || c == -1) {
						String text = line.toString();
						int separator = text.indexOf('=');
						if (separator > 0)
							texts.put(new Integer(Integer.parseInt(text.substring(0, separator))),
									text.substring(separator + 1));
						line.setLength(0);
					} else if (c != '\r')
						line.append((char) c);
				} while (c != -1);
				in.close();
			} catch (IOException e) {
			}
		}
		// An id with no line gives null.
		return (String) texts.get(new Integer(id));
	}
}

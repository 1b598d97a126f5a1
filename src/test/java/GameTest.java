/*
 * Tests the level start, the HUD bars, the gauges and the warnings against a 240x320 device. All
 * tests share the game's static state and run in name order. Most of them call inGame.startLevel
 * first to reset that state. They read pixels back through rgb, run and any.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Runs the MIDlet in MicroEmulator's headless device; the first test stops its frame loop, and
 * the others drive MOBCanvas.frame themselves into an image they read back.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
	//colours of the placeholder art
	static final int WHITE = 0xFFFFFF, TANK = 0x00FF00, COVER = 0x808080, LASER = 0xFFFF00,
			LASER_USED = 0xFF00FF, NUKE = 0xFF8000, ARROW = 0x00FFFF, DANGER_BACK = 0x800080,
			DANGER = 0x008080, RED = 0xFF0000;
	static Image image;
	static Graphics g;

	@BeforeClass
	public static void startMidlet() throws Exception {
		// The system class loader lets this class and the MIDlet share the same static fields.
		org.microemu.app.Headless.main(new String[] { "--appclassloader", "system",
				"--resizableDevice", "240", "320", "gameTopLevel" });
		// Waits at most 100 × 50 ms for the thread's fifth frame, so j01 finds the level already
		// running.
		for (int i = 0; i < 100 && menuGame.menuSelectionCounter < 5; i++)
			Thread.sleep(50);
		// This image is separate from MOBCanvas.screen, so its pixels change only when a test
		// calls frames.
		image = Image.createImage(240, 320);
		g = image.getGraphics();
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++)
			MOBCanvas.frame(50, g);
	}

	static int rgb(Image from, int x, int y) {
		int pixel[] = new int[1];
		from.getRGB(pixel, 0, 1, x, y, 1, 1);
		// Masking off alpha lets colours be compared as plain RGB.
		return pixel[0] & 0xFFFFFF;
	}

	static int rgb(int x, int y) {
		return rgb(image, x, y);
	}

	//width of the run of one colour from x
	static int run(int x, int y, int colour) {
		int n = 0;
		// Stops at the right edge, x = 240.
		while (x + n < 240 && rgb(x + n, y) == colour)
			n++;
		return n;
	}

	static boolean any(int x, int y, int w, int h, int colour) {
		for (int i = x; i < x + w; i++)
			for (int j = y; j < y + h; j++)
				if (rgb(i, j) == colour)
					return true;
		return false;
	}

	@Test
	public void j01StartRunsLevelUntilLeft() throws Exception {
		MOBCanvas canvas = (MOBCanvas) Display.getDisplay(gameTopLevel.topLevel).getCurrent();
		int position = Landscape.landscapePos;
		// During these 300 ms the thread advances landscapePos; destroyApp then joins it.
		Thread.sleep(300);
		gameTopLevel.topLevel.destroyApp(true);
		assertTrue(Landscape.landscapePos > position);
		assertEquals(240, canvas.getWidth());
		assertEquals(320, canvas.getHeight());
		assertEquals(1, inGame.levelNb);
		assertFalse(MOBCanvas.thread.isAlive());
		assertNull(Board.imgMap);
		//score, lives and nuke over the play field
		assertEquals(WHITE, rgb(MOBCanvas.screen, 10, 12));
		assertEquals(TANK, rgb(MOBCanvas.screen, 105, 7));
		assertEquals(NUKE, rgb(MOBCanvas.screen, 2, 32));
		// The middle of the play field is cleared to black.
		assertEquals(0, rgb(MOBCanvas.screen, 120, 150));
	}

	@Test
	public void j02HudImagesAndTextsFromResources() {
		Image score = Board.imgScoreFont;
		assertEquals(81, score.getWidth());
		assertEquals(11, score.getHeight());
		assertNotNull(Board.imgDanger);
		Board.imgDanger = null;
		// Only ids 40 to 50 load the danger image, so 39 and 51 leave it null.
		Board.init(39);
		Board.init(51);
		assertNull(Board.imgDanger);
		Board.init(50);
		assertEquals(DANGER, rgb(Board.imgDanger, 0, 0));
		assertEquals("NO NUKES", gameTopLevel.topLevel.getUtfText(97));
		assertNull(gameTopLevel.topLevel.getUtfText(96));
	}

	@Test
	public void j03NewGameNukes() {
		inGame.startLevel(1);
		assertEquals(1, Board.nukeNb);
		assertEquals(0, Board.score);
		assertEquals(0, Board.laser);
		inGame.startLevel(512);
		assertEquals(3, Board.nukeNb);
		// Only level 512 itself gives three nukes; 1024 gives one.
		inGame.levelNb = 1024;
		Board.initNewGame();
		assertEquals(1, Board.nukeNb);
	}

	@Test
	public void j04LevelStart() {
		Board.survivalTime = 5000;
		inGame.startLevel(1);
		assertEquals(2, Board.liveNb);
		// A normal level keeps survivalTime, while level 255 resets it to 0 and starts with no
		// lives.
		assertEquals(5000, Board.survivalTime);
		assertEquals(0x0000FF, rgb(Board.imgMap, 0, 0));
		inGame.startLevel(255);
		assertEquals(0, Board.liveNb);
		assertEquals(0, Board.survivalTime);
		inGame.startLevel(512);
		assertEquals(0x000080, rgb(Board.imgMap, 0, 0));
		//a new level keeps a partly charged gauge and empties a draining one
		Board.laser = 40;
		Board.initLevel(1);
		assertEquals(40, Board.laser);
		Board.laser = 100;
		Board.laserused = 8;
		inGame.startLevel(1);
		assertEquals(0, Board.laser);
		assertEquals(0, Board.laserused);
		g.setColor(255, 0, 0);
		g.fillRect(0, 0, 240, 320);
		// One frame repaints all of the red-filled image: both bars and the play field. The map's
		// blue shows at (51,296) in the bottom bar.
		frames(1);
		assertEquals(0, rgb(0, 0));
		assertEquals(0, rgb(0, 319));
		assertEquals(0x0000FF, rgb(51, 296));
	}

	@Test
	public void j05Score() {
		inGame.startLevel(1);
		// Pairs of score and width of the white run: 0 gives 9 px, 405 gives 25, 99999999 gives
		// 64.
		int widths[][] = { { 0, 9 }, { 405, 25 }, { 99999999, 64 } };
		for (int i = 0; i < widths.length; i++) {
			Board.score = widths[i][0];
			// The HUD persists between frames, so the score area is redrawn only when this flag is
			// set.
			Board.drawStatus |= Board.REDRAW_LEFT_UP;
			frames(1);
			assertEquals(widths[i][1], run(10, 12, WHITE));
		}
	}

	@Test
	public void j06SurvivalTimer() {
		inGame.startLevel(255);
		//"0:05" then "2:05"
		int times[][] = { { 5000, 30 }, { 125000, 29 } };
		for (int i = 0; i < times.length; i++) {
			// Starting 50 ms short, one frame lands exactly on 5000, shown as "0:05".
			Board.survivalTime = times[i][0] - 50;
			frames(1);
			assertEquals(times[i][0], Board.survivalTime);
			assertEquals(times[i][1], run(10, 12, WHITE));
		}
		// In survival the lives icon's spot shows the cover colour.
		assertEquals(COVER, rgb(105, 7));
	}

	@Test
	public void j07Lives() {
		inGame.startLevel(1);
		frames(1);
		assertEquals(TANK, rgb(105, 7));
		assertEquals(8, run(124, 12, WHITE));
		// Negative lives still draw, one pixel wider than for 2 lives.
		Board.liveNb = -1;
		Board.drawStatus |= Board.REDRAW_ALL_UP;
		frames(1);
		assertEquals(9, run(124, 12, WHITE));
	}

	@Test
	public void j08MegaLaserDrain() {
		inGame.startLevel(1);
		assertEquals(14, soundGame.soundBeingPlayedId);
		Board.laser = 50;
		Board.drawStatus |= Board.REDRAW_RIGHT_UP;
		frames(1);
		// A charge of 50 draws 30 px, so a full gauge is 60 px wide.
		assertEquals(30, run(174, 10, LASER));
		Board.laser = 100;
		frames(1);
		// A full charge starts the drain at 1 and replaces music 14 with sound 9.
		assertEquals(1, Board.laserused);
		assertEquals(9, soundGame.soundBeingPlayedId);
		//without an enemy every other frame
		frames(10);
		// 1 + 10 / 2 = 6.
		assertEquals(6, Board.laserused);
		// With an enemy in play, the gauge drains one step every frame and loses 1 px per 4 steps.
		Enemy.inPlay[3] = true;
		boolean blinked[] = new boolean[2];
		while (Board.laserused < 50) {
			frames(1);
			int colour = rgb(174, 10);
			assertEquals(60 - Board.laserused / 4, run(174, 10, colour));
			// The blink phase is the parity of counter / 4; LASER_USED is drawn only in the odd
			// phase.
			blinked[menuGame.menuSelectionCounter / 4 & 1] = colour == LASER_USED;
		}
		assertEquals(9, soundGame.soundBeingPlayedId);
		assertFalse(blinked[0]);
		assertTrue(blinked[1]);
		frames(1);
		// Past 50, music 14 returns.
		assertEquals(14, soundGame.soundBeingPlayedId);
		assertEquals(51, Board.laserused);
		// 51 + 188 = 239; the next frame empties the gauge and resets both counters to 0.
		frames(188);
		assertEquals(239, Board.laserused);
		frames(1);
		Enemy.inPlay[3] = false;
		assertEquals(0, Board.laserused);
		assertEquals(0, Board.laser);
	}

	@Test
	public void j09MapArrow() {
		inGame.startLevel(1);
		Landscape.landscapePos = 299;
		frames(1);
		// The arrow moves right as the level scrolls: x 96 at position 300, x 98 at 321.
		assertEquals(ARROW, rgb(96, 297));
		Landscape.landscapePos = 320;
		frames(1);
		assertEquals(ARROW, rgb(98, 297));
		assertEquals(0x0000FF, rgb(96, 297));
		Landscape.landscapePos = 599;
		// The first frame takes 599 to 600, and the second finds the level's end and sets bit 2.
		frames(2);
		assertTrue((inGame.gameStatus & 2) != 0);
		Landscape.distanceLevel = 6000;
		frames(1);
		assertEquals(ARROW, rgb(136, 297));
	}

	@Test
	public void j10NoNuke() {
		inGame.startLevel(512);
		frames(1);
		assertEquals(NUKE, rgb(2, 32));
		assertEquals(NUKE, rgb(28, 32));
		assertEquals(0, rgb(41, 32));
		Board.noNuke();
		int shown = 0;
		for (int i = 1; i <= 75; i++) {
			frames(1);
			boolean red = any(4, 32, 60, 40, RED);
			if (red)
				shown++;
			//frame 11 is the first of 59..50
			assertEquals(i >= 11 && i <= 20, i <= 20 && red);
		}
		// Red also shows in 20 frames after frame 20.
		assertEquals(30, shown);
	}

	@Test
	public void j11DangerSign() {
		inGame.startLevel(1);
		boolean left = true;
		for (int side = 0; side < 2; side++) {
			Board.addDanger(left);
			int x = left ? 0 : 216, shown = 0;
			for (int i = 0; i < 25; i++) {
				frames(1);
				if (rgb(x, 270) == DANGER)
					shown++;
			}
			// The sign shows at x 0 or 216 in 11 of the 25 frames.
			assertEquals(11, shown);
			left = false;
		}
	}

	@Test
	public void j12BossWarning() {
		//top, bottom, left and right: a corner of the back, and a point of text
		int places[][] = { { 100, 32, 120, 150 }, { 100, 248, 120, 150 }, { 8, 140, 140, 150 },
				{ 192, 140, 96, 150 } };
		for (int level = 1; level <= 4; level++) {
			inGame.startLevel(level);
			Landscape.landscapePos = 299;
			// This frame moves to 300 with no warning; the next raises bit 0x80 and plays sound 3.
			frames(1);
			assertEquals(0, inGame.gameStatus & 0x80);
			frames(1);
			assertTrue((inGame.gameStatus & 0x80) != 0);
			assertEquals(3, soundGame.soundBeingPlayedId);
			int place[] = places[level - 1];
			assertEquals(DANGER_BACK, rgb(place[0], place[1]));
			assertTrue(any(place[2] - 40, place[3] - 30, 80, 60, WHITE));
			// Stopping here makes the later -1 show that the warning did not restart its sound.
			soundGame.stop();
			Landscape.landscapePos = 339;
			frames(1);
			assertEquals(-1, soundGame.soundBeingPlayedId);
			assertEquals(DANGER, rgb(place[0] + 8, place[1] + 10));
			Landscape.landscapePos = 549;
			frames(1);
			// With bit 0x80 cleared at position 550, the warning does not come back.
			inGame.gameStatus = 0;
			frames(1);
			assertEquals(0, inGame.gameStatus & 0x80);
		}
	}

	@Test
	public void j13Config() {
		// The headless 240x320 device selects the high-resolution profile.
		assertTrue(Config.IS_HIGHRES);
		assertFalse(Config.IS_MIDRES || Config.IS_LOWRES);
		assertEquals(Config.DEVICE_WIDTH, MOBCanvas.screen.getWidth());
		assertEquals(Config.DEVICE_HEIGHT, MOBCanvas.screen.getHeight());
	}

	@Test
	public void j14CloseLevel() {
		inGame.startLevel(2);
		// closeLevel drops the map, and a new startLevel loads it again.
		Board.closeLevel();
		assertNull(Board.imgMap);
		inGame.startLevel(2);
		assertNotNull(Board.imgMap);
	}
}

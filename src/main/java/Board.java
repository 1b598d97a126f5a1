/*
 * Keeps the game's status bar: the top strip with lives, score or a survival clock and the
 * mega-laser gauge, and the bottom strip with a level map and a progress arrow. It also draws
 * overlays for nuke icons, a no-nuke notice, side danger flashes and a boss warning. All state is
 * static and shared with the game classes that read or set score, lives, nukes and laser. init
 * loads images by id, initNewGame and initLevel reset counters, and update advances the laser
 * drain and sets redraw bits in drawStatus. draw repaints only the flagged strip parts, then draws
 * the overlays on every call, and closeLevel drops the map image.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Board {
	/**
	 * Top-left corner of the first score or clock glyph.
	 */
	public static final int SCORE_POS_X = 10;
	public static final int SCORE_POS_Y = 9;
	public static final int SCORE_FONT_HEIGHT = 11;

	public static final int LIFE_POS_X = 105;
	public static final int LIFE_POS_Y = 7;
	/**
	 * Gap in pixels between the life icon and the life count digit.
	 */
	public static final int LIFE_DELTA_X = 3;

	public static final int LIFECOVER_POS_X = 102;
	public static final int LIFECOVER_POS_Y = 5;

	/**
	 * Vertical position and drawn height of the laser gauge and of the blinking used-meter laid
	 * over it.
	 */
	public static final int MEGALASER_POS_Y = 7;
	public static final int MEGALASER_HEIGHT = 16;
	public static final int MEGALASERUSED_POS_Y = 7;
	public static final int MEGALASERUSED_HEIGHT = 16;

	/**
	 * Right margin: the gauge's left edge is CANVAS_WIDTH minus the laser image width minus this
	 * value.
	 */
	public static final int DELTAX_MEGALASER = 6;

	/**
	 * The map starts at x 51; the arrow starts at x 56 and can travel the map width minus 19
	 * pixels.
	 */
	public static final int MAP_POS_X = 51;
	public static final int MAP_DELTA_Y = 6;
	public static final int ARROW_POS_X=56;
	public static final int MAP_WIDTH_SUBTRACT=19;
	public static final int ARROW_DELTA_Y =7;

	public static final int NUKE_POS_X = 2;
	public static final int NUKE_DELTA_Y = 2;

	public static final int NONUKE_POS_X = 4;
	public static final int NONUKE_DELTA_Y = 2;
	public static final int NONUKE_SYMBOL_DELTA_X = 4;

	/**
	 * noNuke sets the countdown to this; draw shows the notice only while the tens of the
	 * countdown are odd, e.g. 59 to 50 and 39 to 30.
	 */
	public static final int NONUKE_DISPLAY_DURATION = 70; //cycles

	/**
	 * Gap between the boss warning panel and the top bar; draw also uses it as the gap above the
	 * bottom bar.
	 */
	public static final int DANGER_TOP_DELTA_Y = 2;
	public static final int DANGER_BOTTOM_DELTA_Y = -2;
	/**
	 * Case 4 puts the panel's left edge at CANVAS_WIDTH - 8 minus half the panel image width.
	 */
	public static final int DANGER_RIGHT_DELTA_X = -8;

	/**
	 * Left-edge x of the boss warning panel in case 3.
	 */
	public static final int DANGER_LEFT_POS_X = 8;

	/**
	 * Width of the top bar's left part, the area cleared and recopied from imgHUD when only
	 * REDRAW_LEFT_UP is set.
	 */
	public static final int BOARD_LEFT_PART_WIDTH = 82;

	//x offset and width of each glyph in the score font: digits 0-9, then ':'
	public static final byte scorefontsize[] = { 0, 9, 9, 4, 13, 8, 21, 8, 29, 9, 38,
			7, 45, 8, 53, 7, 60, 8, 68, 8, 76, 5 };
	public static final int BOARD_BOTTOM_PART_HEIGHT = 30;

	/**
	 * Lives shown next to the tank icon; a negative value is shown as 0.
	 */
	public static int liveNb;
	public static int score = 0;
	/**
	 * Number of nuke icons drawn below the top bar.
	 */
	public static int nukeNb;
	/**
	 * Laser charge in percent; the gauge is the laser image cut to width*laser/100, and update
	 * only starts draining at exactly 100.
	 */
	public static int laser;
	/**
	 * Drain counter: 0 while charging, then raised by update; every LASER_USED_DIVIDER steps take
	 * one pixel off the gauge until it is empty, when laser and this both return to 0.
	 */
	public static int laserused;

	/**
	 * Survival clock in milliseconds; drawTime shows it as minutes and seconds on level 255.
	 */
	public static int survivalTime;

	//laserused steps per pixel of the laser gauge
	public static final int LASER_USED_DIVIDER = 4;

	/**
	 * Images filled one at a time by init; draw needs all of them set, plus imgMap.
	 */
	public static Image imgHUD;
	public static Image imgHUDlife;
	public static Image imgHUDcover;
	public static Image imgHUDlaser;
	public static Image imgHUDlaserused;
	public static Image imgHUDbottom;
	public static Image imgHUDarrow;
	public static Image imgMap;
	public static Image imgNukeIcon;
	public static Image imgScoreFont;
	public static Image imgDangerBack;
	public static Image imgDanger;

	/**
	 * Update calls left for the no-nuke notice; counted down by update.
	 */
	public static int noNukeFrame;

	/**
	 * Set once the boss warning sound is played so it plays only once per level; initLevel clears
	 * it.
	 */
	public static boolean dangerPlayed;
	/**
	 * Draw calls left for the side danger flash started by addDanger, counted down in draw itself.
	 */
	public static int displayDangerNb;
	public static boolean dangerOnLeft;

	/**
	 * Bitmask of strip parts draw must repaint; draw clears each bit once that part is painted.
	 * REDRAW_ALL_UP covers the left and right parts, and REDRAW_ALL_BOTTOM covers REDRAW_MAP.
	 */
	public static int drawStatus;
	public static final int REDRAW_ALL_UP = 1 << 0;
	public static final int REDRAW_LEFT_UP = 1 << 1;
	public static final int REDRAW_RIGHT_UP = 1 << 2;

	public static final int REDRAW_ALL_BOTTOM = 1 << 3;
	public static final int REDRAW_MAP = 1 << 4;

	/**
	 * Loads the single image matching imageId, 40 to 50, so image loading can be spread over
	 * several calls; any other id loads nothing.
	 */
	static void init(int imageId) {
		switch (imageId) {
		case 40:
			imgHUD = gameTopLevel.getImage("/statusbar.png");
			break;
		case 41:
			imgHUDbottom = gameTopLevel.getImage("/statusbarbottom.png");
			break;
		case 42:
			imgHUDcover = gameTopLevel.getImage("/statuscovers.png");
			break;
		case 43:
			imgHUDarrow = gameTopLevel.getImage("/mappointer.png");
			break;
		case 44:
			imgHUDlife = gameTopLevel.getImage("/tankicon.png");
			break;
		case 45:
			imgHUDlaser = gameTopLevel.getImage("/megalaser.png");
			break;
		case 46:
			imgHUDlaserused = gameTopLevel.getImage("/megameter.png");
			break;
		case 47:
			imgNukeIcon = gameTopLevel.getImage("/nukeicon.png");
			break;
		case 48:
			imgScoreFont = gameTopLevel.getImage("/scorefont.png");
			break;
		case 49:
			imgDangerBack = gameTopLevel.getImage("/dangerback.png");
			break;
		case 50:
			imgDanger = gameTopLevel.getImage("/danger.png");
			break;
		default:
			break;
		}
	}

	/**
	 * Three nukes for levels 512 to 1023, one otherwise; score and the whole laser state start
	 * from zero.
	 */
	static void initNewGame() {
		if (inGame.levelNb < 512)
			nukeNb = 1;
		else if (inGame.levelNb < 1024)
			nukeNb = 3;
		else
			nukeNb = 1;
		score = 0;
		laserused = 0;
		laser = 0;
	}

	/**
	 * imgMap is loaded here only when levelNb is 512 or more. Lives come from inGame.levelNb: two
	 * below 255, otherwise none, and the survival clock restarts.
	 */
	static void initLevel(int levelNb) {
		if (levelNb >= 512)
			imgMap = gameTopLevel.getImage("/maplvl512.png");
		if (inGame.levelNb < 255) {
			liveNb = 2;
		} else {
			liveNb = 0;
			survivalTime = 0;
		}
		noNukeFrame = 0;
		dangerPlayed = false;
		displayDangerNb = 0;
		// A drain in progress is cancelled, but a partial charge with no drain carries into the
		// next level.
		if (laserused != 0) {
			laserused = 0;
			laser = 0;
		}
		// Forces both strips to be fully repainted on the next draw.
		drawStatus = REDRAW_ALL_UP | REDRAW_ALL_BOTTOM;
	}

	static void closeLevel() {
		imgMap = null;
	}

	/**
	 * Draws score in decimal from its highest nonzero digit, starting at 10^7, so up to eight
	 * digits; each glyph is cut from imgScoreFont at its table offset and x advances by its width.
	 * For 407 the divider drops to 100 and glyphs 4 (offset 29, width 9), 0 (0, 9) and 7 (53, 7)
	 * are drawn at x 10, 19 and 28.
	 */
	static void drawScore(Graphics g) {
		int number = score;
		int divider = 10000000;
		int xPos;
		xPos = SCORE_POS_X;
		// Skips leading zeros but stops at 1, so a score of 0 still prints one 0.
		while (number / divider == 0 && divider != 1)
			divider /= 10;
		while (divider != 0) {
			int digit = number / divider;
			g.drawRegion(imgScoreFont, scorefontsize[digit << 1], 0,
					scorefontsize[1 + (digit << 1)], SCORE_FONT_HEIGHT, Sprite.TRANS_NONE, xPos, SCORE_POS_Y, Graphics.TOP | Graphics.LEFT);
			xPos += scorefontsize[1 + (digit << 1)];
			// Removing the printed digit leaves the remainder for the next, smaller divider.
			number -= digit * divider;
			divider /= 10;
		}
	}

	/**
	 * Draws survivalTime as minutes, a colon and two-digit seconds. For 125000 ms: 125 seconds,
	 * minutes 2 with the leading zero skipped, seconds 5, giving 2:05.
	 */
	static void drawTime(Graphics g) {
		int divider;
		int xPos;

		int survivalTimeInSeconds = survivalTime / 1000;
		int number = survivalTimeInSeconds / 60;
		survivalTimeInSeconds -= 60 * number;
		divider = 10;
		xPos = SCORE_POS_X;
		while (number / divider == 0 && divider != 1)
			divider /= 10;
		while (divider != 0) {
			int digit = number / divider;
			g.drawRegion(imgScoreFont, scorefontsize[digit << 1], 0,
					scorefontsize[1 + (digit << 1)], SCORE_FONT_HEIGHT, Sprite.TRANS_NONE, xPos, SCORE_POS_Y, Graphics.TOP | Graphics.LEFT);
			xPos += scorefontsize[1 + (digit << 1)];
			number -= digit * divider;
			divider /= 10;
		}

		number = survivalTimeInSeconds;
		//the ':' glyph
		g.drawRegion(imgScoreFont, scorefontsize[10 << 1], 0,
				scorefontsize[1 + (10 << 1)], SCORE_FONT_HEIGHT, Sprite.TRANS_NONE, xPos, SCORE_POS_Y, Graphics.TOP | Graphics.LEFT);
		xPos += scorefontsize[1 + (10 << 1)];
		// Seconds skip no leading zero, so 5 prints as 05.
		divider = 10;
		while (divider != 0) {
			int digit = number / divider;
			g.drawRegion(imgScoreFont, scorefontsize[digit << 1], 0,
					scorefontsize[1 + (digit << 1)], SCORE_FONT_HEIGHT, Sprite.TRANS_NONE, xPos, SCORE_POS_Y, Graphics.TOP | Graphics.LEFT);
			xPos += scorefontsize[1 + (digit << 1)];
			number -= digit * divider;
			divider /= 10;
		}
	}

	/**
	 * Restarts the no-nuke notice for NONUKE_DISPLAY_DURATION update calls.
	 */
	static void noNuke() {
		noNukeFrame = NONUKE_DISPLAY_DURATION;
	}

	/**
	 * Advances HUD state once per call and flags what draw must repaint; it compares against the
	 * previousMapArrowX that draw left behind.
	 */
	static void update() {
		if (laser == 100) {

			// First drain step: stop music 14 and play sound 9, then move laserused off 0 so this
			// runs once per discharge.
			if (laserused == 0) {
				soundGame.stopMusic(14);
				soundGame.playSound(9);
				laserused++;
			} else {
				// At step 50, music 14 is restarted unless it is already the sound being played.
				if (laserused == 50
						&& soundGame.soundBeingPlayedId != 14) {
					soundGame.playMusic(14);
				}
				//drains every frame while enemies are present, every other frame otherwise
				if (Enemy.getFirstEnemy() != -1) {
					laserused++;
				} else if ((menuGame.menuSelectionCounter & 1) != 0)
					laserused++;
			}
			// The gauge shrinks while draining, so its part is repainted on every drain step.
			drawStatus |= REDRAW_RIGHT_UP;
			// The drain ends when the removed width equals the whole image: with a 60-pixel image,
			// at laserused 240.
			if (laserused / LASER_USED_DIVIDER == imgHUDlaser.getWidth()) {
				laserused = 0;
				laser = 0;
			}
		}
		// Level 255 shows the running clock, so the left part is repainted on every call.
		if (inGame.levelNb == 255) {
			drawStatus |= REDRAW_LEFT_UP;
		}
		// Uses the same arrow formula as draw; the map is flagged only when the arrow would land
		// right of where it was last drawn. distanceLevel must not be zero here.
		if (previousMapArrowX < ARROW_POS_X + (Landscape.landscapePos
				* (imgMap.getWidth() - MAP_WIDTH_SUBTRACT)) / Landscape.distanceLevel) {
			drawStatus |= REDRAW_MAP;
		}

		if (noNukeFrame > 0)
			noNukeFrame--;
	}

	/**
	 * Flashes the danger icon in the chosen bottom corner for 20 draw calls.
	 */
	static void addDanger(boolean isLeft) {
		displayDangerNb = 20;
		dangerOnLeft = isLeft;
	}

	/**
	 * Arrow x last drawn, set by draw and compared by update.
	 */
	static int previousMapArrowX;


	/**
	 * Repaints flagged parts in a fixed order: full top, left part, right part, full bottom, map.
	 * Each part is cleared to black, its content drawn, then the matching piece of the frame image
	 * laid over it. Nuke icons, the no-nuke notice, the danger flash and the boss warning are not
	 * tracked by drawStatus and are drawn on every call over what is already on screen.
	 */
	static void draw(Graphics g) {
		if ((drawStatus & REDRAW_ALL_UP) != 0) {
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, MOBCanvas.CANVAS_WIDTH, imgHUD.getHeight());

			// Below level 255 the tank icon and life count show; otherwise imgHUDcover hides that
			// area.
			if (inGame.levelNb < 255) {
				g.drawImage(imgHUDlife, LIFE_POS_X, LIFE_POS_Y, Graphics.TOP | Graphics.LEFT);

				if (liveNb >= 0) {
					// The count glyph is centred vertically on the tank icon.
					g.drawRegion(imgScoreFont, scorefontsize[liveNb << 1], 0,
							scorefontsize[1 + (liveNb << 1)], SCORE_FONT_HEIGHT, Sprite.TRANS_NONE,
							LIFE_POS_X + imgHUDlife.getWidth() + LIFE_DELTA_X,
							LIFE_POS_Y + (imgHUDlife.getHeight()-imgScoreFont.getHeight())/2,
							Graphics.TOP | Graphics.LEFT);
				} else {
					g.drawRegion(imgScoreFont, scorefontsize[0], 0,
							scorefontsize[1], SCORE_FONT_HEIGHT, Sprite.TRANS_NONE, LIFE_POS_X
									+ imgHUDlife.getWidth() + LIFE_DELTA_X,
									LIFE_POS_Y
									+ (imgHUDlife.getHeight() - imgScoreFont
											.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
				}
				drawScore(g);
			} else {
				g.drawImage(imgHUDcover, LIFECOVER_POS_X, LIFECOVER_POS_Y,
						Graphics.TOP | Graphics.LEFT);
				// Level 255 shows the clock; higher levels show the score.
				if (inGame.levelNb==255) drawTime(g);
				else drawScore(g);
			}

			// Gauge width is image width*laser/100 minus laserused/4: with a 60-pixel image, laser
			// 50 gives 30 pixels; while draining, laser is 100, so the width is 60 - laserused/4.
			g.drawRegion(
					imgHUDlaser,
					0,
					0,
					imgHUDlaser.getWidth() * laser / 100 - laserused
							/ LASER_USED_DIVIDER,
							MEGALASER_HEIGHT, Sprite.TRANS_NONE, MOBCanvas.CANVAS_WIDTH
							- imgHUDlaser.getWidth() - DELTAX_MEGALASER,
							MEGALASER_POS_Y, Graphics.TOP | Graphics.LEFT);
			// The used-meter shows only during a drain and blinks, on for four counts of
			// menuSelectionCounter and off for four.
			if (laserused != 0
					&& (menuGame.menuSelectionCounter / 4 & 1) != 0) {
				g.drawRegion(
						imgHUDlaserused,
						0,
						0,
						imgHUDlaserused.getWidth() - laserused
								/ LASER_USED_DIVIDER, MEGALASERUSED_HEIGHT, Sprite.TRANS_NONE,
								MOBCanvas.CANVAS_WIDTH - imgHUDlaser.getWidth()
								- DELTAX_MEGALASER, MEGALASERUSED_POS_Y, Graphics.TOP | Graphics.LEFT);
			}

			// The frame is drawn last so it sits over the digits and gauge.
			g.drawImage(imgHUD, 0, 0, Graphics.TOP | Graphics.LEFT);
			// A full top repaint also covers the left and right parts, so their bits are cleared
			// too.
			drawStatus &= ~(REDRAW_ALL_UP | REDRAW_LEFT_UP | REDRAW_RIGHT_UP);
		}

		if ((drawStatus & REDRAW_LEFT_UP) != 0) {
			g.setColor(0, 0, 0);
			// Clears and redraws only the left part, then copies the same slice of imgHUD back
			// over it.
			g.fillRect(0, 0, BOARD_LEFT_PART_WIDTH, imgHUD.getHeight());
			if (inGame.levelNb == 255) drawTime(g);
			else drawScore(g);
			g.drawRegion(imgHUD, 0, 0, BOARD_LEFT_PART_WIDTH, imgHUD
					.getHeight(), Sprite.TRANS_NONE, 0, 0, Graphics.TOP | Graphics.LEFT);
			drawStatus &= ~REDRAW_LEFT_UP;
		}

		if ((drawStatus & REDRAW_RIGHT_UP) != 0) {
			g.setColor(0, 0, 0);
			// Clears the gauge column from the gauge's left edge across the laser image width.
			g.fillRect(MOBCanvas.CANVAS_WIDTH - imgHUDlaser.getWidth()
					- DELTAX_MEGALASER, 0, imgHUDlaser.getWidth(),
					imgHUD.getHeight());

			g.drawRegion(
					imgHUDlaser,
					0,
					0,
					imgHUDlaser.getWidth() * laser / 100 - laserused
							/ LASER_USED_DIVIDER,
							MEGALASER_HEIGHT, Sprite.TRANS_NONE, MOBCanvas.CANVAS_WIDTH
							- imgHUDlaser.getWidth() - DELTAX_MEGALASER,
							MEGALASER_POS_Y, Graphics.TOP | Graphics.LEFT);
			if (laserused != 0
					&& (menuGame.menuSelectionCounter / 4 & 1) != 0) {
				g
				.drawRegion(
						imgHUDlaserused,
						0,
						0,
						imgHUDlaserused.getWidth() - laserused
						/ LASER_USED_DIVIDER, MEGALASERUSED_HEIGHT,
						Sprite.TRANS_NONE, MOBCanvas.CANVAS_WIDTH - imgHUDlaserused.getWidth() -
						DELTAX_MEGALASER, MEGALASERUSED_POS_Y, Graphics.TOP | Graphics.LEFT);
			}

			// Puts back the frame slice covering the gauge column, at the same x on screen as in
			// the image.
			g.drawRegion(
					imgHUD,
					MOBCanvas.CANVAS_WIDTH - imgHUDlaser.getWidth()
					- DELTAX_MEGALASER,
					0,
					imgHUDlaser.getWidth(),
					imgHUD.getHeight(),
					Sprite.TRANS_NONE,
					MOBCanvas.CANVAS_WIDTH - imgHUDlaser.getWidth()
					- DELTAX_MEGALASER,
					0, Graphics.TOP | Graphics.LEFT);
			drawStatus &= ~REDRAW_RIGHT_UP;
		}
		if ((drawStatus & REDRAW_ALL_BOTTOM) != 0) {
			g.setColor(0, 0, 0);
			// Full bottom repaint: clear the strip, draw the map, arrow and frame; REDRAW_MAP is
			// cleared as done.
			g.fillRect(0, MOBCanvas.CANVAS_HEIGHT
					- imgHUDbottom.getHeight(), MOBCanvas.CANVAS_WIDTH,
					imgHUDbottom.getHeight());
			g.drawImage(imgMap, MAP_POS_X, MOBCanvas.CANVAS_HEIGHT
					- imgHUDbottom.getHeight() + MAP_DELTA_Y, Graphics.TOP | Graphics.LEFT);
			if (inGame.levelNb < 255) {
				// When bit value 2 of gameStatus is set, the arrow is pinned at the map's end;
				// otherwise it moves in proportion to landscapePos/distanceLevel. With map width
				// 100, distanceLevel 4000 and landscapePos 2000: 56 + 2000*81/4000 = 96.
				// Multiplying before dividing keeps the fraction.
				if ((inGame.gameStatus & 2) == 0) {
					previousMapArrowX = ARROW_POS_X
							+ (Landscape.landscapePos * (imgMap.getWidth() - MAP_WIDTH_SUBTRACT))
							/ Landscape.distanceLevel;

				} else
					previousMapArrowX = ARROW_POS_X + imgMap.getWidth()
					- MAP_WIDTH_SUBTRACT;
				g.drawImage(imgHUDarrow, previousMapArrowX
						, MOBCanvas.CANVAS_HEIGHT - imgHUDbottom.getHeight() + ARROW_DELTA_Y,
						Graphics.TOP | Graphics.LEFT);
			}
			g.drawImage(imgHUDbottom, 0, MOBCanvas.CANVAS_HEIGHT
					- imgHUDbottom.getHeight(), Graphics.TOP | Graphics.LEFT);
			drawStatus &= ~(REDRAW_ALL_BOTTOM | REDRAW_MAP);
		}

		if ((drawStatus & REDRAW_MAP) != 0) {
			g.setColor(0, 0, 0);
			// A map-only repaint clears just the map column of the bottom strip.
			g.fillRect(MAP_POS_X, MOBCanvas.CANVAS_HEIGHT
					- imgHUDbottom.getHeight(), imgMap.getWidth() 
					, imgHUDbottom.getHeight());
			g.drawImage(imgMap, MAP_POS_X, MOBCanvas.CANVAS_HEIGHT
					- imgHUDbottom.getHeight() + MAP_DELTA_Y, Graphics.TOP | Graphics.LEFT);
			if (inGame.levelNb < 255) {
				if ((inGame.gameStatus & 2) == 0) {
					previousMapArrowX = ARROW_POS_X
							+ (Landscape.landscapePos
							* (imgMap.getWidth() - MAP_WIDTH_SUBTRACT))
							/ Landscape.distanceLevel;
				} else
					previousMapArrowX = ARROW_POS_X + imgMap.getWidth()
							- MAP_WIDTH_SUBTRACT;
				g.drawImage(imgHUDarrow, previousMapArrowX, MOBCanvas.CANVAS_HEIGHT
						- imgHUDbottom.getHeight() + ARROW_DELTA_Y, Graphics.TOP | Graphics.LEFT);
			}

			// Recopies only the bottom frame's slice over the map column.
			g.drawRegion(imgHUDbottom, MAP_POS_X, 0,
					imgMap.getWidth(), imgHUDbottom.getHeight(), Sprite.TRANS_NONE,
					MAP_POS_X, MOBCanvas.CANVAS_HEIGHT
					- imgHUDbottom.getHeight()
					, Graphics.TOP | Graphics.LEFT);
			drawStatus &= ~REDRAW_MAP;
		}

		int posX = NUKE_POS_X;
		int posY = imgHUD.getHeight() + NUKE_DELTA_Y;
		// Nuke icons in a row under the top bar, spaced by icon width plus 1.
		for (int i = 0; i < nukeNb; i++) {
			g.drawImage(imgNukeIcon, posX + i
					* (imgNukeIcon.getWidth() + 1), posY, Graphics.TOP | Graphics.LEFT);
		}
		if (noNukeFrame > 0) {
			int textWidth;
			// Two text lines are drawn with a black shadow one pixel down-right, then in red.
			if ((noNukeFrame / 10 & 1) != 0) {
				g.setFont(menuGame.bigFont);
				g.setColor(0, 0, 0);
				g.drawString(gameTopLevel.topLevel.getUtfText(97),
						NONUKE_POS_X + 1, imgHUD.getHeight() + NONUKE_DELTA_Y + 1,
						Graphics.TOP | Graphics.LEFT);
				g.drawString(gameTopLevel.topLevel.getUtfText(98),
						NONUKE_POS_X + 1, imgHUD.getHeight() + NONUKE_DELTA_Y + 1
						+ menuGame.bigFont.getHeight(), Graphics.TOP | Graphics.LEFT);

				g.setColor(255, 0, 0);
				g.drawString(gameTopLevel.topLevel.getUtfText(97),
						NONUKE_POS_X, imgHUD.getHeight() + NONUKE_DELTA_Y, Graphics.TOP | Graphics.LEFT);

				g.drawString(gameTopLevel.topLevel.getUtfText(98),
						NONUKE_POS_X, imgHUD.getHeight() + NONUKE_DELTA_Y
						+ menuGame.bigFont.getHeight(), Graphics.TOP | Graphics.LEFT);
				textWidth = menuGame.bigFont.stringWidth(gameTopLevel.topLevel
						.getUtfText(97));
				int textWidth2=menuGame.bigFont.stringWidth(gameTopLevel.topLevel.getUtfText(98));
				// The nuke icon goes right of the wider line, bottom-aligned with the second line.
				textWidth=textWidth<textWidth2?textWidth2:textWidth;

				g.drawImage(imgNukeIcon, NONUKE_POS_X + textWidth
						+ NONUKE_SYMBOL_DELTA_X, imgHUD.getHeight() + NONUKE_DELTA_Y
						+ menuGame.bigFont.getHeight() * 2 - imgNukeIcon.getHeight(),
						Graphics.TOP | Graphics.LEFT);
			}
		}

		if (displayDangerNb > 0) {
			// Visible while bit value 4 of the counter is clear: of counts 20 to 1, only 19-16,
			// 11-8 and 3-1 show.
			if ((displayDangerNb & 4) == 0) {
				if (dangerOnLeft) {
					g.drawImage(imgDanger, 0,
							MOBCanvas.CANVAS_HEIGHT - imgHUDbottom.getHeight()
							- imgDanger.getHeight(), Graphics.TOP | Graphics.LEFT);

				} else {
					g
					.drawImage(
							imgDanger,
							MOBCanvas.CANVAS_WIDTH - imgDanger.getWidth(),
							MOBCanvas.CANVAS_HEIGHT - imgHUDbottom.getHeight()
							- imgDanger.getHeight(),
							Graphics.TOP | Graphics.LEFT);
				}
			}
			displayDangerNb--;
		}

		//display warning of the boss ahead
		if ( (inGame.gameStatus&2) == 0
				&& (Landscape.distanceLevel-Landscape.landscapePos<300)
				//stop once the boss has been reached
				&& (Landscape.distanceLevel-Landscape.landscapePos>50)
		){
			// Runs while bit value 2 of gameStatus is clear and 51 to 299 units of distance
			// remain; sets bit 0x80 of gameStatus on every such call.
			int backPosX;
			int backPosY;

			inGame.gameStatus |= 0x80;

			// The panel image holds two halves side by side, and a panel is one half; by default
			// it is centred horizontally under the top bar.
			backPosX = (MOBCanvas.CANVAS_WIDTH - imgDangerBack.getWidth()/2) / 2;
			backPosY = imgHUD.getHeight() + DANGER_TOP_DELTA_Y;
			//boss location of the current level
			switch (inGame.currLevelData[9]) {
			// Case 1 draws the left half under the top bar, case 2 the left half flipped
			// vertically above the bottom bar, case 3 the right half mirrored at the left edge,
			// and case 4 the right half at the right edge. Other values draw no panel but keep the
			// default spot for the triangle and text.
			case 1:
				g.drawRegion(imgDangerBack, 0, 0, imgDangerBack
						.getWidth() / 2, imgDangerBack.getHeight(), Sprite.TRANS_NONE, backPosX,
						backPosY, Graphics.TOP | Graphics.LEFT);
				break;

			case 2:
				backPosY = MOBCanvas.CANVAS_HEIGHT - imgHUDbottom.getHeight() - DANGER_TOP_DELTA_Y - imgDangerBack.getHeight();
				g.drawRegion(imgDangerBack, 0, 0, imgDangerBack
						.getWidth() >> 1, imgDangerBack.getHeight(), Sprite.TRANS_MIRROR_ROT180, backPosX,
						backPosY,
						Graphics.TOP | Graphics.LEFT);
				break;

			case 3:
				backPosX = DANGER_LEFT_POS_X;
				backPosY = (MOBCanvas.CANVAS_HEIGHT - imgDangerBack.getHeight()) / 2;
				g.drawRegion(imgDangerBack, imgDangerBack.getWidth() / 2, 0, imgDangerBack
						.getWidth() >> 1, imgDangerBack.getHeight(), Sprite.TRANS_MIRROR, backPosX,
						backPosY,
						Graphics.TOP | Graphics.LEFT);
				break;
			case 4:
				backPosX = MOBCanvas.CANVAS_WIDTH + DANGER_RIGHT_DELTA_X
				- imgDangerBack.getWidth()/2;
				backPosY = (MOBCanvas.CANVAS_HEIGHT - imgDangerBack.getHeight()) / 2;
				g.drawRegion(imgDangerBack, imgDangerBack.getWidth() / 2, 0, imgDangerBack
						.getWidth() / 2, imgDangerBack.getHeight(), Sprite.TRANS_NONE, backPosX,
						backPosY,
						Graphics.TOP | Graphics.LEFT);
				break;
			}

			// Plays once per level because initLevel resets dangerPlayed.
			if (!dangerPlayed) {
				soundGame.playSound(3);
				dangerPlayed = true;

			}

			//make the triangle blink
			if ( (Landscape.landscapePos/20&1)!=0)
				g.drawImage(imgDanger, backPosX
						+ (imgDangerBack.getWidth()/2 - imgDanger.getWidth()) / 2,
						backPosY
						+ (imgDangerBack.getHeight() - imgDanger.getHeight()) / 2,
						Graphics.TOP | Graphics.LEFT);

			g.setFont(menuGame.bigFont);
			String text;
			// Line count comes from column 4 of the boss's row, and text ids from 195 plus column
			// 3. The block is centred vertically with 4 pixels between lines: 2 lines in a
			// 16-pixel font on a 320-pixel screen start at y 140.
			int lineNb=Boss.bossDataArray[Boss.levelBoss][4];
			int textPosY = (MOBCanvas.CANVAS_HEIGHT - (lineNb*(menuGame.bigFont.getHeight()+4))) / 2;
			int maxwidth=0;
			int textPosX = backPosX;
			switch (inGame.currLevelData[9]) {
			case 1:
			case 2:
				// All lines start at one x, the smallest (width - line width)/2, so the widest
				// line is centred and the others align under its left edge.
				textPosX = MOBCanvas.CANVAS_WIDTH / 2;
				for (int i = 0; i < lineNb; i++) {
					text = gameTopLevel.topLevel.getUtfText(195
							+Boss.bossDataArray [Boss.levelBoss] [3] + i );
					if ( (MOBCanvas.CANVAS_WIDTH - menuGame.bigFont.stringWidth(text)) / 2 < textPosX)
						textPosX=(MOBCanvas.CANVAS_WIDTH - menuGame.bigFont.stringWidth(text)) / 2;
				}
				break;
				//text to the right of the warning
			case 3:
				for (int i = 0; i < lineNb; i++) {
					text = gameTopLevel.topLevel.getUtfText(195
							+Boss.bossDataArray [Boss.levelBoss] [3] + i );
					if (menuGame.bigFont.stringWidth(text) > maxwidth)
						maxwidth=menuGame.bigFont.stringWidth(text);
				}

				// Centres the widest line in the space between the panel's right edge and the
				// screen's right edge.
				textPosX = backPosX + imgDangerBack.getWidth()/2 + (MOBCanvas.CANVAS_WIDTH
						- (backPosX + imgDangerBack.getWidth()/2)
						- maxwidth)/2;
				break;
				//text to the left of the warning
			case 4:
				for (int i = 0; i < lineNb; i++) {
					text = gameTopLevel.topLevel.getUtfText(195
							+Boss.bossDataArray [Boss.levelBoss] [3]
							+ i );
					if (menuGame.bigFont.stringWidth(text) > maxwidth)
						maxwidth=menuGame.bigFont.stringWidth(text);
				}
				// Centres the widest line between the screen's left edge and the panel.
				textPosX = (backPosX - maxwidth) / 2;
				break;
			// Other values leave the text at backPosX.
			default:
				break;
			}

			// Each line is drawn in black one pixel down-right, then in white, with font height
			// plus 4 between lines.
			for (int i = 0; i < lineNb; i++) {
				text = gameTopLevel.topLevel.getUtfText(195
						+Boss.bossDataArray [Boss.levelBoss] [3] + i );
				g.setColor(0,0,0);
				g.drawString(text, textPosX+1, textPosY+1, Graphics.TOP | Graphics.LEFT);
				g.setColor(255, 255, 255);
				g.drawString(text, textPosX, textPosY, Graphics.TOP | Graphics.LEFT);
				textPosY += menuGame.bigFont.getHeight() + 4;
			}
		}
	}
}

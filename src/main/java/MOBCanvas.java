import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game canvas; its thread runs the level a frame at a time and draws it offscreen, where
 * the HUD bars stay between frames.
 */
public class MOBCanvas extends Canvas implements Runnable {
	public static final int CANVAS_WIDTH = Config.DEVICE_WIDTH;
	public static final int CANVAS_HEIGHT = Config.DEVICE_HEIGHT;

	public static final int FRAME_TIME = 50; //ms

	static Image screen = Image.createImage(CANVAS_WIDTH, CANVAS_HEIGHT);
	static volatile boolean running;
	static Thread thread;

	MOBCanvas(int levelNb) {
		setFullScreenMode(true);
		for (int i = 40; i <= 50; i++)
			Board.init(i);
		inGame.startLevel(levelNb);
	}

	void start() {
		running = true;
		thread = new Thread(this);
		thread.start();
	}

	static void stop() {
		running = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
	}

	public void run() {
		long last = System.currentTimeMillis();
		while (running) {
			long now = System.currentTimeMillis();
			frame((int) (now - last), screen.getGraphics());
			last = now;
			repaint();
			try {
				Thread.sleep(FRAME_TIME);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Moves the level one step and draws it: the play field between the bars is cleared, then
	 * the HUD drawn over it.
	 */
	static void frame(int elapsedTime, Graphics g) {
		menuGame.menuSelectionCounter++;
		if (Landscape.landscapePos < Landscape.distanceLevel)
			Landscape.landscapePos++;
		else
			inGame.gameStatus |= 2;
		if (inGame.levelNb == 255)
			Board.survivalTime += elapsedTime;
		Board.update();
		g.setColor(0, 0, 0);
		g.fillRect(0, Board.imgHUD.getHeight(), CANVAS_WIDTH, CANVAS_HEIGHT
				- Board.imgHUD.getHeight() - Board.imgHUDbottom.getHeight());
		Board.draw(g);
	}

	protected void paint(Graphics g) {
		g.drawImage(screen, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * One player at a time, on the resource /soundN.wav for sound or music N.
 */
public class soundGame {
	//the id last started, -1 once it is stopped
	public static int soundBeingPlayedId = -1;
	static Player player;

	static void playSound(int id) {
		play(id, 1);
	}

	//music loops until it is stopped
	static void playMusic(int id) {
		play(id, -1);
	}

	//stops the music only when it is the one playing
	static void stopMusic(int id) {
		if (soundBeingPlayedId == id)
			stop();
	}

	static void play(int id, int loopCount) {
		stop();
		soundBeingPlayedId = id;
		try {
			player = Manager.createPlayer(soundGame.class.getResourceAsStream("/sound" + id
					+ ".wav"), "audio/x-wav");
			player.setLoopCount(loopCount);
			player.start();
		} catch (Exception e) {
			//a phone with no free sound device plays on silently
		}
	}

	static void stop() {
		if (player != null)
			player.close();
		player = null;
		soundBeingPlayedId = -1;
	}
}

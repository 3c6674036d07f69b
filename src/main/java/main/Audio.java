/*
 * Plays sound ids 0 to 8 from /res/sound/<id>.wav. The first play of an id creates and realizes a
 * Player, and later plays reuse it. Any failure marks that id, so every later play of it returns
 * at once. A shared volume is applied when a sound starts and to every existing player when it
 * changes.
 */
package main;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

// 声音；主机不能播放的声音静默跳过
public class Audio {
	/**
	 * Indexed by sound id; an id outside 0..8 throws before the try block is reached.
	 */
	private static final Player[] players = new Player[9];
	private static final boolean[] failed = new boolean[9];
	private static int volume = 50;

	public static void play(int id) {
		if (failed[id]) {
			return;
		}
		try {
			if (players[id] == null) {
				players[id] = Manager.createPlayer(Audio.class.getResourceAsStream("/res/sound/" + id + ".wav"), "audio/x-wav");
				players[id].realize();
			}
			players[id].start();
			applyVolume(players[id]);
		} catch (Throwable e) {
			// Throwable is caught, so a missing file or an unsupported format silences only this
			// id.
			failed[id] = true;
		}
	}

	public static boolean isPlaying(int id) {
		return players[id] != null && players[id].getState() == Player.STARTED;
	}

	public static void setVolume(int v) {
		volume = v;
		for (int i = 0; i < players.length; i++) {
			if (players[i] != null) {
				applyVolume(players[i]);
			}
		}
	}

	private static void applyVolume(Player p) {
		// A player without a VolumeControl keeps its own level.
		VolumeControl c = (VolumeControl) p.getControl("VolumeControl");
		if (c != null) {
			c.setLevel(volume);
		}
	}
}

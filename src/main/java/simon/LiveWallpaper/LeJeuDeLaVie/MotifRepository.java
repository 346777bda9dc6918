package simon.LiveWallpaper.LeJeuDeLaVie;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The motifs that a touch can place, by id from 0.
 */
final class MotifRepository {

	private static final ArrayList motifs = new ArrayList(Arrays.asList(
			new MotifInfo(R.string.glider_name, R.string.glider),
			new MotifInfo(R.string.lwss_name, R.string.lwss),
			new MotifInfo(R.string.blinker_name, R.string.blinker),
			new MotifInfo(R.string.pulsar_name, R.string.pulsar),
			new MotifInfo(R.string.gun_name, R.string.gun)));

	static ArrayList getAll() {
		return motifs;
	}

	/**
	 * null for an id that no motif has
	 */
	static MotifInfo get(int id) {
		return id >= 0 && id < motifs.size() ? (MotifInfo) motifs.get(id) : null;
	}
}

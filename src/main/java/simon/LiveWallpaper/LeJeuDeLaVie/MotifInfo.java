package simon.LiveWallpaper.LeJeuDeLaVie;

/**
 * A motif: string resource ids of its name and of its run-length pattern.
 */
final class MotifInfo {
	final int nameId;
	final int patternId;

	MotifInfo(int nameId, int patternId) {
		this.nameId = nameId;
		this.patternId = patternId;
	}
}

package simon.LiveWallpaper.LeJeuDeLaVie;

/**
 * Votes for one wallpaper, as the API server counts them.
 */
final class RatingInfo {
	final int voteCount;
	final float average;
	final int itemId;

	RatingInfo(int voteCount, String average, int itemId) {
		this.voteCount = voteCount;
		this.average = Float.parseFloat(average);
		this.itemId = itemId;
	}
}

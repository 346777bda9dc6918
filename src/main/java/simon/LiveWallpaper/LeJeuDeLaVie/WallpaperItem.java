package simon.LiveWallpaper.LeJeuDeLaVie;

/**
 * One of the publisher's wallpapers: title and image resources, and its id on the API server.
 */
final class WallpaperItem {
	final int titleRes;
	final int imageRes;
	final int itemId;

	WallpaperItem(int titleRes, int imageRes, int itemId) {
		this.titleRes = titleRes;
		this.imageRes = imageRes;
		this.itemId = itemId;
	}
}

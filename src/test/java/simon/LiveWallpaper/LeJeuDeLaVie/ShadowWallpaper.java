package simon.LiveWallpaper.LeJeuDeLaVie;

import android.app.WallpaperManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's current wallpaper, in place of Robolectric's own shadow, which fails on SDK 35.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaper {

	@Implementation
	protected Drawable getDrawable() {
		return new ColorDrawable();
	}
}

package simon.LiveWallpaper.LeJeuDeLaVie;

import android.preference.Preference;

/**
 * a click listener to open the ShapeDialog
 */
final class ShapeClickListener implements Preference.OnPreferenceClickListener{
    
    final MyWallpaperPreferences preferences;
    
    ShapeClickListener(MyWallpaperPreferences preferences)
    {
        super();
		this.preferences=preferences;
    }
    /**
     * implementation simply by calling ShapeDialog
     */
    @Override
    public final boolean onPreferenceClick(Preference arg0) {
		// Opens a new ShapeDialog on every click. Returning true marks the click as handled.
		new ShapeDialog(preferences).show();
        return true;
    }
}

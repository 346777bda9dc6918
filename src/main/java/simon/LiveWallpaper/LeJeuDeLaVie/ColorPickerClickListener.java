package simon.LiveWallpaper.LeJeuDeLaVie;

import android.preference.Preference;

/**
 * simple onClickListener
 * opens the color picker with the current cell color
 */
final class ColorPickerClickListener implements Preference.OnPreferenceClickListener{
    
    final MyWallpaperPreferences preferences;
    
    ColorPickerClickListener(MyWallpaperPreferences preferences)
    {
        super();
        this.preferences=preferences;
    }

    /**
     * simple implementation to bring color picker dialog
     */
    @Override
    public final boolean onPreferenceClick(Preference arg0) {
    	// Needs cellPaint, so a thread must have been constructed first. Returning true marks the
    	// click as handled.
    	new CellColorPickerDialog(preferences,GameOfLifeThread.cellPaint.getColor()).show();
        return true;
    }
}

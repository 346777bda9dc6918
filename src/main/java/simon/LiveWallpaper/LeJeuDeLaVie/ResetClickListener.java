package simon.LiveWallpaper.LeJeuDeLaVie;

import android.app.AlertDialog;
import android.preference.Preference;

/**
 * a click listener for the reset button
 */
final class ResetClickListener implements Preference.OnPreferenceClickListener{
    final MyWallpaperPreferences preferences;
    
    ResetClickListener(MyWallpaperPreferences preferences)
    {
        super();
        this.preferences=preferences;
    }
    /**
     * asks for confirmation before resetting the preferences
     */
    @Override
	public final boolean onPreferenceClick(Preference arg0) {
	     // The preferences activity serves as the dialog's context.
	     AlertDialog.Builder alertbox = new AlertDialog.Builder(preferences);
	        alertbox.setTitle(R.string.p19_2);
	        alertbox.setMessage(R.string.p19_3);
	        alertbox.setIcon(android.R.drawable.ic_dialog_alert);
	           // ok button click listener
	           alertbox.setPositiveButton(android.R.string.yes,  new ResetConfirmListener(this)); 
	           // cancel button click listener
	           alertbox.setNegativeButton(android.R.string.no,  new ResetCancelListener(this)); 
	           
	           // Yes goes to ResetConfirmListener and no to ResetCancelListener. The reset happens
	           // only in the confirm listener.
	           alertbox.show();
		return true;
	}
}

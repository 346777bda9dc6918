/*
 * Serves as the positive button of the reset confirmation dialog. It clears every entry in the
 * default shared preferences. It then starts a new MyWallpaperPreferences activity and finishes
 * the current one, so the screen shows values reloaded from the emptied store.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class ResetConfirmListener implements DialogInterface.OnClickListener {
	final ResetClickListener resetClickListener;

	ResetConfirmListener(ResetClickListener clic) {
		this.resetClickListener=clic;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
        SharedPreferences prefs = PreferenceManager
        .getDefaultSharedPreferences(resetClickListener.preferences.getApplicationContext());
        SharedPreferences.Editor p_editor = prefs.edit();
    	p_editor.clear();
        // commit writes synchronously, so the cleared store is in place before the new preferences
        // screen reads it.
        p_editor.commit();
   	resetClickListener.preferences.startActivity(new Intent(resetClickListener.preferences.getApplicationContext(),MyWallpaperPreferences.class));
   		resetClickListener.preferences.finish();
	}
}

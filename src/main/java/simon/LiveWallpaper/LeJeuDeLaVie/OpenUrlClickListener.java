/*
 * Turns a click on its preference into a view intent for the URI held in the p2_2 string resource,
 * started from the owning preferences screen.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

// Correspond au clic de lancement d'une Uri
final class OpenUrlClickListener implements Preference.OnPreferenceClickListener{

    final MyWallpaperPreferences preferences;

    OpenUrlClickListener(MyWallpaperPreferences p) {
        this.preferences = p;
    }

    // clic -> lancer l'uri
    @Override
    public final boolean onPreferenceClick(Preference p) {
        Uri uri = Uri.parse(preferences.getResources().getString(R.string.p2_2));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        preferences.startActivity(intent);
        // True marks the click as handled.
        return true;
    }
}

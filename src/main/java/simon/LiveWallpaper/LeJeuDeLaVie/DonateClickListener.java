/*
 * Turns a click on the donation preference into a view intent for the URI held in the
 * version_donate string resource, started from the preferences screen.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

// Correspond au clic de don.
final class DonateClickListener implements Preference.OnPreferenceClickListener{

    final MyWallpaperPreferences preferences;

    DonateClickListener(MyWallpaperPreferences p) {
        this.preferences = p;
    }

    // Simple redirection vers l'adresse de don
    @Override
    public final boolean onPreferenceClick(Preference p) {
        Uri uri = Uri.parse(preferences.getResources().getString(R.string.version_donate));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        preferences.startActivity(intent);
        // Returning true tells the preference framework that the click is handled.
        return true;
    }
}

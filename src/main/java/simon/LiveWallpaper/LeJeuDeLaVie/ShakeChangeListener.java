package simon.LiveWallpaper.LeJeuDeLaVie;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

// Correspond au CHANGEMENT de configuration de l'action de secousse (shake)
// La nouvelle valeur est juste enregistree dans les preferences
final class ShakeChangeListener implements Preference.OnPreferenceChangeListener {

    final MyWallpaperPreferences preferences;    //parent
    private final ListPreference listPreference;    //auquel il est affecte

    ShakeChangeListener(MyWallpaperPreferences p, ListPreference q) {
        this.preferences = p;
        this.listPreference = q;
    }

    /**
     * Returning false stops the framework from saving newValue itself; this method sets the list
     * value and writes the shake key directly.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // meme si preference ne sert a rien, c'est lui qui a reagit a la modification
        this.listPreference.setValue(newValue.toString());
        // enregistrement de la valeur de l'element selectionne
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.preferences.getApplicationContext());
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("shake", newValue.toString());
        // commit writes synchronously, so the value is stored when this method returns.
        ed.commit();
        // la valeur est deja enregistree a la main
        return false;
    }
}

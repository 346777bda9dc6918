package simon.LiveWallpaper.LeJeuDeLaVie;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

//
// Appelee lorsque la modification de la regle du jeu se fait au niveau du menu
// directement => il va suffir d'enregistrer les nouveaux parametres
final class RuleChangeListener implements Preference.OnPreferenceChangeListener {

    final MyWallpaperPreferences preferences;    //parent
    private final ListPreference listPreference;    //auquel il est affecte

    RuleChangeListener(MyWallpaperPreferences p, ListPreference q) {
        this.preferences = p;
        this.listPreference = q;
    }

    /**
     * Returning false stops the framework from saving newValue itself; this method sets the list
     * value and writes the rule key directly.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // meme si preference ne sert a rien, c'est lui qui a reagit a la modification...
        this.listPreference.setValue(newValue.toString());

        // Juste enregistrement de la modification
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.preferences.getApplicationContext());
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("rule", newValue.toString());
        // commit writes synchronously, so the value is stored when this method returns.
        ed.commit();
        // la valeur est deja enregistree a la main
        return false;
    }
}

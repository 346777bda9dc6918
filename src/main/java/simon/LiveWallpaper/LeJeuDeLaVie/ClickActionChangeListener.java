package simon.LiveWallpaper.LeJeuDeLaVie;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

//
// Appelee lorsqu'une modification de l'action de clic se fait au niveau du menu.
// Le choix 6 ouvre en plus le dialog de regle personnalisee.
final class ClickActionChangeListener implements Preference.OnPreferenceChangeListener {

    final MyWallpaperPreferences preferences;    //parent
    private final ListPreference listPreference;    //auquel il est affecte

    ClickActionChangeListener(MyWallpaperPreferences p, ListPreference q) {
        this.preferences = p;
        this.listPreference = q;
    }

    /**
     * Returning false stops the framework from saving newValue itself; this method sets the list
     * value and writes the clic_action key directly.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // meme si preference ne sert a rien, c'est lui qui a reagit a la modification...
        this.listPreference.setValue(newValue.toString());
        // enregistrement de la valeur de l'element selectionne
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.preferences.getApplicationContext());
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("clic_action", newValue.toString());
        // commit writes synchronously, so the choice is stored before the custom rule dialog
        // opens.
        ed.commit();

         // newValue must be numeric or valueOf throws; only value 6 opens the dialog.
         if (Integer.valueOf(newValue.toString()).intValue() == 6) {
             new CustomRuleDialog(this.preferences).show();
         }

        // la valeur est deja enregistree a la main
        return false;
    }
}

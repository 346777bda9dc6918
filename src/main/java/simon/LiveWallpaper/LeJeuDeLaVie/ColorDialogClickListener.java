package simon.LiveWallpaper.LeJeuDeLaVie;

import android.preference.Preference;

// Reference fourni par Preference.setOnPreferenceClickListener
// pour le declenchement de l'affichage du dialog de choix de couleur.
final class ColorDialogClickListener implements Preference.OnPreferenceClickListener {

    final MyWallpaperPreferences preferences;

    ColorDialogClickListener(MyWallpaperPreferences preferences) {
        this.preferences = preferences;
    }

    // Affiche la boite de couleur avec la couleur actuelle
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Ouvrir un popup avec la couleur choisie
        ColorPickerDialog dialog = new ColorPickerDialog(this.preferences, GameOfLifeThread.backgroundPaint.getColor());
        // The dialog opens on the current background paint color, so the user starts from what the
        // wallpaper shows now.
        dialog.show();
        // Returning true marks the click as handled.
        return true;
    }
}

package simon.LiveWallpaper.LeJeuDeLaVie;

import android.content.Intent;
import android.preference.Preference;

// Correspond au clic d'envoi du feedback. Un choix d'application
// apparait pour choisir avec laquelle envoyer le mail.
final class FeedbackClickListener implements Preference.OnPreferenceClickListener {

    final MyWallpaperPreferences preferences;

    FeedbackClickListener(MyWallpaperPreferences p) {
        this.preferences = p;
    }

    // Pour donner son avis sur l'application
    @Override
    public final boolean onPreferenceClick(Preference p) {
        // EXTRA_EMAIL expects a String array, hence a one-element array holding the resource
        // address.
        String[] mail = new String[]{preferences.getResources().getString(R.string.mail)};
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The subject is built from the app name resource.
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback " + preferences.getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_EMAIL, mail);
        intent.setType("plain/text");
        // The chooser lets the user pick the mail app each time instead of a default handler.
        preferences.startActivity(Intent.createChooser(intent, preferences.getResources().getString(R.string.about_mail)));
        return true;
    }
}

/*
 * Loads the settings screen from its XML and attaches one listener per entry. The three lists get
 * change listeners, and the other entries get click listeners, each constructed with this
 * activity. The support dialog opens on every creation while the stored "afficher_support" flag is
 * true or absent.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * The wallpaper's settings screen: each preference gets its listener.
 */
public final class MyWallpaperPreferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		// Each key must match one in the preferences XML, since the result is used without a null
		// check.
		ListPreference rule = (ListPreference) findPreference("rule");
		rule.setOnPreferenceChangeListener(new RuleChangeListener(this, rule));
		ListPreference clicAction = (ListPreference) findPreference("clic_action");
		clicAction.setOnPreferenceChangeListener(new ClickActionChangeListener(this, clicAction));
		ListPreference shake = (ListPreference) findPreference("shake");
		shake.setOnPreferenceChangeListener(new ShakeChangeListener(this, shake));

		findPreference("fond").setOnPreferenceClickListener(new ColorDialogClickListener(this));
		findPreference("couleur").setOnPreferenceClickListener(new ColorPickerClickListener(this));
		findPreference("forme").setOnPreferenceClickListener(new ShapeClickListener(this));
		findPreference("reset").setOnPreferenceClickListener(new ResetClickListener(this));
		findPreference("donate").setOnPreferenceClickListener(new DonateClickListener(this));
		findPreference("feedback").setOnPreferenceClickListener(new FeedbackClickListener(this));
		findPreference("web").setOnPreferenceClickListener(new OpenUrlClickListener(this));

		// Defaulting to true shows the dialog on the first opening, before anything has been
		// stored.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("afficher_support", true)) {
			new SupportDialog(this).show();
		}
	}
}

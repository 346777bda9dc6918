/*
 * Reads survival and birth digits from two text fields. On OK it parses both into the shared
 * grid's rule tables and stores them joined as one "survival/birth" string under "rule", then
 * closes.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

/**
 * Lets the user type the survival and birth digits of the rule, e.g. "23" and "3".
 */
final class CustomRuleDialog extends Dialog implements View.OnClickListener {

	private final EditText survival;
	private final EditText birth;

	CustomRuleDialog(Context context) {
		super(context);
		setContentView(R.layout.regle);
		setTitle(R.string.custom_rule);
		survival = (EditText) findViewById(R.id.survie);
		birth = (EditText) findViewById(R.id.naissance);
		findViewById(R.id.ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String survivalDigits = survival.getText().toString();
		String birthDigits = birth.getText().toString();
		// The running grid takes the new rules at once, before anything is stored.
		MyWallpaperService.cellArray.survivalRules = GameOfLifeThread.parseDigits(survivalDigits);
		MyWallpaperService.cellArray.birthRules = GameOfLifeThread.parseDigits(birthDigits);
		// Stored as initGame reads it back.
		PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
				.putString("rule", survivalDigits + "/" + birthDigits).commit();
		dismiss();
	}
}

/*
 * Drives the preferences activity the way a user would, then checks what lands in the default
 * SharedPreferences and what MyWallpaperService.initGame copies from there into static fields of
 * GameOfLifeThread and into MyWallpaperService.cellArray. Each test starts the service through
 * WallpaperTest.startService, creates an engine and builds the activity, so the screen and the
 * service read and write one preferences store. The helpers call the preferences' own change and
 * click listeners directly instead of opening list dialogs, so the activity's handlers run just as
 * they would on a device.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen, the custom rule dialog and initGame restoring what they store.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private MyWallpaperService service;
	private MyWallpaperPreferences screen;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws InterruptedException {
		// startService waits until the service's background write of user_key is done, so settings
		// the tests commit afterwards are not lost.
		service = WallpaperTest.startService();
		service.onCreateEngine();
		screen = Robolectric.buildActivity(MyWallpaperPreferences.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(screen);
	}

	/** Picks an entry of a list as the list's dialog does. */
	private void choose(String key, String value) {
		// A change listener can veto the value. setValue runs only when the list has no listener
		// or its listener returns true, and ListPreference.setValue persists the string to prefs.
		ListPreference list = (ListPreference) screen.findPreference(key);
		if (list.getOnPreferenceChangeListener() == null
				|| list.getOnPreferenceChangeListener().onPreferenceChange(list, value)) {
			list.setValue(value);
		}
	}

	/**
	 * The preference's click listener is called directly, so a key whose preference has no click
	 * listener would throw NullPointerException here.
	 */
	private void click(String key) {
		screen.findPreference(key).getOnPreferenceClickListener().onPreferenceClick(screen.findPreference(key));
	}

	@Test
	public void eachListIsStoredAndInitGameAppliesIt() {
		choose("rule", "23/36");
		choose("clic_action", "4");
		choose("shake", "3");
		choose("edges", "1");
		assertEquals("23/36", prefs.getString("rule", null));
		assertEquals("4", prefs.getString("clic_action", null));
		assertEquals("3", prefs.getString("shake", null));
		assertEquals("1", prefs.getString("edges", null));

		// initGame reads each stored string back as an int: "4" becomes touchMode 4, "3" becomes
		// shakeAction 3 and edges "1" becomes pendingAction 1.
		service.initGame();
		// With "23/36", the digits after the slash are birth rules, so 6 must be among them.
		assertTrue(MyWallpaperService.cellArray.birthRules.contains(6));
		assertEquals(4, GameOfLifeThread.touchMode);
		assertEquals(3, GameOfLifeThread.shakeAction);
		assertEquals(1, GameOfLifeThread.pendingAction);
	}

	@Test
	public void initGameRestoresTheStoredLook() {
		// The values are committed straight into the store, bypassing the screen. Shape, modes,
		// colours and speed are ints, while image and style are strings. commit is synchronous, so
		// initGame sees them.
		prefs.edit().putInt("cell_shape", 6).putString("image", "etoile").putString("cell_style", "stroke")
				.putInt("cell_mode", 1).putInt("cell_color", Color.RED).putInt("background_mode", 0)
				.putInt("background_color", Color.BLUE).putInt("speed", 20).commit();
		service.initGame();
		assertEquals(6, GameOfLifeThread.cellShape);
		// The cell bitmap must be the very Bitmap of the etoile drawable, not merely an equal one.
		assertSame(((BitmapDrawable) screen.getResources().getDrawable(R.drawable.etoile)).getBitmap(),
				GameOfLifeThread.bitmapCell.getBitmap());
		assertEquals(Paint.Style.STROKE, GameOfLifeThread.cellPaint.getStyle());
		assertEquals(1, GameOfLifeThread.drawMode);
		assertEquals(Color.RED, GameOfLifeThread.cellPaint.getColor());
		assertEquals(0, GameOfLifeThread.backgroundMode);
		assertEquals(Color.BLUE, GameOfLifeThread.backgroundPaint.getColor());
		assertEquals(20, GameOfLifeThread.frameDelay);

		// With the store empty, initGame falls back to its defaults: shape 0, background mode 1
		// and a frame delay of 80.
		prefs.edit().clear().commit();
		service.initGame();
		assertEquals(0, GameOfLifeThread.cellShape);
		assertEquals(1, GameOfLifeThread.backgroundMode);
		assertEquals(80, GameOfLifeThread.frameDelay);
	}

	@Test
	public void touchActionSixOpensTheCustomRuleDialog() {
		// Touch action "6" makes the list's change listener open CustomRuleDialog, which is then
		// the latest dialog shown.
		choose("clic_action", "6");
		CustomRuleDialog dialog = (CustomRuleDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.survie)).setText("1357");
		// OK with survival digits 1357 and an empty birth field sets cellArray's rules at once and
		// stores the rule as "1357/", with survival digits before the slash.
		dialog.findViewById(R.id.ok).performClick();

		assertEquals(GameOfLifeThread.parseDigits("1357"), MyWallpaperService.cellArray.survivalRules);
		assertTrue(MyWallpaperService.cellArray.birthRules.isEmpty());
		assertEquals("1357/", prefs.getString("rule", null));
		// The live rules are emptied so the next assertion can only pass if initGame rebuilds them
		// from the stored string.
		MyWallpaperService.cellArray.survivalRules.clear();
		service.initGame();
		assertEquals(GameOfLifeThread.parseDigits("1357"), MyWallpaperService.cellArray.survivalRules);
	}

	@Test
	public void resetClearsTheStoredSettingsOnlyWhenConfirmed() {
		choose("rule", "23/36");
		// reset opens an AlertDialog, and its negative button must leave the stored rule
		// untouched.
		click("reset");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs whatever the button click posted before the store is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("23/36", prefs.getString("rule", null));

		click("reset");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming empties the whole store, starts MyWallpaperPreferences again and finishes the
		// current instance.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(prefs.getAll().isEmpty());
		assertEquals(MyWallpaperPreferences.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void donateFeedbackAndTheWebLinkOpenTheirAddresses() {
		// donate and web must start activities whose data URIs are the matching string resources.
		// feedback starts one whose EXTRA_INTENT extra carries a mail intent with R.string.mail as
		// its first recipient.
		click("donate");
		assertEquals(Uri.parse(screen.getString(R.string.version_donate)), shadowOf(screen).getNextStartedActivity().getData());
		click("web");
		assertEquals(Uri.parse(screen.getString(R.string.p2_2)), shadowOf(screen).getNextStartedActivity().getData());
		click("feedback");
		Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(screen.getString(R.string.mail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}
}

/*
 * Covers the parts of the app that reach beyond the device: the support dialog shown by the
 * preferences activity, the notification it posts, the ratings grid of NotificationActivity and
 * the requests MyWallpaperService sends when it starts. The network tests run ApiServer on port 80
 * in the same JVM. Because the app's answers arrive on other threads, these tests poll with short
 * sleeps. tearDown stops the server after every test, so a test that never starts it finds nothing
 * listening.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/**
 * The support dialog, its notification, the wallpapers' ratings and the usage ping, against the
 * API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportAndApiTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	@After
	public void tearDown() {
		ApiServer.stop();
	}

	@Test
	public void nextPostsTheDiscoverNotificationAndStoresTheChoice() {
		// Building the preferences activity shows SupportDialog. With the box checked, suivant
		// must store afficher_support as false and post notification 4444, whose content intent
		// opens NotificationActivity.
		Robolectric.buildActivity(MyWallpaperPreferences.class).setup();
		SupportDialog dialog = (SupportDialog) ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.check)).setChecked(true);
		dialog.findViewById(R.id.suivant).performClick();

		assertFalse(prefs.getBoolean("afficher_support", true));
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(NotificationActivity.class.getName(), shadowOf(shadowOf(notifications).getNotification(4444)
				.contentIntent).getSavedIntent().getComponent().getClassName());
		// A second build must show no dialog, so the latest dialog is still the first one.
		Robolectric.buildActivity(MyWallpaperPreferences.class).setup();
		// No dialog opens any more.
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void theWallpapersShowTheirRatingsFromTheServer() throws Exception {
		ApiServer.start(80);
		// The static ratings are reset so the grid has to wait for the server's answer.
		ApiClient.ratings = null;
		NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		// The GridView is the first child of the activity's content view.
		GridView grid = (GridView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The ratings come on another thread, which then has the main thread refresh the grid.
		for (int i = 0; i < 100 && !"(3)".equals(((TextView) grid.getChildAt(0).findViewById(R.id.number)).getText()
				.toString()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		// The server reports three votes averaging about 4.33 for the first wallpaper and none for
		// the third, so the third item hides both its rating bar and its count.
		View first = grid.getChildAt(0);
		assertEquals(4.33f, ((RatingBar) first.findViewById(R.id.rating)).getRating(), 0.05f);
		assertEquals("(3)", ((TextView) first.findViewById(R.id.number)).getText().toString());
		assertEquals("Le Jeu de la Vie by Simon", ((TextView) first.findViewById(R.id.titre)).getText().toString());
		View unrated = grid.getChildAt(2);
		assertEquals(View.GONE, unrated.findViewById(R.id.rating).getVisibility());
		assertEquals(View.GONE, unrated.findViewById(R.id.number).getVisibility());
	}

	@Test
	public void theServiceStartTellsTheServerAndOpensItsAnswer() throws Exception {
		ApiServer.start(80);
		Robolectric.setupService(MyWallpaperService.class);
		String user = null;
		// Polls up to 100 times at 50 ms until the service has stored user_key and the server has
		// logged an open request for that key.
		for (int i = 0; i < 100 && (user == null || !ApiServer.requests.contains("open " + user)); i++) {
			Thread.sleep(50);
			user = prefs.getString("user_key", null);
		}
		// connect must be logged before open, because the app only opens what the connect reply
		// returned.
		assertTrue(ApiServer.requests.indexOf("connect " + user) >= 0);
		assertTrue(ApiServer.requests.indexOf("connect " + user) < ApiServer.requests.indexOf("open " + user));
	}

	@Test
	public void connectAnswersNullWhenTheServerIsDown() {
		// With no server listening, connect returns null instead of throwing.
		assertNull(ApiClient.connect(context));
	}
}

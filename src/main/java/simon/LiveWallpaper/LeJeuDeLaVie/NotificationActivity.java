package simon.LiveWallpaper.LeJeuDeLaVie;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Opened by the "discover" notification: the publisher's wallpapers with their ratings.
 */
public final class NotificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList items = new ArrayList();
		items.add(new WallpaperItem(R.string.item_life, R.drawable.ic_launcher_hd, 1));
		items.add(new WallpaperItem(R.string.item_stars, R.drawable.item_stars, 2));
		items.add(new WallpaperItem(R.string.item_shapes, R.drawable.item_shapes, 3));
		final GridAdapter adapter = new GridAdapter(this, items);
		GridView grid = new GridView(this);
		grid.setNumColumns(2);
		grid.setAdapter(adapter);
		setContentView(grid);

		// The ratings come from the network, so off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ApiClient.ratings = ApiClient.fetchRatings();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}
}

package simon.LiveWallpaper.LeJeuDeLaVie;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

/**
 * The wallpaper service: one game shared by its engines, and the settings it restores.
 */
public final class MyWallpaperService extends WallpaperService {

	static LifeGrid cellArray;
	// Rows over columns of the surface, e.g. 1280/720.
	static double ratio = 1;
	static int cellSize;
	static int surfaceWidth;
	// Pixels per wallpaper unit; it cancels out in onTouchEvent.
	static int wallpaperUnit = 1;

	ShakeDetector shakeDetector;

	@Override
	public void onCreate() {
		super.onCreate();
		// Tells the server that this user uses the app.
		new Thread(new StringFetchRunnable(this)).start();
	}

	@Override
	public Engine onCreateEngine() {
		return new LifeWallpaperEngine(this);
	}

	/**
	 * Opens the address that the server answered, without waiting for the result.
	 */
	void handleResponse(String url) {
		new Thread(new UrlRequestRunnable(this, url)).start();
	}

	/**
	 * Applies the stored settings to the running game. Nothing stored gives the defaults.
	 */
	void initGame() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// "survival/birth", e.g. "23/3"; either side may be empty.
		String[] rule = prefs.getString("rule", "23/3").split("/", -1);
		cellArray.survivalRules = GameOfLifeThread.parseDigits(rule[0]);
		cellArray.birthRules = GameOfLifeThread.parseDigits(rule[1]);

		GameOfLifeThread.touchMode = Integer.parseInt(prefs.getString("clic_action", "1"));
		GameOfLifeThread.shakeAction = Integer.parseInt(prefs.getString("shake", "1"));
		GameOfLifeThread.pendingAction = Integer.parseInt(prefs.getString("edges", "0"));
		GameOfLifeThread.frameDelay = prefs.getInt("speed", 80);
		GameOfLifeThread.motifString = getString(MotifRepository.get(0).patternId);

		GameOfLifeThread.cellShape = prefs.getInt("cell_shape", 0);
		GameOfLifeThread.cellPaint.setStyle("stroke".equals(prefs.getString("cell_style", "fill")) ? Paint.Style.STROKE : Paint.Style.FILL);
		GameOfLifeThread.drawMode = prefs.getInt("cell_mode", 0);
		if (prefs.contains("cell_color")) {
			GameOfLifeThread.cellPaint.setColor(prefs.getInt("cell_color", Color.GREEN));
		}
		if (GameOfLifeThread.cellShape == 6) {
			GameOfLifeThread.setCellSprite(getResources().getIdentifier(prefs.getString("image", "etoile"), "drawable", getPackageName()));
		}
		GameOfLifeThread.cellPaint.setAntiAlias(true);

		GameOfLifeThread.backgroundMode = prefs.getInt("background_mode", 1);
		GameOfLifeThread.backgroundPaint.setColor(prefs.getInt("background_color", Color.BLACK));
	}
}

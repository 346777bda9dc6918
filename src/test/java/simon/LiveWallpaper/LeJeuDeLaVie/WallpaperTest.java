/*
 * Tests the wallpaper engine inside Robolectric. BitmapSurfaceHolder gives the engine a 720x1280
 * surface, keeps every drawn frame as a Bitmap, and the tests read the drawn grid back pixel by
 * pixel. The touch and shake tests feed MotionEvents and accelerometer events straight into an
 * engine from onCreateEngine, then inspect MyWallpaperService.cellArray, the static grid the
 * service shares with its engines. Settings for touch action, shake and edges are committed before
 * the engine is created so that it reads them.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The wallpaper from its service: drawing, touch and shake.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private MyWallpaperService service;
	private BitmapSurfaceHolder surface;

	@Before
	public void setUp() throws InterruptedException {
		service = startService();
		surface = new BitmapSurfaceHolder(720, 1280);
	}

	/**
	 * Starts the service and waits until its start has stored the user key on its own thread: until
	 * the preferences file exists, that thread's first read reloads it and can drop a new setting.
	 */
	static MyWallpaperService startService() throws InterruptedException {
		MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
		// Polls every 20 ms for up to about two seconds. If the key never appears, the service is
		// returned anyway.
		for (int i = 0; i < 100 && !PreferenceManager.getDefaultSharedPreferences(service).contains("user_key"); i++) {
			Thread.sleep(20);
		}
		return service;
	}

	/** Whether the pixel at the centre of grid cell (row, col) shows a live (green) cell. */
	static boolean alive(Bitmap frame, int row, int col) {
		// Sampling at .5 reads the middle of the cell. Live cells are drawn bright green, so a
		// high green value with a low red value marks one.
		int pixel = BitmapSurfaceHolder.cellPixel(frame, row, col, .5);
		return Color.green(pixel) > 200 && Color.red(pixel) < 100;
	}

	@Test
	public void theThreadDrawsEachGenerationAndPausesWhenHidden() throws Exception {
		LifeWallpaperEngine engine = surface.createEngine(service);
		LifeGrid grid = MyWallpaperService.cellArray;
		assertEquals(20, grid.cells[0].length);
		// The grid starts empty except for a horizontal blinker: row 10, columns 9 to 11.
		grid.clear();
		grid.cells[10][9] = grid.cells[10][10] = grid.cells[10][11] = true;
		surface.show(engine);
		engine.onVisibilityChanged(true);
		// Waits for four frames beyond those already drawn before the engine became visible.
		surface.awaitFrames(surface.frames.size() + 4);
		engine.onVisibilityChanged(false);
		// Paused, the thread draws one more frame and then waits.
		for (int i = 0; i < 100 && engine.painting.getState() != Thread.State.WAITING; i++) {
			Thread.sleep(50);
		}
		int framesWhenHidden = surface.frames.size();

		// Each frame shows one phase of the blinker, and the next frame the other.
		for (int i = surface.frames.size() - 3; i < surface.frames.size(); i++) {
			Bitmap frame = surface.frames.get(i);
			assertTrue(alive(frame, 10, 10));
			assertNotEquals(alive(frame, 10, 9), alive(frame, 9, 10));
			assertNotEquals(alive(frame, 9, 10), alive(surface.frames.get(i - 1), 9, 10));
		}
		// After 300 ms hidden, no frame may have been added.
		Thread.sleep(300);
		assertEquals(framesWhenHidden, surface.frames.size());
		engine.onSurfaceDestroyed(surface);
		// A surface created again gets a new thread, which draws on it.
		surface.show(engine);
		surface.awaitFrames(framesWhenHidden + 1);
		engine.onSurfaceDestroyed(surface);
		engine.onDestroy();
	}

	private LifeWallpaperEngine touchEngine(String touchAction) {
		// The settings are committed before onCreateEngine so the new engine reads them.
		// onSurfaceChanged gives the engine the 720x1280 size used to map touches to cells, and
		// the grid is cleared last so each test starts with no live cells.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("clic_action", touchAction)
				.putString("edges", "2").commit();
		LifeWallpaperEngine engine = (LifeWallpaperEngine) service.onCreateEngine();
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 720, 1280);
		MyWallpaperService.cellArray.clear();
		return engine;
	}

	private static void touch(LifeWallpaperEngine engine, int action, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	private static int liveCells() {
		int count = 0;
		for (boolean[] row : MyWallpaperService.cellArray.cells) {
			for (boolean cell : row) {
				count += cell ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void touchDrawsLiveCellsUnderTheFinger() {
		LifeWallpaperEngine engine = touchEngine("4");
		// With 20 columns over 720 px (36 px each) and rows of 64 px, (360, 640) maps to cell
		// [10][10] and (400, 710) to [11][11]. Action "4" makes each press and each move set the
		// cell under the finger live.
		touch(engine, MotionEvent.ACTION_DOWN, 360, 640);
		touch(engine, MotionEvent.ACTION_MOVE, 400, 710);
		assertTrue(MyWallpaperService.cellArray.cells[10][10]);
		assertTrue(MyWallpaperService.cellArray.cells[11][11]);
		assertEquals(2, liveCells());
	}

	@Test
	public void touchClearsOrFillsTheGrid() {
		LifeWallpaperEngine engine = touchEngine("3");
		// Action "3" fills the grid on a press.
		touch(engine, MotionEvent.ACTION_DOWN, 360, 640);
		assertTrue(liveCells() > 0);
		// Only a press acts; a move doesn't fill again.
		MyWallpaperService.cellArray.clear();
		touch(engine, MotionEvent.ACTION_MOVE, 360, 640);
		assertEquals(0, liveCells());

		// Action "2" clears a randomized grid on a press anywhere.
		engine = touchEngine("2");
		MyWallpaperService.cellArray.randomize();
		touch(engine, MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals(0, liveCells());
	}

	@Test
	public void touchPlacesTheGliderCentredOnTheTouch() {
		LifeWallpaperEngine engine = touchEngine("6");
		// Action "6" places a five-cell glider whose 3x3 box is centred on [10][10]: row 9 column
		// 10, row 10 column 11, and row 11 columns 9 to 11.
		touch(engine, MotionEvent.ACTION_DOWN, 360, 640);
		boolean[][] cells = MyWallpaperService.cellArray.cells;
		assertTrue(cells[9][10] && cells[10][11] && cells[11][9] && cells[11][10] && cells[11][11]);
		assertEquals(5, liveCells());
	}

	@Test
	public void touchPlacesARandomMotifAroundTheTouch() {
		LifeWallpaperEngine engine = touchEngine("5");
		// An id past the last motif places nothing, so the touch is repeated until one lands.
		for (int i = 0; i < 30 && liveCells() == 0; i++) {
			touch(engine, MotionEvent.ACTION_DOWN, 360, 640);
		}
		assertTrue(liveCells() > 0);
		// The largest motif that fits, the pulsar, spans rows and columns 4 to 16.
		boolean[][] cells = MyWallpaperService.cellArray.cells;
		// Every live cell must lie within rows and columns 4 to 16, a 13x13 box centred on the
		// touched cell [10][10].
		for (int row = 0; row < cells.length; row++) {
			for (int col = 0; col < cells[0].length; col++) {
				assertFalse(cells[row][col] && (row < 4 || row > 16 || col < 4 || col > 16));
			}
		}
	}

	@Test
	public void aShakeClearsOrFillsByTheStoredAction() {
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// A shadow accelerometer is registered before the engine is created, so the engine has a
		// sensor whose events reach its listener.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("shake", "2")
				.putString("edges", "2").commit();
		LifeWallpaperEngine engine = (LifeWallpaperEngine) service.onCreateEngine();
		MyWallpaperService.cellArray.randomize();
		int before = liveCells();

		// A reading of about gravity alone, (1, 2, 9.8), leaves the grid as it was. (20, 15, 9.8)
		// counts as a shake and, with shake action "2", empties the grid.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
				new float[] { 1, 2, 9.8f }).build());
		assertEquals(before, liveCells());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
				new float[] { 20, 15, 9.8f }).build());
		assertEquals(0, liveCells());

		// After shake is changed to "3", the engine is made visible again so it picks up the new
		// action, and the next shake fills the grid.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("shake", "3").commit();
		engine.onVisibilityChanged(true);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
				new float[] { 20, 15, 9.8f }).build());
		assertTrue(liveCells() > 0);
	}
}

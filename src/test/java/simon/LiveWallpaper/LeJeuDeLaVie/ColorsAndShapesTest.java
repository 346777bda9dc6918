/*
 * Drives the shape dialog and both colour pickers by clicks and touches. Each test then checks the
 * static state in GameOfLifeThread, the stored preferences and a pixel of the next frame, drawn by
 * a real engine on a bitmap surface. setUp builds one engine with a single live cell at row 10,
 * column 10 and shows it. tearDown ends the surface after each test.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shape dialog and both colour pickers, each choice shown on the next frame.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorsAndShapesTest {

	private Activity screen;
	private SharedPreferences prefs;
	private BitmapSurfaceHolder surface;
	private LifeWallpaperEngine engine;

	@Before
	public void setUp() throws Exception {
		screen = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(screen);
		// Stored before the engine is created, so the game reads it when it is set up.
		prefs.edit().putString("edges", "2").commit();
		// A portrait surface of 720 by 1280, as on a phone.
		surface = new BitmapSurfaceHolder(720, 1280);
		engine = surface.createEngine(Robolectric.setupService(MyWallpaperService.class));
		// Clearing before setting one cell leaves a single known live cell, whose pixels cellPixel
		// finds from the grid's size.
		MyWallpaperService.cellArray.clear();
		MyWallpaperService.cellArray.cells[10][10] = true;
		surface.show(engine);
		// Lets the frames that the start asks for be drawn, so each later frame follows a choice.
		Thread.sleep(500);
	}

	@After
	public void tearDown() {
		engine.onSurfaceDestroyed(surface);
	}

	private static void touch(View view, float x, float y) {
		// A lone ACTION_DOWN is enough, as ColorPickerView handles every event it gets in the same
		// way.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void theShapeDialogSetsStoresAndHighlightsTheShape() throws Exception {
		// At 0.1 across, the pixel is near the top-left corner of the live cell; before any choice
		// it is not green.
		int corner = BitmapSurfaceHolder.cellPixel(surface.drawFrame(engine), 10, 10, .1);
		assertNotEquals(Color.GREEN, corner);

		// Every click goes to a fresh dialog. The hollow square sets shape 1 with STROKE, and the
		// full square then keeps shape 1, turns the style back to FILL and stores "fill".
		new ShapeDialog(screen).findViewById(R.id.carre_vide).performClick();
		assertEquals(1, GameOfLifeThread.cellShape);
		assertEquals(Paint.Style.STROKE, GameOfLifeThread.cellPaint.getStyle());
		new ShapeDialog(screen).findViewById(R.id.carre).performClick();
		assertEquals(Paint.Style.FILL, GameOfLifeThread.cellPaint.getStyle());
		assertEquals(1, prefs.getInt("cell_shape", -1));
		assertEquals("fill", prefs.getString("cell_style", null));
		// A square covers the corner of its cell, which a circle leaves to the background.
		assertEquals(Color.GREEN, BitmapSurfaceHolder.cellPixel(surface.drawFrame(engine), 10, 10, .1));

		// Shape 6 is the image shape. The test checks that the paint's bitmap is the very bitmap
		// of the drawable, and that a new dialog marks the stored choice with the orange
		// background.
		new ShapeDialog(screen).findViewById(R.id.etoile_vide).performClick();
		assertEquals(6, GameOfLifeThread.cellShape);
		assertEquals("etoile_vide", prefs.getString("image", null));
		assertSame(((BitmapDrawable) screen.getResources().getDrawable(R.drawable.etoile_vide)).getBitmap(),
				GameOfLifeThread.bitmapCell.getBitmap());
		View hollowStar = new ShapeDialog(screen).findViewById(R.id.etoile_vide);
		assertEquals(R.drawable.btn_orange, shadowOf(hollowStar.getBackground()).getCreatedFromResId());
	}

	@Test
	public void theCellColourPickerSetsAndStoresTheCellColour() throws Exception {
		CellColorPickerDialog dialog = new CellColorPickerDialog(screen, GameOfLifeThread.cellPaint.getColor());
		ColorPickerView picker = (ColorPickerView) dialog.findViewById(R.id.color_picker_view);
		ColorPickerPanelView newPanel = (ColorPickerPanelView) dialog.findViewById(R.id.new_color_panel);
		// Laying the picker out at 400 by 400 triggers onSizeChanged, so the square and bar have
		// their rectangles before the touch.
		picker.layout(0, 0, 400, 400);
		// The top of the hue bar turns the full green into red.
		touch(picker, 399, 0);
		// x = 399 is inside the bar, and y = 0 is above its top, so the fraction clamps to 0 and
		// the hue to 360; with full saturation and value that is red.
		assertEquals(Color.RED, picker.getColor());
		assertEquals(Color.RED, newPanel.getColor());
		newPanel.performClick();
		assertEquals(Color.RED, GameOfLifeThread.cellPaint.getColor());
		assertEquals(Color.RED, prefs.getInt("cell_color", 0));
		// At 0.5 across, the pixel is the centre of the cell, which a shape covers whatever the
		// style.
		assertEquals(Color.RED, BitmapSurfaceHolder.cellPixel(surface.drawFrame(engine), 10, 10, .5));

		// Random and gradient each go through a fresh dialog; only gradient stores its mode here,
		// and it also gives the cell paint a shader.
		new CellColorPickerDialog(screen, Color.RED).findViewById(R.id.random).performClick();
		assertEquals(1, GameOfLifeThread.drawMode);
		new CellColorPickerDialog(screen, Color.RED).findViewById(R.id.gradient).performClick();
		assertEquals(2, GameOfLifeThread.drawMode);
		assertEquals(2, prefs.getInt("cell_mode", -1));
		assertNotNull(GameOfLifeThread.cellPaint.getShader());
	}

	@Test
	public void theBackgroundPickerSetsAndStoresTheBackground() throws Exception {
		ColorPickerDialog dialog = new ColorPickerDialog(screen, GameOfLifeThread.backgroundPaint.getColor());
		ColorPickerView picker = (ColorPickerView) dialog.findViewById(R.id.color_picker_view);
		picker.layout(0, 0, 400, 400);
		// The top left of the square: no saturation, full value.
		touch(picker, 0, 0);
		dialog.findViewById(R.id.new_color_panel).performClick();
		assertEquals(0, GameOfLifeThread.backgroundMode);
		assertEquals(0, prefs.getInt("background_mode", -1));
		assertEquals(Color.WHITE, prefs.getInt("background_color", 0));
		// Cell (2, 2) is dead, so its centre shows the background.
		assertEquals(Color.WHITE, BitmapSurfaceHolder.cellPixel(surface.drawFrame(engine), 2, 2, .5));

		new ColorPickerDialog(screen, Color.WHITE).findViewById(R.id.gradient).performClick();
		assertEquals(2, prefs.getInt("background_mode", -1));
		assertNotNull(GameOfLifeThread.backgroundPaint.getShader());
		Bitmap frame = surface.drawFrame(engine);
		// Under the gradient, two distant dead cells must differ, which a plain colour would not
		// give.
		assertNotEquals(BitmapSurfaceHolder.cellPixel(frame, 2, 2, .5), BitmapSurfaceHolder.cellPixel(frame, 15, 5, .5));

		new ColorPickerDialog(screen, Color.WHITE).findViewById(R.id.picture).performClick();
		assertEquals(1, GameOfLifeThread.backgroundMode);
		// In picture mode, the dead cell's centre must be exactly this colour.
		assertEquals(Color.rgb(16, 16, 64), BitmapSurfaceHolder.cellPixel(surface.drawFrame(engine), 2, 2, .5));
	}
}

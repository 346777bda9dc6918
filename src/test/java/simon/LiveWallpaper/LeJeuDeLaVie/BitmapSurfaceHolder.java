package simon.LiveWallpaper.LeJeuDeLaVie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A surface that draws into a bitmap and keeps a copy of each posted frame, as Robolectric has no
 * window surface.
 */
final class BitmapSurfaceHolder implements SurfaceHolder {

	final Bitmap bitmap;
	final List<Bitmap> frames = new ArrayList<>();

	BitmapSurfaceHolder(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * The service's engine as the phone creates it, its thread drawing on this surface.
	 */
	LifeWallpaperEngine createEngine(MyWallpaperService service) {
		LifeWallpaperEngine engine = (LifeWallpaperEngine) service.onCreateEngine();
		engine.painting = new GameOfLifeThread(this, service);
		engine.onCreate(this);
		return engine;
	}

	/** Starts drawing at the bitmap's size, as the phone does once the surface exists. */
	void show(LifeWallpaperEngine engine) {
		engine.onSurfaceCreated(this);
		engine.onSurfaceChanged(this, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	/** Waits until at least count frames have been posted. */
	void awaitFrames(int count) throws InterruptedException {
		synchronized (frames) {
			while (frames.size() < count) {
				frames.wait(5000);
			}
		}
	}

	/** Has the paused drawing thread draw one more frame, and returns it. */
	Bitmap drawFrame(LifeWallpaperEngine engine) throws InterruptedException {
		synchronized (frames) {
			int count = frames.size();
			while (frames.size() == count) {
				engine.onSurfaceChanged(this, 0, bitmap.getWidth(), bitmap.getHeight());
				frames.wait(500);
			}
			return frames.get(count);
		}
	}

	/** The pixel of a frame at the given fraction (0 to 1) across grid cell (row, col). */
	static int cellPixel(Bitmap frame, int row, int col, double across) {
		boolean[][] cells = MyWallpaperService.cellArray.cells;
		return frame.getPixel((int) ((col + across) * frame.getWidth() / cells[0].length),
				(int) ((row + across) * frame.getHeight() / cells.length));
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		return new Canvas(bitmap);
	}

	@Override
	public Canvas lockCanvas() {
		return lockCanvas(null);
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		synchronized (frames) {
			frames.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
			frames.notifyAll();
		}
	}

	@Override
	public Rect getSurfaceFrame() {
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	public Surface getSurface() {
		return null;
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void addCallback(Callback callback) {
	}

	@Override
	public void removeCallback(Callback callback) {
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void setFixedSize(int width, int height) {
	}

	@Override
	public void setSizeFromLayout() {
	}

	@Override
	public void setFormat(int format) {
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}
}

package simon.LiveWallpaper.LeJeuDeLaVie;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/**
 * The start: Robolectric plays the phone's wallpaper host. It starts the service and its engine on
 * a 720x1280 surface, lets a few generations draw and writes them to target/frame-N.png.
 * Run with: mvn -q test -Dtest=WallpaperStart
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {

	@Test
	public void start() throws Exception {
		ApiServer.start(80);
		MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
		BitmapSurfaceHolder surface = new BitmapSurfaceHolder(720, 1280);
		LifeWallpaperEngine engine = surface.createEngine(service);
		surface.show(engine);
		engine.onVisibilityChanged(true);
		surface.awaitFrames(6);
		engine.onVisibilityChanged(false);
		// Hidden, the thread draws one last frame before it waits.
		Thread.sleep(500);
		engine.onSurfaceDestroyed(surface);
		engine.onDestroy();

		for (int i = 0; i < surface.frames.size(); i++) {
			try (OutputStream out = new FileOutputStream(new File("target", "frame-" + i + ".png"))) {
				surface.frames.get(i).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		System.out.println(surface.frames.size() + " frames written to target/frame-N.png");
	}
}

package simon.LiveWallpaper.LeJeuDeLaVie;

import android.util.Log;

final class EngineShakeListener implements ShakeListener {
    
    final LifeWallpaperEngine engine;
    
    EngineShakeListener(LifeWallpaperEngine ent) {
        super();
        this.engine = ent;
    }
    
    @Override
    public final void onShake() {
        Log.e("", "onShake");
        
        // Drawing is paused while the grid is cleared or randomized; other shakeAction values only
        // pause and resume.
        engine.painting.pause();
        switch (GameOfLifeThread.shakeAction)
        {
            case 2:
                MyWallpaperService.cellArray.clear();
                break;
            case 3:
                MyWallpaperService.cellArray.randomize();
                break;
        }
        //Et la reprise tranquille de l'engine....
        engine.painting.resumeDrawing();
    }
}

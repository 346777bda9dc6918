package simon.LiveWallpaper.LeJeuDeLaVie;

import android.util.Log;

final class EngineCheckListener implements CheckListener {
    
    final LifeWallpaperEngine engine;
    
    EngineCheckListener(LifeWallpaperEngine ent) {
        super();
        this.engine = ent;
    }
    
    @Override
    public final void onCheck() {
        Log.e("", "onCheck");
        
        // Drawing is paused while the grid is cleared or randomized; other clickAction values only
        // pause and resume.
        engine.painting.pause();
        switch (GameOfLifeThread.clickAction)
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

package simon.LiveWallpaper.LeJeuDeLaVie;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public final class LifeWallpaperEngine extends WallpaperService.Engine {

    final MyWallpaperService service; //parent
    GameOfLifeThread painting;

    LifeWallpaperEngine(MyWallpaperService svc) {
        // Engine est une classe interne du service
        svc.super();
        this.service = svc;

        //Create game
        MyWallpaperService.cellArray = new LifeGrid();

        //Taille surface dessin
        SurfaceHolder holder = getSurfaceHolder();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext());

        // Distance between cells
        int size = 20;
        // compter le nombre de cases en fonction de la taille
        if (prefs.contains("size"))
        {
            // Without a stored size key the grid keeps the default of 20.
            size = prefs.getInt("size", 20);
        }

        // Speed : lue mais pas utilisee ici
        if (prefs.contains("speed"))
        {
            prefs.getInt("speed", 80);
        }

        //Thread generateur
        painting = new GameOfLifeThread(holder, service.getApplicationContext());

        // The grid is resized before it is randomized, so the random fill covers the grid at its
        // final size.
        this.service.initGame();

        //Redimentionnement
        MyWallpaperService.cellArray.resize(size);

        //Initia random
        MyWallpaperService.cellArray.randomize();

        //création et initialise du détecteur de secousses
        this.service.shakeDetector = new ShakeDetector(service.getBaseContext());
        // The listener holds this engine; onDestroy detaches it before stopping the drawing
        // thread.
        this.service.shakeDetector.setShakeListener(new EngineShakeListener(this));
    }

    @Override
    public final void onCreate(SurfaceHolder holder) {
        super.onCreate(holder);

        //Permet de poser des cellules
        setTouchEventsEnabled(true);
    }

    @Override
    public final void onDestroy() {
        // Detaching the listener first keeps onShake from pausing or resuming a stopped drawing
        // thread.
        super.onDestroy();

        //plus de listener
        this.service.shakeDetector.setShakeListener(null);

        //Clean thread
        painting.stopDrawing();
    }


    @Override
    public final void onOffsetsChanged(float wloff, float whoff, float woffinc, float hoffinc, int xpp, int ypp) {
    }


    @Override
    public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        // The thread rescales its drawing to the new surface dimensions.
        painting.onSurfaceChanged(width, height); //changer l'echelle
    }

    //Debut affichage
    @Override
    public final void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        Log.e("", "painting.start()");
        // Drawing starts only once a surface exists to draw on. A thread runs only once, so a surface
        // created again gets a new one, and the settings go back on the paints that it replaces.
        if (painting.getState() != Thread.State.NEW) {
            painting = new GameOfLifeThread(holder, service.getApplicationContext());
            this.service.initGame();
        }
        painting.start();
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        // join is retried until it returns without interruption, so this method does not return
        // while the thread may still draw on the destroyed surface.
        boolean retry = true;
        painting.stopDrawing();
        while (retry) {
            try {
                painting.join();
                retry = false;
            } catch (InterruptedException e) {}
        }
    }


    //
    // Menu contextuel de creation des dessins
    // COMME C'EST UNE GRILLE, LES CALCULS SONT RELIANT LES ECHELLE PAR DES
    // RAPPORTS de proportion dans les x et y.
    @Override
    public final void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // Every touch wakes the drawing thread before the grid is changed.
        painting.wake();

        //Calculer le x y selon les actions
        float xstep = (float) MyWallpaperService.wallpaperUnit * GameOfLifeThread.screenWidth
                / (MyWallpaperService.wallpaperUnit * MyWallpaperService.cellArray.cells[0].length);
        // wallpaperUnit cancels out, so xstep is the screen width per column: 1080 px over 54
        // columns gives 20, and a touch at x=100 lands in column 5.
        int x = (int) (event.getX() / xstep);

        float ystep = (float) MyWallpaperService.wallpaperUnit
                * GameOfLifeThread.screenHeight
                / (MyWallpaperService.wallpaperUnit * MyWallpaperService.cellArray.cells.length);
        int y = (int) (event.getY() / ystep);

        // Mode 4 marks the touched cell on every event, so dragging draws a trail; other modes act
        // only on ACTION_DOWN.
        if (GameOfLifeThread.touchMode == 4)
        {
            MyWallpaperService.cellArray.cells[y][x] = true;
        }
        else if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            Log.e("", "x=" + x + " y=" + y);

            // Drawing is paused while the grid is rewritten, then resumed after the switch.
            painting.pause(); //Mais il faudra bien le remettre en route...

            switch (GameOfLifeThread.touchMode)
            {
                case 2:
                    MyWallpaperService.cellArray.clear();
                    break;
                case 3:
                    MyWallpaperService.cellArray.randomize();
                    break;
                case 5:
                    // jusqu'a 10 essais de placement d'un motif au hasard
                    int attempt = 0;
                    // Up to 10 random motifs are tried; a false result from placePattern moves on
                    // to the next attempt.
                    while(attempt<10)
                    {
                        // Choix du motif a utiliser...
                        int selectedId = (int) (Math.random() * (MotifRepository.getAll().size() + 1));
                        MotifInfo motifInfo = MotifRepository.get(selectedId);
                        if (motifInfo == null) {
                            break;
                        }
                        String selectedPattern = service.getString(motifInfo.patternId);
                        Log.e("", service.getString(motifInfo.nameId));
                        Log.e("", "" + selectedId);
                        Log.e("", "" + selectedPattern);
                        if (MyWallpaperService.cellArray.placePattern(ApiClient.parseGrid(ApiClient.decodePattern(selectedPattern)), x, y)) {
                            Log.e("", "OK");
                            break;
                        } else {
                            Log.e("", "NO");

                            if (attempt == 9) {
                                painting.resumeDrawing();
                            }
                        }
                        attempt++;
                    }
                    break;
                case 6:
                    Log.e("","ajout d'un motif unique");
                    Log.e("",GameOfLifeThread.motifString);
                    // Mode 6 places the single motif held in GameOfLifeThread.motifString at the
                    // touched cell; the result is not checked.
                    MyWallpaperService.cellArray.placePattern(ApiClient.parseGrid(ApiClient.decodePattern(GameOfLifeThread.motifString)), x, y);
                    break;
            }
        }
        painting.resumeDrawing();
    }

    //Appele lors de l'affichage du wallpaper....
    @Override
    public final void onVisibilityChanged(boolean visible) {
        Log.e("", "onVisibilityChanged");
        if (visible) {
            // Becoming visible re-initializes the game and resumes drawing; background and cell
            // styles are reapplied only when their action is 2.
            this.service.initGame();
            painting.resumeDrawing();
            if (GameOfLifeThread.backgroundMode == 2) {
                GameOfLifeThread.updateBackgroundShader();
            }
            if (GameOfLifeThread.drawMode == 2) {
                GameOfLifeThread.updateCellShader();
            }
        } else {
            // Drawing is paused while the wallpaper is hidden.
            painting.pause();
        }
    }
}

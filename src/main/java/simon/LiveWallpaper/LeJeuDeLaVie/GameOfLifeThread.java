/*
 * Runs the wallpaper draw loop. Each pass locks the surface canvas and scales it so the grid of
 * MyWallpaperService.cellArray spans the screen. It draws a background and every living cell,
 * posts the frame, then advances the cells as pendingAction says. Paints, shaders, modes and
 * screen size are static, so other classes can change them between frames and the next pass uses
 * the new values. pause, resumeDrawing, wake and stopDrawing set flags and notify this object,
 * which the loop waits on after each frame while paused. onSurfaceChanged supplies the screen
 * size, ratio and cellSize that the scale and shaders are built from.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.ArrayList;

/**
 * Thread drawing the game of life on the wallpaper surface
 */
public final class GameOfLifeThread extends Thread {

	/**
	 * Static so that the static setCellSprite can load drawables; it is set only by the
	 * constructor, so a thread must be built before setCellSprite is called.
	 */
	private static Context appContext;
	private SurfaceHolder mSurfaceHolder;

	/**
	 * Reused for every triangle cell; the draw loop resets it after each drawPath.
	 */
	Path path;
	/**
	 * Reused destination rectangle for bitmap cells, so the loop allocates no rectangle per cell.
	 */
	RectF cellRect;
	/**
	 * Reused destination rectangle for the background, covering the grid in grid units.
	 */
	RectF backgroundRect;
	boolean firstFrame = true;

	/**
	 * Cleared by stopDrawing; the draw loop exits at the end of the pass that sees it false.
	 */
	private boolean running = false;
	/**
	 * While true, the draw loop waits on this object after each frame until one of the control
	 * methods notifies it.
	 */
	private boolean paused = false;

	/**
	 * Surface size in pixels, written by onSurfaceChanged. Being static, a new thread's
	 * constructor sees the size left by an earlier surface change, or 0 before any.
	 */
	static
	int screenWidth, screenHeight;

	/**
	 * Gradients rebuilt from the screen size, and only while the matching mode is 2.
	 */
	static Shader backgroundShader,cellShader;

	/**
	 * Shared with the preference code; for example, ColorPickerClickListener opens its dialog with
	 * cellPaint's current color.
	 */
	static Paint cellPaint, backgroundPaint;
	private Paint gridPaint;
	/**
	 * Drawn stretched over the grid when backgroundMode is 1.
	 */
	BitmapDrawable bmp;//background bitmap
	/**
	 * Drawn for each living cell when cellShape is 6; null until setCellSprite runs, so shape 6
	 * needs that call first.
	 */
	static BitmapDrawable bitmapCell;

	static String statusText;
	/**
	 * Milliseconds the loop sleeps after each frame; 0 adds no delay beyond the sleep call itself.
	 */
	static int frameDelay = 0;
	/**
	 * 0 runs step, 1 runs stepBounded, and any other value leaves the cells
	 * as they are while frames keep drawing.
	 */
	static int pendingAction;
	/**
	 * Stored touch action (clic_action) and shake action (shake), set by initGame.
	 */
	static int touchMode, shakeAction;
	/**
	 * Run-length motif that touch action 6 places, set by initGame.
	 */
	static String motifString;
	static int frameCounter;

	static {
		// Default filter until setCellSprite replaces it; cellPaint does not get this filter
		// unless setCellSprite or the random-color bitmap branch installs one.
		colorFilter=new LightingColorFilter(0, 0);
		// Defaults: circles, one shared cell paint (any drawMode but 1), and the stretched bitmap
		// background.
		cellShape=0;
		drawMode=0;
		backgroundMode=1;
	}

	/**
	 * constructor, the thread starts paused
	 * @param surfaceholder holder of the wallpaper surface
	 * @param context context used to load the drawables
	 */
	public GameOfLifeThread(SurfaceHolder surfaceholder, Context context) {

		// Drawing objects are allocated once here so the per-cell loops reuse them.
		path=new Path();
		cellRect=new RectF();
		backgroundRect=new RectF();

		mSurfaceHolder = surfaceholder;
		appContext=context;

		// The first frame is drawn when run starts, then the loop waits until resumeDrawing, wake
		// or onSurfaceChanged notifies it.
		paused=true;

		gridPaint = new Paint();
		gridPaint.setColor(Color.BLUE);

		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.BLACK);
		// The cast needs background_stars to be a bitmap drawable; any other kind throws
		// ClassCastException.
		bmp=(BitmapDrawable) context.getResources().getDrawable(R.drawable.background_stars);

		cellPaint = new Paint();
		cellPaint.setColor(Color.GREEN);

		Log.e("", "width = " + context.getWallpaper().getMinimumWidth());
		Log.e("", "height = " + context.getWallpaper().getMinimumHeight());

		// Square aspect until onSurfaceChanged stores the real height/width ratio.
		MyWallpaperService.ratio=1;
		// Integer division leaves a margin. For example, a width of 721 and 60 columns give 720/60
		// = 12, minus 1 gives 11, so the grid is 660 units wide and the run loop scales it by
		// 721/660 to fill the screen. Math.floor changes nothing, since the argument is already an
		// int.
		MyWallpaperService.cellSize=(int) Math.floor((screenWidth-1)/MyWallpaperService.cellArray.cells[0].length -1);
	}

	/**
	 * A fresh paint drops the color, shader and color filter; apply updateCellShader or
	 * setCellSprite again afterwards if they are wanted.
	 */
	public static void resetCellPaint(){
		cellPaint=new Paint();
	}
	
	/**
	 * A fresh paint drops the background color and shader; updateBackgroundShader must be called
	 * again for mode 2.
	 */
	public static void resetBackgroundPaint(){
		backgroundPaint=new Paint();
	}
	
	/**
	 * Builds the gradient in grid units, because the run loop draws on a canvas scaled by scaleX
	 * and scaleY. Dividing the screen size by those scales puts the gradient's end at the grid's
	 * far corner, so one full color sweep covers the screen diagonally. Example: 720x1280, 60
	 * columns, 100 rows and cellSize 10 give scaleX 720/600 = 1.2 and scaleY 1280/1000 = 1.28, so
	 * the gradient ends at (600, 1000).
	 */
	public static void updateCellShader() {
		int cellSize=MyWallpaperService.cellSize;

		// Initialize LinearGradient and paint
		float scaleX=(float) screenWidth / (cellSize*MyWallpaperService.cellArray.cells[0].length) ,scaleY= (float) (screenWidth*MyWallpaperService.ratio)  / (cellSize*MyWallpaperService.cellArray.cells.length);
		int width=screenWidth,height=screenHeight;

		Log.e("", "shader "+width+" "+height+" "+scaleX+" "+scaleY);
		int colors[] = { 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00,
					0xFFFF0000 };

		float pos[] = null;

		// A null position array spaces the colors evenly along the line, and REPEAT restarts the
		// sweep beyond its end.
		cellShader= new LinearGradient(0, 0, width/scaleX, height/scaleY, colors, pos, Shader.TileMode.REPEAT);

		// Takes effect on the next frame; a later resetCellPaint discards it.
		cellPaint.setShader(cellShader);
	}

	/**
	 * Same computation as updateCellShader, applied to the background paint that backgroundMode 2
	 * draws with drawPaint.
	 */
	public static void updateBackgroundShader(){
		int cellSize=MyWallpaperService.cellSize;

		// Initialize LinearGradient and paint
		float scaleX=(float) screenWidth / (cellSize*MyWallpaperService.cellArray.cells[0].length) ,scaleY= (float) (screenWidth*MyWallpaperService.ratio)  / (cellSize*MyWallpaperService.cellArray.cells.length);
		int width=screenWidth,height=screenHeight;

		Log.e("", "shader "+width+" "+height+" "+scaleX+" "+scaleY);
		int colors[] = { 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00,
				0xFFFF0000 };


		float pos[] = null;

		backgroundShader= new LinearGradient(0, 0, width/scaleX, height/scaleY, colors, pos, Shader.TileMode.REPEAT);

		backgroundPaint.setShader(backgroundShader);
	}

	/**
	 * loads the bitmap drawn for each cell and tints it with the cell color
	 * @param drawableId resource id of the cell bitmap
	 */
	public static void setCellSprite(int drawableId) {
		// The cast needs a bitmap drawable resource, and appContext must already be set by the
		// constructor.
		bitmapCell =(BitmapDrawable) appContext.getResources().getDrawable(drawableId);
		// The filter multiplies and adds the cell color as it is at this call; a later color
		// change does not reach the filter until this method runs again.
		colorFilter=new LightingColorFilter(cellPaint.getColor(), cellPaint.getColor());
		cellPaint.setColorFilter(colorFilter);
	}

	/**
	 * To pause drawing
	 */
	public final void pause() {
		// Only sets the flag, so the current frame completes first. The notify wakes a waiting
		// loop, which then draws one more frame before waiting again.
		paused=true;
		synchronized(this){notify();}
	}
	/**
	 * Called with the new surface size, and recomputes everything derived from it before notifying
	 * the loop so a frame is drawn at the new size even while paused.
	 */
	public final void onSurfaceChanged(int widthInPixels, int heightInPixels) {
		screenWidth=widthInPixels;
		screenHeight=heightInPixels;

		// Height over width; for example, 1280/720 gives about 1.78, which the run loop uses for
		// the vertical scale.
		MyWallpaperService.ratio= (double) (heightInPixels)/widthInPixels;
    	MyWallpaperService.surfaceWidth = widthInPixels;
    	Log.i("ratio = ",""+MyWallpaperService.ratio);
        // Same integer formula as the constructor. Example: a width of 720 with 60 columns gives
        // 719/60 = 11, minus 1 = 10.
        MyWallpaperService.cellSize = (int)Math.floor((widthInPixels-1)/ MyWallpaperService.cellArray.cells[0].length-1);
        Log.i("surface changed",""+widthInPixels+" "+heightInPixels+" ratio="+MyWallpaperService.ratio+" cell_size ="+MyWallpaperService.cellSize+" with "+MyWallpaperService.cellArray.cells.length +"*"+ MyWallpaperService.cellArray.cells[0].length);

		// Shaders depend on the screen size, so they are rebuilt only for the modes that use them.
		if(backgroundMode==2) updateBackgroundShader();
		if(drawMode==2) updateCellShader();
		synchronized(this){this.notify();}
	}
	public final void resumeDrawing() {
		// Clearing the flag before notifying means the woken loop skips its wait on the following
		// passes.
		paused=false;
		synchronized(this){notify();}
	}
	/**
	 * to stop drawing
	 */
	public final void stopDrawing() {
		// The loop finishes its current pass. Because its wait also checks running, it exits
		// instead of waiting, even when this notify came first.
		running=false;
		synchronized(this){notify();}
	}
	/**
	 * to wake up thread
	 */
	public final void wake() {
		// Same effect as resumeDrawing: clears the pause and wakes the loop.
		paused=false;
		synchronized(this){notify();}
	}

	/**
	 * picks a random color for the cell paint
	 */
	private static void randomizeColor(){
		// Each component lies in 0 to 249, since Math.random is below 1 and the cast truncates.
		// The color stays on the shared paint, so later single-paint frames keep the last random
		// color.
		cellPaint.setColor(Color.rgb((int)(Math.random()*250), (int)(Math.random()*250), (int)(Math.random()*250)));
	}

	/**
	 * Static and replaced per living cell by the random-color bitmap branch, so cellPaint keeps
	 * the last such filter afterwards.
	 */
	static ColorFilter colorFilter;
	// cellShape: 0 circle, 1 square, 2 triangle, 3 plus, 4 cross, 5 star, 6 bitmap
	static int colorCycleDirection, cellShape,drawMode,backgroundMode;

	/**
	 * draw loop: draws the background and the living cells,
	 * then advances the cell array
	 */
	@Override
	public final void run() {
        
		// Declared outside the try so the finally block can post whatever canvas was locked.
		Canvas c = null;
        // Set here rather than in the constructor, so a stopDrawing call made before run starts is
        // overwritten.
        running = true;
        
        while (running) {
            try {
            	//This one will lock the surface or get it
                c = mSurfaceHolder.lockCanvas(null);
                // Locks are taken in the order holder, then cell array, and other code taking both
                // should use the same order. Code that edits cells under the array lock waits for
                // the whole draw and step.
                synchronized (mSurfaceHolder) {
                    //This one will lock game of life array
                	synchronized (MyWallpaperService.cellArray){
                		// With no canvas nothing is drawn, but the cells still advance below
                		// because the step is outside this branch.
                		if(c==null){
                    		Log.e("","canvas est null");
                    	}else{
                    		//scale the canvas to the grid
                    		c.scale(((float)screenWidth/(MyWallpaperService.cellSize * MyWallpaperService.cellArray.cells[0].length)),(float) (screenWidth*MyWallpaperService.ratio)/(MyWallpaperService.cellSize * MyWallpaperService.cellArray.cells.length));

                    		// Local copy so one frame uses a single cellSize, even if
                    		// onSurfaceChanged changes the static value mid-frame.
                    		int cellSize=MyWallpaperService.cellSize;
                    		int i,j;

                    		if(firstFrame){
                    			firstFrame=false;
                    		}

                            // 0 fills with the background paint's color, 1 stretches bmp over the
                            // grid, and 2 paints the whole canvas with the background shader; any
                            // other value draws no background.
                            switch (backgroundMode){
                                case 0:
                                    //simple colored background
                	    			backgroundRect.set(0,0,MyWallpaperService.cellArray.cells[0].length*cellSize,MyWallpaperService.cellArray.cells.length*cellSize);
	                	    		c.drawColor(backgroundPaint.getColor());
                                    break;
                                case 1:
                                    //bitmap background
                    	    		backgroundRect.set(0,0,MyWallpaperService.cellArray.cells[0].length*cellSize,MyWallpaperService.cellArray.cells.length*cellSize);
                    	    		// A null source rectangle draws the whole bitmap, scaled into
                    	    		// backgroundRect.
                    	    		c.drawBitmap(bmp.getBitmap(),null,backgroundRect,backgroundPaint);
                                    break;
                                case 2:
                                    c.drawPaint(backgroundPaint);
                                    break;
                            }

                    		// drawMode 1 gives each living cell a random color; any other value
                    		// draws every cell with the shared cellPaint, including its shader
                    		// when updateCellShader built one.
                    		switch(drawMode){
                            case 1:
                                switch (cellShape){
                                    case 0:
                                        // A radius of cellSize/2 is 0 when cellSize is 1, so
                                        // one-unit cells fall back to filled squares.
                                        if(cellSize>1){
                                            for(i=0;i < MyWallpaperService.cellArray.cells.length;i++){
                                                for(j=0;j<MyWallpaperService.cellArray.cells[0].length;j++){
                                                    if (MyWallpaperService.cellArray.cells[i][j])
                                                    {
                                                        randomizeColor();
                                                        // Row i maps to y and column j to x. For example,
                                                        // cellSize 10, i = 2, j = 3 gives center (35, 25)
                                                        // and radius 5.
                                                        c.drawCircle(cellSize*j+cellSize/2,cellSize*i+cellSize/2,cellSize/2,cellPaint);
                                                    }
                                                }
                                            }
                                        }else{
                                            for(i=0;i < MyWallpaperService.cellArray.cells.length;i++)
                                            {
                                                for(j=0;j<MyWallpaperService.cellArray.cells[0].length;j++)
                                                {
                                                	if (MyWallpaperService.cellArray.cells[i][j])
                                                    {
                                                        randomizeColor();
                                                        c.drawRect(cellSize*j , cellSize*i , cellSize*j+cellSize, cellSize*i+cellSize, cellPaint);
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    case 1:
                                        for(i=0;i < MyWallpaperService.cellArray.cells.length;i++)
                                        {
                                            for(j=0;j<MyWallpaperService.cellArray.cells[0].length;j++)
                                            {
                                            	if (MyWallpaperService.cellArray.cells[i][j])
                                                {
                                                    randomizeColor();
                                                    c.drawRect(cellSize*j , cellSize*i , cellSize*j+cellSize, cellSize*i+cellSize, cellPaint);
                                                }
                                            }
                                        }
                                        break;
                                    case 2:
                                        for(i=0;i < MyWallpaperService.cellArray.cells.length;i++)
                                        {
                                            for(j=0;j<MyWallpaperService.cellArray.cells[0].length;j++)
                                            {
                                            	if (MyWallpaperService.cellArray.cells[i][j])
                                                {
                                                    randomizeColor();
                                                    // Apex at the top middle of the cell, base along its
                                                    // bottom edge.
                                                    path.moveTo(cellSize*j+cellSize/2,cellSize*i);
                                                    path.lineTo(cellSize*j ,cellSize*i+cellSize);
                                                    path.lineTo(cellSize*j+cellSize,cellSize*i+cellSize);
                                                    path.close();
                                                    c.drawPath(path,cellPaint);
                                                    // Without the reset, the field path would keep
                                                    // earlier triangles and redraw them with each later
                                                    // cell.
                                                    path.reset();
                                                }
                                            }
                                        }
                                        break;
                                    case 3:
                                        for(i=0;i < MyWallpaperService.cellArray.cells.length;i++)
                                        {
                                            for(j=0;j<MyWallpaperService.cellArray.cells[0].length;j++)
                                            {
                                            	if (MyWallpaperService.cellArray.cells[i][j])
                                                {
                                                    randomizeColor();
                                                    // A plus: one vertical and one horizontal line
                                                    // through the cell center.
                                                    c.drawLine(cellSize*j+cellSize/2,cellSize*i , cellSize*j+cellSize/2,cellSize*i+cellSize, cellPaint);
                                                    c.drawLine(cellSize*j,cellSize*i+cellSize/2 , cellSize*j+cellSize , cellSize*i+cellSize/2, cellPaint);
                                                }
                                            }
                                        }
                                        break;
                                    case 4:
                                        for(i=0;i < MyWallpaperService.cellArray.cells.length;i++)
                                        {
                                            for(j=0;j<MyWallpaperService.cellArray.cells[0].length;j++)
                                            {
                                            	if (MyWallpaperService.cellArray.cells[i][j])
                                                {
                                                    randomizeColor();
                                                    // A cross: the cell's two diagonals.
                                                    c.drawLine(cellSize*j , cellSize*i , cellSize*j+cellSize , cellSize*i+cellSize, cellPaint);
                                                    c.drawLine(cellSize*j+cellSize , cellSize*i ,  cellSize*j , cellSize*i+cellSize, cellPaint);
                                                }
                                            }
                                        }
                                        break;
                                    case 5:
                                        for(i=0;i < MyWallpaperService.cellArray.cells.length;i++)
                                        {
                                            for(j=0;j<MyWallpaperService.cellArray.cells[0].length;j++)
                                            {
                                            	if (MyWallpaperService.cellArray.cells[i][j])
                                                {
                                                    randomizeColor();
                                                    // Both diagonals plus the two center lines, giving
                                                    // eight spokes.
                                                    c.drawLine(cellSize*j ,  cellSize*i , cellSize*j+cellSize , cellSize*i+cellSize, cellPaint);
                                                    c.drawLine(cellSize*j+cellSize , cellSize*i ,  cellSize*j , cellSize*i+cellSize, cellPaint);
                                                    c.drawLine(cellSize*j+cellSize/2 , cellSize*i , cellSize*j+cellSize/2, cellSize*i+cellSize, cellPaint);
                                                    c.drawLine(cellSize*j , cellSize*i+cellSize/2 ,  cellSize*j+cellSize , cellSize*i+cellSize/2, cellPaint);
                                                }
                                            }
                                        }
                                        break;
                                    case 6:
                                        for(i=0;i < MyWallpaperService.cellArray.cells.length;i++)
                                        {
                                            for(j=0;j<MyWallpaperService.cellArray.cells[0].length;j++)
                                            {
                                            	if (MyWallpaperService.cellArray.cells[i][j])
                                                {
                                                    // A new filter with random multiply and add colors
                                                    // for each living cell tints each sprite
                                                    // differently.
                                                    colorFilter=new LightingColorFilter(Color.rgb((int) (Math.random() * 250), (int) (Math.random() * 250), (int) (Math.random() * 250)), Color.rgb((int) (Math.random() * 250), (int) (Math.random() * 250), (int) (Math.random() * 250)));
                                                    cellPaint.setColorFilter(colorFilter);
                                                    cellRect.set(cellSize*j,cellSize*i,cellSize*j+cellSize,cellSize*i+cellSize);
                                                    // bitmapCell must have been loaded by setCellSprite
                                                    // before shape 6 is drawn.
                                                    c.drawBitmap(bitmapCell.getBitmap(),null,cellRect,cellPaint);
                                                }
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:

                                switch (cellShape){
                                    case 0:
                                        for(i=0;i < MyWallpaperService.cellArray.cells.length;i++){
                                            for(j=0;j<MyWallpaperService.cellArray.cells[0].length;j++){
                                            	if (MyWallpaperService.cellArray.cells[i][j])
                                                {
                                                	// Same one-unit fallback as the random-color circle
                                                	// branch.
                                                	if(cellSize>1){
                                                		c.drawCircle(cellSize*j+cellSize/2,cellSize*i+cellSize/2,cellSize/2,cellPaint);
                                                	}else{
	                                                	c.drawRect(cellSize*j,cellSize*i , cellSize*j+cellSize,cellSize*i+cellSize, cellPaint);
                                                	}
                                                }
                                            }
                                        }
                                        break;
                                    case 1:
                                        for(i=0;i < MyWallpaperService.cellArray.cells.length;i++)
                                        {
                                            for(j=0;j<MyWallpaperService.cellArray.cells[0].length;j++)
                                            {
                                            	if (MyWallpaperService.cellArray.cells[i][j])
                                                {
                                                    c.drawRect(cellSize*j , cellSize*i , cellSize*j+cellSize, cellSize*i+cellSize, cellPaint);
                                                }
                                            }
                                        }
                                        break;
                                    case 2:
                                        for(i=0;i < MyWallpaperService.cellArray.cells.length;i++)
                                        {
                                            for(j=0;j<MyWallpaperService.cellArray.cells[0].length;j++)
                                            {
                                            	if (MyWallpaperService.cellArray.cells[i][j])
                                                {
                                                    path.moveTo(cellSize*j+cellSize/2,cellSize*i);
                                                    path.lineTo(cellSize*j ,cellSize*i+cellSize);
                                                    path.lineTo(cellSize*j+cellSize,cellSize*i+cellSize);
                                                    path.close();
                                                    c.drawPath(path,cellPaint);
                                                    path.reset();
                                                }
                                            }
                                        }
                                        break;
                                    case 3:
                                        for(i=0;i < MyWallpaperService.cellArray.cells.length;i++)
                                        {
                                            for(j=0;j<MyWallpaperService.cellArray.cells[0].length;j++)
                                            {
                                            	if (MyWallpaperService.cellArray.cells[i][j])
                                                {
                                                    c.drawLine(cellSize*j+cellSize/2,cellSize*i , cellSize*j+cellSize/2,cellSize*i+cellSize, cellPaint);
                                                    c.drawLine(cellSize*j,cellSize*i+cellSize/2 , cellSize*j+cellSize , cellSize*i+cellSize/2, cellPaint);
                                                }
                                            }
                                        }
                                        break;
                                    case 4:
                                        for(i=0;i < MyWallpaperService.cellArray.cells.length;i++)
                                        {
                                            for(j=0;j<MyWallpaperService.cellArray.cells[0].length;j++)
                                            {
                                            	if (MyWallpaperService.cellArray.cells[i][j])
                                                {
                                                    c.drawLine(cellSize*j , cellSize*i , cellSize*j+cellSize , cellSize*i+cellSize, cellPaint);
                                                    c.drawLine(cellSize*j+cellSize , cellSize*i ,  cellSize*j , cellSize*i+cellSize, cellPaint);
                                                }
                                            }
                                        }
                                        break;
                                    case 5:
                                        for(i=0;i < MyWallpaperService.cellArray.cells.length;i++)
                                        {
                                            for(j=0;j<MyWallpaperService.cellArray.cells[0].length;j++)
                                            {
                                            	if (MyWallpaperService.cellArray.cells[i][j])
                                                {
                                                    c.drawLine(cellSize*j ,  cellSize*i , cellSize*j+cellSize , cellSize*i+cellSize, cellPaint);
                                                    c.drawLine(cellSize*j+cellSize , cellSize*i ,  cellSize*j , cellSize*i+cellSize, cellPaint);
                                                    c.drawLine(cellSize*j+cellSize/2 , cellSize*i , cellSize*j+cellSize/2, cellSize*i+cellSize, cellPaint);
                                                    c.drawLine(cellSize*j , cellSize*i+cellSize/2 ,  cellSize*j+cellSize , cellSize*i+cellSize/2, cellPaint);
                                                }
                                            }
                                        }
                                        break;
                                    case 6:
                                        for(i=0;i < MyWallpaperService.cellArray.cells.length;i++)
                                        {
                                            for(j=0;j<MyWallpaperService.cellArray.cells[0].length;j++)
                                            {
                                            	if (MyWallpaperService.cellArray.cells[i][j])
                                                {
                                                    cellRect.set(cellSize*j,cellSize*i,cellSize*j+cellSize,cellSize*i+cellSize);
                                                    // Uses whatever color filter cellPaint holds,
                                                    // normally the one set by setCellSprite.
                                                    c.drawBitmap(bitmapCell.getBitmap(),null,cellRect,cellPaint);
                                                }
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            }
                        }

                        // Runs after drawing and inside the array lock, so each posted frame shows
                        // the cells before this step.
                        switch(pendingAction)
                        {
                            case 1:
                                MyWallpaperService.cellArray.stepBounded();
                                break;
                            case 0:
                                MyWallpaperService.cellArray.step();
                                break;
                            default:
                                break;
                        }
                	}
                    
                }
            } finally {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if (c != null) {
                    // Posting releases the canvas lock, which is needed before lockCanvas can
                    // succeed on the next pass.
                    mSurfaceHolder.unlockCanvasAndPost(c);
                }
            }
            
            synchronized(this){
                // An if, not a loop, so any notify while paused yields exactly one frame before
                // the next wait. A stopped thread doesn't wait, even when stopDrawing's notify came
                // first.
                if(paused && running)
                {
                    try
                    {
                        // The wait releases this object's monitor so the control methods can
                        // notify. Any exception, including an interrupt, just ends the wait.
                        this.wait();
                    } catch (Exception e) {
                    }
                }
            }
            try {
				// Runs even right after a wake, so frameDelay always separates consecutive frames.
				// An interrupt is printed and the loop continues.
				sleep(frameDelay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

        }
    }
	
    /**
     * parses a string containing digits to an ArrayList of integers containing those digits
     */
	static ArrayList parseDigits(String string)
	{
		// Holds boxed Integer values; the list is raw, so callers cast the elements.
		ArrayList list=new ArrayList();
	    // Subtracting '0' turns "305" into [3, 0, 5]. Non-digit characters give
	    // other numbers, e.g. 'a' gives 49, and an empty string gives an empty list.
	    for(int i=0;i<string.length();i++){list.add(string.charAt(i)-'0');}
	    return list;
	}
}

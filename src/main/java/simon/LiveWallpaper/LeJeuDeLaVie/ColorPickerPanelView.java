/*
 * A view that fills its whole area with one colour; setColor keeps the colour and calls invalidate
 * so that the next onDraw repaints with it.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one colour.
 */
public final class ColorPickerPanelView extends View {

	private int color;

	public ColorPickerPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(color);
	}
}

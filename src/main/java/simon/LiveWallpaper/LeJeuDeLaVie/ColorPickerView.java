/*
 * Keeps the chosen colour as an HSV triple. A touch on the bar sets the hue, and a touch on the
 * square sets saturation and value; after each touch the listener gets the colour as ARGB.
 * onSizeChanged puts the bar at the right edge and the square to its left, both inset by the
 * offset. onDraw builds new shaders from the current hue on every draw.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour picker: a square of saturation (left to right) and value (top to bottom) for the hue
 * chosen on the bar at its right.
 */
public final class ColorPickerView extends View {

	/**
	 * Red comes first and last, so the bar runs from hue 360 at its top down to 0 at its bottom,
	 * matching 360 * (1 - fraction) in onTouchEvent.
	 */
	private static final int[] HUES = { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00,
			0xFFFFFF00, 0xFFFF0000 };

	// Padding kept around the drawing, and the width of the hue bar, in pixels.
	private final float offset, barWidth;
	/**
	 * Hue in degrees from 0 to 360, then saturation and value from 0 to 1, in the layout
	 * Color.colorToHSV fills.
	 */
	private final float[] hsv = { 0, 0, 0 };
	private final Paint paint = new Paint();
	private final RectF square = new RectF(), bar = new RectF();
	private ColorChangeListener listener;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		offset = 10 * density;
		barWidth = 30 * density;
	}

	public float getDrawingOffset() {
		return offset;
	}

	public int getColor() {
		return Color.HSVToColor(hsv);
	}

	public void setColor(int color) {
		Color.colorToHSV(color, hsv);
		invalidate();
	}

	public void setOnColorChangedListener(ColorChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		bar.set(w - offset - barWidth, offset, w - offset, h - offset);
		square.set(offset, offset, bar.left - offset, h - offset);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Shader saturation = new LinearGradient(square.left, 0, square.right, 0, Color.WHITE,
				Color.HSVToColor(new float[] { hsv[0], 1, 1 }), Shader.TileMode.CLAMP);
		Shader value = new LinearGradient(0, square.top, 0, square.bottom, Color.WHITE, Color.BLACK,
				Shader.TileMode.CLAMP);
		// Multiplying the white-to-black value gradient by the white-to-hue saturation gradient
		// darkens every column toward black at the bottom, so the square's top right is the pure
		// hue.
		paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(square, paint);
		paint.setShader(new LinearGradient(0, bar.top, 0, bar.bottom, HUES, null, Shader.TileMode.CLAMP));
		canvas.drawRect(bar, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		// Touches from half an offset left of the bar count as the bar, which splits the gap
		// between square and bar. For example, with a width of 400 and an offset of 10, bar.left
		// is 360, so any x of 355 or more sets the hue.
		if (x >= bar.left - offset / 2) {
			hsv[0] = 360 * (1 - fraction(y, bar.top, bar.bottom));
		} else {
			hsv[1] = fraction(x, square.left, square.right);
			// Inverted, so the top of the square is full value.
			hsv[2] = 1 - fraction(y, square.top, square.bottom);
		}
		if (listener != null) {
			listener.onColorChanged(getColor());
		}
		invalidate();
		// Returning true consumes the down event, so the view gets the rest of the gesture too.
		return true;
	}

	private static float fraction(float position, float start, float end) {
		// Clamped to 0 to 1, so a touch outside a region still gives its edge colour: a y above
		// bar.top gives 0, hence a hue of 360.
		return Math.max(0, Math.min(1, (position - start) / (end - start)));
	}
}

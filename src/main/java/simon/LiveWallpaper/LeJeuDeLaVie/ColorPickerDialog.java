/*
 * Lets the user pick the wallpaper background as a plain colour from a hue, saturation and value
 * picker, or as the picture or the gradient. While the user drags on the picker, onColorChanged
 * copies each colour to the new-colour panel. A click on either panel or on one of the two buttons
 * resets the shared background paint in GameOfLifeThread and sets its mode. It then stores the
 * mode, and a plain colour, in the default shared preferences and closes the dialog.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Picker for the background: plain colour (0), the picture (1) or the gradient (2). The mode is
 * stored as "background_mode", a plain colour as "background_color".
 */
final class ColorPickerDialog extends Dialog implements View.OnClickListener, ColorChangeListener {

	private final ColorPickerView colorPickerView;
	private final ColorPickerPanelView newColorPanel;

	/**
	 * initialColor goes to the old panel, the new panel and the picker, so clicking either panel
	 * before any touch keeps the current colour.
	 */
	ColorPickerDialog(Context context, int initialColor) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_color_picker);
		findViewById(R.id.picture).setOnClickListener(this);
		findViewById(R.id.gradient).setOnClickListener(this);
		colorPickerView = (ColorPickerView) findViewById(R.id.color_picker_view);
		ColorPickerPanelView oldColorPanel = (ColorPickerPanelView) findViewById(R.id.old_color_panel);
		newColorPanel = (ColorPickerPanelView) findViewById(R.id.new_color_panel);
		int offset = Math.round(colorPickerView.getDrawingOffset());
		((LinearLayout) oldColorPanel.getParent()).setPadding(offset, 0, offset, 0);
		oldColorPanel.setOnClickListener(this);
		newColorPanel.setOnClickListener(this);
		colorPickerView.setOnColorChangedListener(this);
		oldColorPanel.setColor(initialColor);
		newColorPanel.setColor(initialColor);
		colorPickerView.setColor(initialColor);
	}

	@Override
	public void onColorChanged(int color) {
		newColorPanel.setColor(color);
	}

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
		// The reset comes before the switch, so every case works on the reset paint: the plain
		// colour or the gradient shader set below goes onto it.
		GameOfLifeThread.resetBackgroundPaint();
		switch (v.getId()) {
			case R.id.old_color_panel:
			case R.id.new_color_panel:
				// Both panels share this case and the colour is read from the panel that was
				// clicked, so the old panel puts back the colour the dialog opened with.
				int color = ((ColorPickerPanelView) v).getColor();
				GameOfLifeThread.backgroundMode = 0;
				GameOfLifeThread.backgroundPaint.setColor(color);
				editor.putInt("background_color", color);
				break;
			case R.id.picture:
				GameOfLifeThread.backgroundMode = 1;
				break;
			case R.id.gradient:
				GameOfLifeThread.backgroundMode = 2;
				GameOfLifeThread.updateBackgroundShader();
				break;
		}
		// Written after the switch, so the stored mode is always the one just set, whichever view
		// was clicked.
		editor.putInt("background_mode", GameOfLifeThread.backgroundMode);
		editor.commit();
		dismiss();
	}
}

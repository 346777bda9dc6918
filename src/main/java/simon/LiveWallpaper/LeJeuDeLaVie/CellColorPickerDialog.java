/*
 * A dialog that picks how live cells are colored and writes the choice straight into
 * GameOfLifeThread's static paint and draw mode. The picker view reports each new color through
 * onColorChanged, which previews it in the new panel, while the old panel keeps the initial color.
 * A tap on either panel or on the random or gradient button sets drawMode, saves "cell_mode" (plus
 * "cell_color" for the new panel) in the default shared preferences and closes the dialog.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public final class CellColorPickerDialog extends Dialog implements View.OnClickListener, ColorChangeListener {
    
    private ColorPickerView colorPickerView;
    private ColorPickerPanelView oldColorPanel;
    private ColorPickerPanelView newColorPanel;
    private ColorListener listener;
    private Button gradientButton;
    private Button randomButton;
    
    protected CellColorPickerDialog(Context context, int initialColor) {
        super(context);
        // Window features must be requested before setContentView, so the no-title request comes
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_color_picker_cell, null);
        this.setContentView(layout);
        randomButton = (Button) this.findViewById(R.id.random);
        gradientButton = (Button) this.findViewById(R.id.gradient);
        randomButton.setOnClickListener(this);
        gradientButton.setOnClickListener(this);
        colorPickerView = (ColorPickerView) layout.findViewById(R.id.color_picker_view);
        oldColorPanel = (ColorPickerPanelView) layout.findViewById(R.id.old_color_panel);
        newColorPanel = (ColorPickerPanelView) layout.findViewById(R.id.new_color_panel);
        ((LinearLayout) oldColorPanel.getParent()).setPadding(
                        Math.round(colorPickerView.getDrawingOffset()), 0, 
                        Math.round(colorPickerView.getDrawingOffset()), 0);
        oldColorPanel.setOnClickListener(this);
        newColorPanel.setOnClickListener(this);
        colorPickerView.setOnColorChangedListener(this);
        // The old panel holds initialColor for the whole dialog, and the picker starts from the
        // same color.
        oldColorPanel.setColor(initialColor);
        colorPickerView.setColor(initialColor);
    }
    
    @Override
    public void onColorChanged(int color) {
        newColorPanel.setColor(color);
    }

    @Override
    public void onClick(View v) {
        // Every case ends in the shared tail below, which turns on anti-aliasing, commits and
        // dismisses; an id outside the switch still reaches it.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        switch(v.getId()) {
            case R.id.old_color_panel:
                GameOfLifeThread.resetCellPaint();
                GameOfLifeThread.drawMode = 0;
                editor.putInt("cell_mode", 0);
                break;
            case R.id.new_color_panel:
                GameOfLifeThread.resetCellPaint();
                if(listener != null) {
                    newColorPanel.getColor();
                }
                GameOfLifeThread.drawMode = 0;
                editor.putInt("cell_mode", 0);
                GameOfLifeThread.cellPaint.setColor(colorPickerView.getColor());
                editor.putInt("cell_color", colorPickerView.getColor());
                // The picker color serves as both the multiply and the add term of the
                // LightingColorFilter.
                GameOfLifeThread.cellPaint.setColorFilter(new LightingColorFilter(colorPickerView.getColor(), colorPickerView.getColor()));
                GameOfLifeThread.cellPaint.setColor(colorPickerView.getColor());
                break;
            case R.id.gradient:
                // A fresh Paint replaces cellPaint before updateCellShader runs, so any style or
                // color filter set earlier is gone; a new Paint starts with FILL style.
                GameOfLifeThread.cellPaint = new Paint();
                GameOfLifeThread.drawMode = 2;
                editor.putInt("cell_mode", 2);
                GameOfLifeThread.updateCellShader();
                break;
            case R.id.random:
                GameOfLifeThread.resetCellPaint();
                // random stores mode 1 and gradient mode 2, while both panels store mode 0.
                GameOfLifeThread.drawMode = 1;
                editor.putInt("cell_mode", 1);
                break;
        }
        GameOfLifeThread.cellPaint.setAntiAlias(true);
        editor.commit();
        dismiss();
    } 
}

/*
 * A dialog of shape buttons that sets how GameOfLifeThread draws each cell and saves the choice in
 * the default shared preferences. The constructor wires every button to onClick and gives the
 * button matching the current static cellShape and cellPaint style an orange background. onClick
 * maps the tapped button to a shape code from 0 to 6, then either sets cellPaint's fill or stroke
 * style or, for code 6, loads a bitmap sprite, and saves the matching keys, commits and closes.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;

public final class ShapeDialog extends Dialog implements View.OnClickListener {
    ImageButton circleButton;
    ImageButton hollowCircleButton;
    ImageButton squareButton;
    ImageButton hollowSquareButton;
    ImageButton triangleButton;
    ImageButton hollowTriangleButton;
    ImageButton starButton;
    ImageButton hollowStarButton;
    ImageButton crossButton;
    ImageButton cross2Button;
    ImageButton cross3Button;
    /**
     * Each findViewById below relies on setContentView having run first, since the buttons come
     * from R.layout.formes.
     */
    protected ShapeDialog(final Context context) {
        super(context);
        setContentView(R.layout.formes);
        setTitle(R.string.chooseShape);
        circleButton = (ImageButton) findViewById(R.id.cercle);
        circleButton.setOnClickListener(this);
        hollowCircleButton = (ImageButton) findViewById(R.id.cercle_vide);
        hollowCircleButton.setOnClickListener(this);
        squareButton = (ImageButton) findViewById(R.id.carre);
        squareButton.setOnClickListener(this);
        hollowSquareButton = (ImageButton) findViewById(R.id.carre_vide);
        hollowSquareButton.setOnClickListener(this);
        triangleButton = (ImageButton) findViewById(R.id.triangle);
        triangleButton.setOnClickListener(this);
        hollowTriangleButton = (ImageButton) findViewById(R.id.triangle_vide);
        hollowTriangleButton.setOnClickListener(this);
        starButton = (ImageButton) findViewById(R.id.etoile);
        starButton.setOnClickListener(this);
        hollowStarButton = (ImageButton) findViewById(R.id.etoile_vide);
        hollowStarButton.setOnClickListener(this);
        crossButton = (ImageButton) findViewById(R.id.croix);
        crossButton.setOnClickListener(this);
        cross2Button = (ImageButton) findViewById(R.id.croix2);
        cross2Button.setOnClickListener(this);
        cross3Button = (ImageButton) findViewById(R.id.croix3);
        cross3Button.setOnClickListener(this);

        // The first matching branch wins: codes 0 to 2 also test cellPaint's style, codes 3 to 5
        // match on shape alone, and code 6 compares bitmapCell's bitmap with each star drawable's
        // bitmap, so bitmapCell must be set when cellShape is 6. A state matching no branch, e.g.
        // shape 6 with another bitmap, highlights no button.
        if (GameOfLifeThread.cellShape == 0
                && GameOfLifeThread.cellPaint.getStyle() == Paint.Style.FILL) {
            // btn_orange marks the current choice; the other buttons keep the background the
            // layout gives them.
            circleButton.setBackgroundResource(R.drawable.btn_orange);
        } else if (GameOfLifeThread.cellShape == 0
                && GameOfLifeThread.cellPaint.getStyle() == Paint.Style.STROKE) {
            hollowCircleButton.setBackgroundResource(R.drawable.btn_orange);
        } else if (GameOfLifeThread.cellShape == 1
                && GameOfLifeThread.cellPaint.getStyle() == Paint.Style.FILL) {
            squareButton.setBackgroundResource(R.drawable.btn_orange);
        } else if (GameOfLifeThread.cellShape == 1
                && GameOfLifeThread.cellPaint.getStyle() == Paint.Style.STROKE) {
            hollowSquareButton.setBackgroundResource(R.drawable.btn_orange);
        } else if (GameOfLifeThread.cellShape == 2
                && GameOfLifeThread.cellPaint.getStyle() == Paint.Style.FILL) {
            triangleButton.setBackgroundResource(R.drawable.btn_orange);
        } else if (GameOfLifeThread.cellShape == 2
                && GameOfLifeThread.cellPaint.getStyle() == Paint.Style.STROKE) {
            hollowTriangleButton.setBackgroundResource(R.drawable.btn_orange);
        } else if (GameOfLifeThread.cellShape == 6
                && GameOfLifeThread.bitmapCell.getBitmap().equals(
                        ((BitmapDrawable) context.getResources().getDrawable(
                                R.drawable.etoile)).getBitmap())) {
            starButton.setBackgroundResource(R.drawable.btn_orange);
        } else if (GameOfLifeThread.cellShape == 6
                && GameOfLifeThread.bitmapCell.getBitmap().equals(
                        ((BitmapDrawable) context.getResources().getDrawable(
                                R.drawable.etoile_vide)).getBitmap())) {
            hollowStarButton.setBackgroundResource(R.drawable.btn_orange);
        } else if (GameOfLifeThread.cellShape == 3) {
            crossButton.setBackgroundResource(R.drawable.btn_orange);
        } else if (GameOfLifeThread.cellShape == 4) {
            cross2Button.setBackgroundResource(R.drawable.btn_orange);
        } else if (GameOfLifeThread.cellShape == 5) {
            cross3Button.setBackgroundResource(R.drawable.btn_orange);
        }
    }

    /**
     * Shape codes written here and to "cell_shape": circle 0, square 1, triangle 2, the three
     * crosses 3, 4 and 5, and both stars 6.
     */
    @Override
    public final void onClick(final View v) {
        final SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(getContext()).edit();
        switch (v.getId()) {
            case R.id.cercle:
                GameOfLifeThread.cellShape = 0;
                editor.putInt("cell_shape", 0);
                // Circle, square and triangle come in filled and hollow pairs that differ only in
                // the paint style and the "cell_style" value saved.
                GameOfLifeThread.cellPaint.setStyle(Paint.Style.FILL);
                editor.putString("cell_style", "fill");
                break;
            case R.id.cercle_vide:
                GameOfLifeThread.cellShape = 0;
                editor.putInt("cell_shape", 0);
                GameOfLifeThread.cellPaint.setStyle(Paint.Style.STROKE);
                editor.putString("cell_style", "stroke");
                break;
            case R.id.carre:
                GameOfLifeThread.cellShape = 1;
                editor.putInt("cell_shape", 1);
                GameOfLifeThread.cellPaint.setStyle(Paint.Style.FILL);
                editor.putString("cell_style", "fill");
                break;
            case R.id.carre_vide:
                GameOfLifeThread.cellShape = 1;
                editor.putInt("cell_shape", 1);
                GameOfLifeThread.cellPaint.setStyle(Paint.Style.STROKE);
                editor.putString("cell_style", "stroke");
                break;
            case R.id.triangle:
                GameOfLifeThread.cellShape = 2;
                editor.putInt("cell_shape", 2);
                GameOfLifeThread.cellPaint.setStyle(Paint.Style.FILL);
                editor.putString("cell_style", "fill");
                break;
            case R.id.triangle_vide:
                GameOfLifeThread.cellShape = 2;
                editor.putInt("cell_shape", 2);
                GameOfLifeThread.cellPaint.setStyle(Paint.Style.STROKE);
                editor.putString("cell_style", "stroke");
                break;
            case R.id.etoile:
                GameOfLifeThread.cellShape = 6;
                editor.putInt("cell_shape", 6);
                // Stars set a sprite instead of a style and save its drawable name under "image";
                // "cell_style" and cellPaint's style stay as they were.
                GameOfLifeThread.setCellSprite(R.drawable.etoile);
                editor.putString("image", "etoile");
                break;
            case R.id.etoile_vide:
                GameOfLifeThread.cellShape = 6;
                editor.putInt("cell_shape", 6);
                GameOfLifeThread.setCellSprite(R.drawable.etoile_vide);
                editor.putString("image", "etoile_vide");
                break;
            case R.id.croix:
                GameOfLifeThread.cellShape = 3;
                editor.putInt("cell_shape", 3);
                // All three crosses draw with STROKE and save "stroke", whatever style was active
                // before.
                GameOfLifeThread.cellPaint.setStyle(Paint.Style.STROKE);
                editor.putString("cell_style", "stroke");
                break;
            case R.id.croix2:
                GameOfLifeThread.cellShape = 4;
                editor.putInt("cell_shape", 4);
                GameOfLifeThread.cellPaint.setStyle(Paint.Style.STROKE);
                editor.putString("cell_style", "stroke");
                break;
            case R.id.croix3:
                GameOfLifeThread.cellShape = 5;
                editor.putInt("cell_shape", 5);
                GameOfLifeThread.cellPaint.setStyle(Paint.Style.STROKE);
                editor.putString("cell_style", "stroke");
                break;
        }
        // Any color filter is dropped for every shape except image tiles (6). For those, a
        // LightingColorFilter set by CellColorPickerDialog is kept, so the tile stays tinted.
        if (GameOfLifeThread.cellShape != 6) {
            GameOfLifeThread.cellPaint.setColorFilter(null);
        }
        // The edits are saved only here, once per tap; an id outside the switch still reaches this
        // tail and closes the dialog.
        editor.commit();
        GameOfLifeThread.cellPaint.setAntiAlias(true);
        dismiss();
    }

}

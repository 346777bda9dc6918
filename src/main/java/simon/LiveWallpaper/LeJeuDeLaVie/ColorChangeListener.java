package simon.LiveWallpaper.LeJeuDeLaVie;

public interface ColorChangeListener {
    /**
     * Receives the picked color; CellColorPickerDialog shows it in the new panel.
     */
    public void onColorChanged(int color);
}

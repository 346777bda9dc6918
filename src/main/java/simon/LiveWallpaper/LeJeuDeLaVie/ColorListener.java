package simon.LiveWallpaper.LeJeuDeLaVie;

/**
 * Declares no members; CellColorPickerDialog only checks its field for null.
 */
public interface ColorListener {
}

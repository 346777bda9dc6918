package simon.LiveWallpaper.LeJeuDeLaVie;

/**
 * Declares no members; ColorPickerDialog2 only checks its field for null.
 */
public interface ColorListener {
}

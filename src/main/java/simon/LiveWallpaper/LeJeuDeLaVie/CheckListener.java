package simon.LiveWallpaper.LeJeuDeLaVie;

/**
 * Told by ConnectionManager when the phone is shaken.
 */
public interface CheckListener {
    public void onCheck();
}

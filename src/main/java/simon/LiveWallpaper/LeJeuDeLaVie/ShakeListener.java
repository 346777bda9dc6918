package simon.LiveWallpaper.LeJeuDeLaVie;

/**
 * Told by ShakeDetector when the phone is shaken.
 */
public interface ShakeListener {
    public void onShake();
}

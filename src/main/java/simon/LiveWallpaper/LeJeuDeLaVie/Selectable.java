/*
 * Declares a marker interface with no methods or constants.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

public interface Selectable {
}

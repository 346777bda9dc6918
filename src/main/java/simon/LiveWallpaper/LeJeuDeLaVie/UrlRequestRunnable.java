/*
 * When run, sends a request to the URL given at construction through ApiClient.fetchUrl, and
 * nothing from it is kept.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import android.util.Log;

// Correspond a l'envoi d'un URL...
// Le RESULTAT n'est pas attendu !!!
final class UrlRequestRunnable implements Runnable {

    final MyWallpaperService service;
    private final String url;

    UrlRequestRunnable(MyWallpaperService srv, String url_link) {
        this.service = srv;
        this.url = url_link;
    }

    @Override
    public final void run() {

        try
        {
            Log.i("","Envoi requete \u00e0 URL");
            // Any Throwable from the request is swallowed, so a failed send leaves no trace.
            ApiClient.fetchUrl(url);

        } catch (Throwable e) {}
    }
}

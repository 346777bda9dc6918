package simon.LiveWallpaper.LeJeuDeLaVie;

// Recupere une reponse et la transmet au service si elle fait plus d'un caractere
final class StringFetchRunnable implements Runnable {

    final MyWallpaperService service;

    StringFetchRunnable(MyWallpaperService srv) {
        this.service = srv;
    }

    @Override
    public final void run() {
        try
        {
            String res = ApiClient.connect(this.service);

            // Null, empty and one-character responses are dropped; any throwable is swallowed so
            // the thread ends quietly.
            if (res != null && res.length() > 1)
            {
                service.handleResponse(res);
            }
        } catch (Throwable e) {}
    }
}

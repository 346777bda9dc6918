/*
 * Serves as the negative button of the reset confirmation dialog built by ResetClickListener. Its
 * click does nothing, so the stored preferences stay unchanged.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import android.content.DialogInterface;

final class ResetCancelListener implements DialogInterface.OnClickListener{
	final ResetClickListener resetClickListener;

    ResetCancelListener(ResetClickListener clic)
    {
        this.resetClickListener=clic;
    }
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
	}

}

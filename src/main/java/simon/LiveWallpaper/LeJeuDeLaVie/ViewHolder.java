/*
 * Caches one item view's image, title, rating bar and vote-count text for reuse.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class ViewHolder {
	public ImageView image;
	public TextView title;
	public RatingBar rating;
	public TextView voteCount;
}

/*
 * Supplies a list-style widget with one view per wallpaper item, binding each item's title, image
 * and, when shared ratings are loaded, its rating and vote count. getView inflates the item layout
 * only when no view is recycled and caches its children in a ViewHolder tag, so reused views skip
 * the lookups. Ratings are read from the static ApiClient.ratings list and matched by itemId.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

public final class GridAdapter extends BaseAdapter 
{
	private LayoutInflater inflater;
	private ArrayList items;  
	public String author;
	
	public Context context;
	Resources resources;
	
	public GridAdapter(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		this.resources = context.getResources();
		// Kept for getView, which puts this text in place of "**" in each title.
		this.author = resources.getString(R.string.by);
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public final long getItemId(int i) {
		// Every element must be a WallpaperItem, or this cast fails.
		return ((WallpaperItem) items.get(i)).hashCode();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder; // On construit la vue
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.affichageitem, null);
			holder = new ViewHolder();
			holder.image = ((ImageView)convertView.findViewById(R.id.img));
			holder.title = ((TextView)convertView.findViewById(R.id.titre));
			holder.rating = ((RatingBar)convertView.findViewById(R.id.rating));
			holder.voteCount = ((TextView)convertView.findViewById(R.id.number));
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
												
		// A titleRes of zero means the title text is not set for this call.
		if(((WallpaperItem) items.get(position)).titleRes != 0)
			holder.title.setText(resources.getString(((WallpaperItem) items.get(position)).titleRes).replace("**", author));
		
		holder.image.setImageDrawable(resources.getDrawable(((WallpaperItem) items.get(position)).imageRes));
		
		RatingBar rating = holder.rating;
		TextView rates = holder.voteCount;
		int itemId = ((WallpaperItem) items.get(position)).itemId;
		
		
		// While ratings are null, the rating bar and count keep their current visibility.
		if(ApiClient.ratings != null)
		{
			for(int i = 0;i<ApiClient.ratings.size();i++)
			{
				// The first entry whose itemId matches wins and ends the call.
				if(((RatingInfo)ApiClient.ratings.get(i)).itemId == itemId)
				{
					rating.setRating(((RatingInfo)ApiClient.ratings.get(i)).average);
					rating.setVisibility(View.VISIBLE);
					rates.setText("(" + ((RatingInfo)ApiClient.ratings.get(i)).voteCount + ")");
					rates.setVisibility(View.VISIBLE);
					return convertView;
				}
			}
			// No entry matched, so both rating views are hidden.
			rating.setVisibility(View.GONE);
			rates.setVisibility(View.GONE);
		}
		return convertView;
	}
}

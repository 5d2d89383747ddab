/*
 * Feeds a RecyclerView from a list of MovieDetails, one card per movie. onCreateViewHolder
 * inflates the layout given to the constructor, and MovieViewHolder looks up its poster, title,
 * episode and description views once. onBindViewHolder fills them from the item at the position
 * and attaches a MovieClickListener. That listener uses this adapter's context to open the detail
 * screen.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MovieDetails;

import com.bumptech.glide.Glide;
import com.cooktail.hd.movies.R;

import java.util.ArrayList;

public class MovieAdapter extends RecyclerView.Adapter {
  /**
   * The caller's list by reference, set in the constructor; later additions show after a notify
   * call.
   */
  public ArrayList<MovieDetails> items = new ArrayList<>();
  public int layoutRes = R.layout.layout_item_movies;

  /**
   * Used by Glide and by MovieClickListener to start the detail activity.
   */
  public Context context;

  public MovieAdapter(Context ctx, ArrayList<MovieDetails> items, int layoutRes) {
    this.items = items;
    this.context = ctx;
    this.layoutRes = layoutRes;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int p) {
    MovieViewHolder holder = (MovieViewHolder) vh;
    final MovieDetails value = items.get(p);
    try {
      // Set first, so the row stays clickable even when a later step of the bind throws.
      holder.container.setOnClickListener(new MovieClickListener(this, value));

      if (value.poster != null) {
        // Glide scales the poster to 500 by 800 pixels; with no poster, a recycled row keeps its
        // previous image.
        Glide.with(context).load(value.poster).override(500, 800).into(holder.poster);
      }

      if (value.quality != null) {
        // type must be non-null whenever quality is set, or this throws and the rest of the bind
        // is skipped.
        if (value.type.equals("tvshows")) {
           // For example, quality "7" on a show is displayed as "Episode 7"; other types show
           // quality unchanged.
           holder.episode.setText("Episode " + value.quality.replaceAll("Episode", ""));
        } else {
           holder.episode.setText(value.quality);
        }
        holder.episode.setVisibility(View.VISIBLE);
      } else {
        holder.episode.setVisibility(View.GONE);
      }

      if (value.title != null) {
        // Only the two entities &#8217; and &#8211; are decoded; any other HTML entity is shown as
        // written.
        holder.title.setText(
          value.title.replaceAll("&#8217;", "'").replaceAll("&#8211;", "-"));
      }

      if (value.overview != null) {
        // Failure here is swallowed so it does not end up in the outer handler.
        try {
          holder.description.setText(value.overview);
        } catch (Exception ignored) {}
      }

    } catch (Exception e) {
      // Bind errors are logged and leave the row partly filled.
      e.printStackTrace();
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_movies, parent, false);
    view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    // The view type is not consulted; every row uses the constructor's layout.
    return new MovieViewHolder(view);
  }

  /**
   * Caches the card's child views for reuse when RecyclerView recycles the row.
   */
  public class MovieViewHolder extends RecyclerView.ViewHolder {
    public ImageView poster;
    public TextView title;
    public TextView episode;
    public TextView description;
    public LinearLayout itemLayout;

    public ViewGroup container;

    public MovieViewHolder(ViewGroup view) {
      super(view);
      container = view;
      poster = (ImageView) view.findViewById(R.id.imgBanner);
      title = (TextView) view.findViewById(R.id.tvTitle);
      episode = (TextView) view.findViewById(R.id.tvEpisode);
      description = (TextView) view.findViewById(R.id.tvDescription);
      itemLayout = (LinearLayout) view.findViewById(R.id.layout_item);
    }
  }
}

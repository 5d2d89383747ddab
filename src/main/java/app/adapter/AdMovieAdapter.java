/*
 * Feeds a RecyclerView from a list of MovieDetails in which some entries are ad slots rather than
 * movies. onCreateViewHolder inflates the row layout given to the constructor and wraps it in
 * AdMovieViewHolder, which looks up the poster, title, episode, description and inner layout views
 * once. onBindViewHolder fills those views from the item at the position. For an ad slot it also
 * swaps the inner layout's contents for a freshly loaded native ad view. Each bind attaches a
 * MovieCardClickListener that opens the detail screen for the bound item.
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
import com.hd.moviespro.view.NativeExpressViewsNoAdmob;

import java.util.ArrayList;

public class AdMovieAdapter extends RecyclerView.Adapter {
  /**
   * The constructor stores the caller's list by reference, so entries the caller adds later appear
   * after a notify call; the empty initial list is replaced at construction.
   */
  public ArrayList<MovieDetails> items = new ArrayList<>();
  /**
   * Layout inflated for every row; the default is overwritten by the constructor argument.
   */
  public int layoutRes = R.layout.layout_item_movies;

  /**
   * Used for Glide loads and for building ad views, and read by MovieCardClickListener to start
   * the detail activity.
   */
  public Context context;

  public AdMovieAdapter(Context ctx, ArrayList<MovieDetails> items, int layoutRes) {
    this.items = items;
    this.context = ctx;
    this.layoutRes = layoutRes;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  // Ad slots have their own view type, so a row whose layout the ad replaced only ever comes back
  // for another ad slot.
  @Override
  public int getItemViewType(int p) {
    return "-1".equals(items.get(p).id) ? 1 : 0;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int p) {
    // The cast holds because onCreateViewHolder creates only AdMovieViewHolder, whatever the view
    // type.
    AdMovieViewHolder holder = (AdMovieViewHolder) vh;
    final MovieDetails value = items.get(p);
    try {

      if (value.poster != null) {
          // Glide scales the poster to 180 by 280 pixels; a null poster loads nothing, so a
          // recycled row keeps the image it showed before.
          Glide.with(context).load(value.poster).override(180, 280).into(holder.poster);
      }

      if (value.quality != null) {
        // type must be non-null when quality is set, or the bind stops here and no click
        // listener is attached.
        if (value.type.equals("tvshows")) {
           // For shows, the word "Episode" is removed from quality and one "Episode " prefix is
           // put in front, so quality "3" shows as "Episode 3".
           holder.episode.setText("Episode " + value.quality.replaceAll("Episode", ""));
        } else {
           holder.episode.setText(value.quality);
        }
        holder.episode.setVisibility(View.VISIBLE);
      } else {
        holder.episode.setVisibility(View.GONE);
      }

      if (value.title != null) {
        // For example, "Ocean&#8217;s" becomes "Ocean's" and "Part 1 &#8211; Part 2" becomes "Part
        // 1 - Part 2".
        holder.title.setText(
                value.title.replaceAll("&#8217;", "'").replaceAll("&#8211;", "-"));
      }

      if (value.overview != null) {
        // A failure here is swallowed on its own, so the ad check and the click listener below
        // still run.
        try {
          holder.description.setText(value.overview);
        } catch (Exception ignored) {}
      }
      
      // An id of "-1" marks an ad slot instead of a movie
      if (value.id.equals("-1")) {
          NativeExpressViewsNoAdmob nativeAdView = new NativeExpressViewsNoAdmob(this.context);
          nativeAdView.loadAd();
          // The row's layout is cleared and replaced for ad items; getItemViewType keeps such a
          // row away from movies.
          holder.itemLayout.removeAllViews();
          holder.itemLayout.addView(nativeAdView);
      }
      
      // Attached after the ad branch, so ad rows are clickable too and pass their "-1" item to the
      // listener; an exception earlier in the bind skips this step.
      holder.container.setOnClickListener(new MovieCardClickListener(this, value));

    } catch (Exception e) {
      // Bind errors are logged and leave the row partly filled instead of reaching RecyclerView.
      e.printStackTrace();
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_movies, parent, false);
    view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    // Ad and movie rows start from the same inflated layout and differ only once bound.
    return new AdMovieViewHolder(view);
  }

  /**
   * Caches the row's child views so binding does not search the view tree each time; container is
   * the row root that takes clicks.
   */
  public class AdMovieViewHolder extends RecyclerView.ViewHolder {
    public ImageView poster;
    public TextView title;
    public TextView episode;
    public TextView description;
    /**
     * Inner layout whose children are replaced by the ad view in ad rows.
     */
    public LinearLayout itemLayout;

    public ViewGroup container;

    public AdMovieViewHolder(ViewGroup view) {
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

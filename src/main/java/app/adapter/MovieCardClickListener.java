package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.MovieDetails;

import com.hd.moviespro.activity.DetailMoviesActivity;

import java.util.ArrayList;

/**
 * Opens the detail screen for a card, including ad slots; unlike MovieClickListener it does not
 * require url.
 */
public class MovieCardClickListener implements View.OnClickListener {
	public final AdMovieAdapter adapter;

  public final MovieDetails movie;

  public MovieCardClickListener(AdMovieAdapter adapter, MovieDetails movie) {
    this.adapter = adapter;
    this.movie = movie;
  }

  @Override
  public void onClick(View v) {
    if (movie!=null) {
      Intent intent = new Intent(adapter.context, DetailMoviesActivity.class);
      // The extras use the same keys as MovieClickListener so the detail screen reads both alike.
      intent.putExtra("id", movie.title);
      intent.putStringArrayListExtra("server", movie.tags);
      intent.putExtra("link", movie.year);
      intent.putExtra("title", movie.url);
      intent.putExtra("banner", movie.poster);
      intent.putExtra("poster", movie.image);
      intent.putExtra("description", movie.overview);
      intent.putExtra("views", movie.release);
      intent.putExtra("rate", movie.duration);
      intent.putExtra("type", movie.server);
      intent.putExtra("quality", movie.quality);

      ArrayList<String> list = movie.cast;
      if (list!=null){
      intent.putStringArrayListExtra("eptitle", list);
      intent.putStringArrayListExtra("epslug", movie.genres);
      }

      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      adapter.context.startActivity(intent);
    }
  }
}

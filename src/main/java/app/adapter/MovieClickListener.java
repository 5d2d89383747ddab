package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.MovieDetails;

import com.hd.moviespro.activity.DetailMoviesActivity;

import java.util.ArrayList;

/**
 * Opens the detail screen for a movie; a movie with no title is ignored.
 */
public class MovieClickListener implements View.OnClickListener {
  public final MovieAdapter adapter;

  public final MovieDetails movie;

  public MovieClickListener(MovieAdapter adapter, MovieDetails movie) {
    this.adapter = adapter;
    this.movie = movie;
  }

  @Override
  public void onClick(View v) {
    if (movie != null && movie.title != null) {
      Intent intent = new Intent(adapter.context, DetailMoviesActivity.class);
      intent.putExtra("id", movie.id);
      intent.putStringArrayListExtra("server", movie.servers);
      intent.putExtra("link", movie.link);
      intent.putExtra("title", movie.title);
      intent.putExtra("banner", movie.banner);
      intent.putExtra("poster", movie.poster);
      intent.putExtra("description", movie.overview);
      intent.putExtra("views", movie.views);
      intent.putExtra("rate", movie.rate);
      intent.putExtra("type", movie.type);
      intent.putExtra("quality", movie.quality);

      ArrayList<String> list = movie.episodeTitles;
      // The episode lists are sent only when the titles are non-null; the slugs are sent with them
      // and may themselves be null.
      if (list != null) {
        intent.putStringArrayListExtra("eptitle", list);
        intent.putStringArrayListExtra("epslug", movie.episodeSlugs);
      }

      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      adapter.context.startActivity(intent);
    }
  }
}

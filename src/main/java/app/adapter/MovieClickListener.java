package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.MovieDetails;

import com.hd.moviespro.activity.DetailMoviesActivity;

import java.util.ArrayList;

/**
 * Opens the detail screen for a movie; a movie with no url is ignored.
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
    if (movie != null && movie.url != null) {
      Intent intent = new Intent(adapter.context, DetailMoviesActivity.class);
      // The extra keys differ from the field names, for example title goes under "id" and url
      // under "title", so the receiving screen depends on this exact pairing.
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
      // The episode lists are sent only when cast is non-null; genres is sent with it and may
      // itself be null.
      if (list != null) {
        intent.putStringArrayListExtra("eptitle", list);
        intent.putStringArrayListExtra("epslug", movie.genres);
      }

      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      adapter.context.startActivity(intent);
    }
  }
}

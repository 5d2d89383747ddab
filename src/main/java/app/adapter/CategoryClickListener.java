/*
 * Starts SearchActivity for the tapped category, passing its url under the "id" extra and
 * borrowing the context of the adapter that created this listener.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.MovieLink;

import com.hd.moviespro.activity.SearchActivity;

public class CategoryClickListener implements View.OnClickListener {
  public final CategoryAdapter adapter;

  public final MovieLink category;

  public CategoryClickListener(CategoryAdapter adapter, MovieLink category) {
    this.adapter = adapter;
    this.category = category;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(adapter.context, SearchActivity.class);
    intent.putExtra("id", category.url);
    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the adapter's context is not an
    // Activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    adapter.context.startActivity(intent);
  }
}

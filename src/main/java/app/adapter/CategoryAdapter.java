/*
 * Shows a list of MovieLink categories, one row per link, labelled with the link's name. Rows come
 * from the category layout, and CategoryViewHolder looks up their views once. Tapping a row goes
 * through CategoryClickListener, which opens the search screen for that category's url using this
 * adapter's context.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MovieLink;

import com.cooktail.hd.movies.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {
  /**
   * Holds the caller's list by reference, replaced in the constructor.
   */
  public ArrayList<MovieLink> items = new ArrayList<>();

  /**
   * Read by CategoryClickListener to start the search activity.
   */
  public Context context;

  public CategoryAdapter(Context ctx, ArrayList<MovieLink> items) {
    this.items = items;
    this.context = ctx;

  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int p) {
    CategoryAdapter.CategoryViewHolder holder = (CategoryAdapter.CategoryViewHolder) vh;
    final MovieLink value = items.get(p);
    try {
      holder.title.setText(value.name);
      // A new listener is created on each bind, so a recycled row points at the item it now shows.
      holder.container.setOnClickListener(new CategoryClickListener(this, value));
    } catch (Exception e) {
      // A failing bind is logged and leaves the row as it was.
      e.printStackTrace();
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category, parent, false);
    return new CategoryAdapter.CategoryViewHolder(view);
  }

  public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public ImageView banner;
    public TextView title;

    public ViewGroup container;

    public CategoryViewHolder(ViewGroup view) {
      super(view);
      container = view;
      banner = (ImageView) view.findViewById(R.id.imgbanner);
      title = (TextView) view.findViewById(R.id.tvTitle);     
    }
  }
}

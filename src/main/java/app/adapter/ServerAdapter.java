/*
 * Lists SubtitleInfo entries as selectable servers, one row each, labelled with the entry's key.
 * Rows come from the stream layout. A tap anywhere on the row goes through ServerClickListener,
 * which passes the bound entry to the ServerSelectListener given to the constructor. That
 * listener's owner decides what happens next.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SubtitleInfo;

import com.cooktail.hd.movies.R;

import java.util.ArrayList;

public class ServerAdapter extends RecyclerView.Adapter {

  /**
   * Implemented by the owning screen to receive the tapped server entry.
   */
  public static interface ServerSelectListener {
    public void onServerSelected(SubtitleInfo value);
  }

  /**
   * The caller's list by reference, set in the constructor.
   */
  public ArrayList<SubtitleInfo> items = new ArrayList<>();

  public ServerSelectListener listener;

  public ServerAdapter(Context ctx, ArrayList<SubtitleInfo> items, ServerSelectListener listener) {
    this.items = items;
    this.listener = listener;

  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int p) {
    ServerViewHolder holder = (ServerViewHolder) vh;
    final SubtitleInfo value = items.get(p);
    try {
      // The key, not the value, is what the row displays.
      holder.title.setText(value.key);
      // A fresh listener per bind keeps recycled rows tied to their current entry.
      holder.container.setOnClickListener(new ServerClickListener(this, value));
    } catch (Exception e) {
      // A failing bind is logged instead of being thrown to RecyclerView.
      e.printStackTrace();
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_stream, parent, false);
    return new ServerViewHolder(view);
  }

  public class ServerViewHolder extends RecyclerView.ViewHolder {
    public ImageView banner;
    public TextView title;

    public ViewGroup container;

    public ServerViewHolder(ViewGroup view) {
      super(view);
      container = view;
      banner = (ImageView) view.findViewById(R.id.imgbanner);
      title = (TextView) view.findViewById(R.id.tvTitle);
    }
  }
}

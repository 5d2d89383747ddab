/*
 * Lists MovieLink streams, one row each, labelled with the link's name and built from the stream
 * layout. A tap on the row goes through StreamClickListener, which passes that link to the
 * StreamSelectListener given to the constructor. The owning screen decides what a selection does.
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

public class StreamAdapter extends RecyclerView.Adapter {

  /**
   * Implemented by the owning screen to receive the tapped stream.
   */
  public static interface StreamSelectListener {
    public void onStreamSelected(MovieLink value);
  }

  /**
   * The caller's list by reference, replaced in the constructor.
   */
  public ArrayList<MovieLink> items = new ArrayList<>();

  public StreamSelectListener listener;

  public StreamAdapter(Context ctx, ArrayList<MovieLink> items, StreamSelectListener listener) {
    this.items = items;
    this.listener = listener;

  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int p) {
    StreamViewHolder holder = (StreamViewHolder) vh;
    final MovieLink value = items.get(p);
    try {
      // Only the name is shown; the other MovieLink fields reach the listener untouched.
      holder.title.setText(value.name);
      // Renewed on each bind so a recycled row reports the link it currently shows.
      holder.container.setOnClickListener(new StreamClickListener(this, value));
    } catch (Exception e) {
      // Bind errors are logged and the row is left as it was.
      e.printStackTrace();
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_stream, parent, false);
    return new StreamViewHolder(view);
  }

  public class StreamViewHolder extends RecyclerView.ViewHolder {
    public ImageView banner;
    public TextView title;

    public ViewGroup container;

    public StreamViewHolder(ViewGroup view) {
      super(view);
      container = view;
      banner = (ImageView) view.findViewById(R.id.imgbanner);
      title = (TextView) view.findViewById(R.id.tvTitle);
    }
  }
}

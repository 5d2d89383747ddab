/*
 * Lists SubtitleInfo choices, one row each, labelled "Player 1 (Recommend) - Subtitle " followed
 * by the item's value. Only the row's watch button reacts to taps. It goes through
 * LinkClickListener, which hands the bound item to the LinkSelectListener passed to the
 * constructor. The owner of that listener decides what a selection does.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SubtitleInfo;

import com.cooktail.hd.movies.R;

import java.util.ArrayList;

public class LinkAdapter extends RecyclerView.Adapter {

	/**
	 * Implemented by the screen that owns the list; receives the tapped item.
	 */
	public static interface LinkSelectListener {
		public void onLinkSelected(SubtitleInfo value);
	}

	/**
	 * The caller's list by reference; items the caller adds show after notifyDataSetChanged.
	 */
	public ArrayList<SubtitleInfo> items = new ArrayList<>();

	public LinkSelectListener listener;

	public LinkAdapter(Context ctx, ArrayList<SubtitleInfo> items, LinkSelectListener listener) {
		this.items = items;
		this.listener = listener;

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int p) {
		LinkViewHolder holder = (LinkViewHolder) vh;
		final SubtitleInfo value = items.get(p);
		try {
			// For example, a value of "English" gives the row text "Player 1 (Recommend) -
			// Subtitle English".
			holder.title.setText("Player 1 (Recommend)" + " - Subtitle " + value.value);
			// The listener is put on the button rather than the whole row, and renewed on each
			// bind so recycled rows carry the current item.
			holder.watchButton.setOnClickListener(new LinkClickListener(this, value));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_selectlink, parent, false);
		return new LinkViewHolder(view);
	}


	public class LinkViewHolder extends RecyclerView.ViewHolder {
		public TextView title;
		public Button watchButton;
		
		public ViewGroup container;
		
		/**
		 * Looks up the title and watch button inside the inflated row once per holder.
		 */
		public LinkViewHolder(ViewGroup view) {
			super(view);
			container = view;
			title = (TextView) container.findViewById(R.id.tvTitle);
			watchButton = (Button) container.findViewById(R.id.btnWatch);
		}
	}
}

/*
 * Forwards a watch-button tap to the adapter's LinkSelectListener with the item captured when the
 * row was bound.
 */
package app.adapter;

import android.view.View;

import app.model.SubtitleInfo;

public class LinkClickListener implements View.OnClickListener {
	public final LinkAdapter adapter;
	public final SubtitleInfo link;
	
	public LinkClickListener(LinkAdapter adapter, SubtitleInfo link) {
		this.adapter = adapter;
		this.link = link;
	}

	@Override
	public void onClick(View view) {
		// The listener is read from the adapter at tap time, not captured at construction.
		adapter.listener.onLinkSelected(link);
	}
}

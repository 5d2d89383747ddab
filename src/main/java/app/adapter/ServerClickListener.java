/*
 * Forwards a row tap to the adapter's ServerSelectListener with the entry bound to that row.
 */
package app.adapter;

import android.view.View;

import app.model.SubtitleInfo;

public class ServerClickListener implements View.OnClickListener {
	public final ServerAdapter adapter;
	public final SubtitleInfo server;
	
	public ServerClickListener(ServerAdapter adapter, SubtitleInfo server) {
		this.adapter = adapter;
		this.server = server;
	}

	@Override
	public void onClick(View view) {
		// The listener is read from the adapter when the tap happens.
		adapter.listener.onServerSelected(server);
	}
}

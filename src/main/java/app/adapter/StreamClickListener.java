/*
 * Forwards a row tap to the adapter's StreamSelectListener with the link bound to that row.
 */
package app.adapter;

import android.view.View;

import app.model.MovieLink;

public class StreamClickListener implements View.OnClickListener {
	public final StreamAdapter adapter;
	public final MovieLink stream;
	
	public StreamClickListener(StreamAdapter adapter, MovieLink stream) {
		this.adapter = adapter;
		this.stream = stream;
	}

	@Override
	public void onClick(View view) {
		// The listener is read from the adapter at tap time.
		adapter.listener.onStreamSelected(stream);
	}
}

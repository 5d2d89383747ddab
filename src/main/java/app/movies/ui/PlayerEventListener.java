/*
 * Listens to ExoPlayer events for ExoPlayerActivity and reacts only to playback errors, showing a
 * long toast that points the user to the second player; every other callback is an empty override
 * required by Player.EventListener.
 */
package app.movies.ui;

import android.widget.Toast;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

import com.hd.moviespro.activity.ExoPlayerActivity;

public class PlayerEventListener implements Player.EventListener {
    private final ExoPlayerActivity activity;

    public PlayerEventListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekProcessed() {
    }

    /**
     * State changes, including buffering and end of playback, are ignored here.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPositionDiscontinuity(int state) {
    }

    /**
     * The toast is the only handling: playback is neither retried nor stopped, and the error
     * itself is not logged.
     */
    @Override
    public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
        Toast.makeText(activity, "Fail to load ! Please try player 2", Toast.LENGTH_LONG).show();
    }
}

/*
 * Builds one ExoPlayer on create and attaches it to the player view and a PlayerEventListener. It
 * then loads the stream with its subtitle track and starts playback once the stream is ready.
 * onDestroy releases the player.
 */
package com.hd.moviespro.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.movies.ui.PlayerEventListener;

import com.cooktail.hd.movies.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.Collections;

/**
 * Plays the "player_url" extra with the "sub_url" SubRip subtitle shown by default.
 */
public class ExoPlayerActivity extends AppCompatActivity {
    public SimpleExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exoplayer);
        PlayerView playerView = findViewById(R.id.playerView);
        player = new SimpleExoPlayer.Builder(this).build();
        player.addListener(new PlayerEventListener(this));
        playerView.setPlayer(player);
        // SELECTION_FLAG_DEFAULT selects this text track without any user action. The null
        // argument gives the track no language.
        MediaItem.Subtitle subtitle = new MediaItem.Subtitle(Uri.parse(getIntent().getStringExtra("sub_url")), MimeTypes.APPLICATION_SUBRIP, null, C.SELECTION_FLAG_DEFAULT);
        player.setMediaItem(new MediaItem.Builder().setUri(getIntent().getStringExtra("player_url")).setSubtitles(Collections.singletonList(subtitle)).build());
        // prepare starts loading. Because playWhenReady is set next, playback begins as soon as
        // enough has buffered.
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release frees what the player holds, so the field must not be used after this.
        player.release();
    }
}

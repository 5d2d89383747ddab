package app.movies.ui;

import android.widget.Toast;

import c.i.b.a.e0;
import c.i.b.a.m0.v;
import c.i.b.a.w;
import c.i.b.a.y;

import com.hd.moviespro.activity.ExoPlayerActivity;

public class PlayerEventListener implements y.b_2 {
    private final ExoPlayerActivity activity;

    public PlayerEventListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void i() {
    }

    @Override
    public void r(boolean playWhenReady, int playbackState) {
    }

    @Override
    public void u(e0 timeline, Object manifest, int reason) {
    }

    @Override
    public void C(v trackGroups, c.i.b.a.o0.g_2 trackSelections) {
    }

    @Override
    public void E(w playbackParameters) {
    }

    @Override
    public void o(boolean isLoading) {
    }

    @Override
    public void v(int repeatMode) {
    }

    @Override
    public void b(boolean shuffleModeEnabled) {
    }

    @Override
    public void c(int state) {
    }

    @Override
    public void g(c.i.b.a.h_2 error) {
        Toast.makeText(activity, "Fail to load ! Please try player 2", Toast.LENGTH_LONG).show();
    }
}

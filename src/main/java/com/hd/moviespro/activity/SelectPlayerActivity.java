/*
 * Receives a player link through an intent extra, rewrites it into an https URL and starts
 * fetching playback data for it. The link's id and sub query parameters are passed, with this
 * activity, to PlayerLinkFetcher, which handles the response of a fixed endpoint request. The
 * "open" extra is kept in openValue.
 */
package com.hd.moviespro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.model.SubtitleInfo;
import app.movies.ui.PlayerLinkFetcher;
import app.movies.ui.SelectPlayerClickListener;
import app.network.HttpClient;

import com.cooktail.hd.movies.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SelectPlayerActivity extends AppCompatActivity {
    public RecyclerView subtitleList;
    public TextView loadingText;
    public Button allButton;
    /**
     * Defaults to "0" and is replaced by the "open" extra when one is present.
     */
    public String openValue = "0";
    public String playerUrl;
    public String streamLink;


    public ArrayList<SubtitleInfo> playerItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_player);

        Intent intent = getIntent();

        // The key of the link extra is stored Base64-encoded twice
        String extraKey = null;
        String encodedKey = "";
        try {
            byte[] hashBytes = Base64.decode("YkdsdWF3PT0=", Base64.DEFAULT);
            try {
                encodedKey = new String(hashBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                encodedKey = null;
            }
        } catch (Exception e) {
        }

        try {
            byte[] keyBytes = Base64.decode(encodedKey, Base64.DEFAULT);
            try {
                extraKey = new String(keyBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            extraKey = "";
        }

        // The link extra must be present, because the rewriting below calls methods on the value
        // directly.
        playerUrl = intent.getStringExtra(extraKey);

        playerUrl = playerUrl.replace("http:\\/\\/", "");
        playerUrl = playerUrl.replace("\\/", "\\");
        playerUrl = playerUrl.replace("|&", "&");
        playerUrl = playerUrl.replace("/", "");
        playerUrl = playerUrl.replace("\\?", "?");
        playerUrl = playerUrl.replace("https:", "");

        playerUrl = "https://" + playerUrl;

        if (!(intent.getStringExtra("open") == null)) {
            this.openValue = intent.getStringExtra("open");
        }

        this.subtitleList = (RecyclerView) findViewById(R.id.rcSub);
        this.allButton = (Button) findViewById(R.id.btnAll);
        this.loadingText = (TextView) findViewById(R.id.tvLoadding);
        this.allButton.setOnClickListener(new SelectPlayerClickListener(this));


        Uri u = Uri.parse(playerUrl);

        HttpClient client = new HttpClient();
        // The request URL is fixed; only the id and sub values parsed from the rewritten link go
        // to PlayerLinkFetcher, which receives the response.
        client.fetch("https://player.mediahost.example/ip2long.php", new PlayerLinkFetcher(this, u.getQueryParameter("id"), u.getQueryParameter("sub")));

    }
}

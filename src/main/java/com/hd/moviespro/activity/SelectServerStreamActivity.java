/*
 * Lists streaming servers and acts on the one the user picks, in one of two modes chosen by the
 * "type" extra. In "tvshows" mode it shows a grid of episode servers built from the parallel
 * "title" and "server" extras. Picking one fetches that episode's links, decrypts them when
 * needed, parses them with LinkParser and relaunches this same activity in "posts" mode with the
 * resulting URLs. In any other mode the "server" URLs appear as a numbered list. Picking one opens
 * the player, a cast target or a download page, as the "action" extra decides, and that extra is
 * carried across the relaunch.
 */
package com.hd.moviespro.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.ServerAdapter;
import app.adapter.StreamAdapter;
import app.model.MovieLink;
import app.model.SubtitleInfo;
import app.network.CipherResult;
import app.network.HttpClient;
import app.network.LinkParser;

import com.cooktail.hd.movies.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SelectServerStreamActivity extends AppCompatActivity {
    /**
     * URLs shown in list mode. In tvshows mode it is replaced by the parsed episode links and
     * passed on as the "server" extra.
     */
    public ArrayList<String> serverUrls = new ArrayList<>();
    /**
     * Server titles, paired by index with serverList, so the "server" extra needs at least as many
     * entries as "title".
     */
    public ArrayList<String> serverTitles = new ArrayList<>();
    public ArrayList<String> serverList = new ArrayList<>();
    public RecyclerView serverRecycler;
    public ArrayList<MovieLink> serverItems = new ArrayList<>();
    public String action;
    public String type;
    /**
     * Forwarded to SelectPlayerActivity as "open". onCreate overwrites it with the "open" extra,
     * which is null when that extra is absent.
     */
    public String openValue = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_server);
        this.serverRecycler = (RecyclerView) findViewById(R.id.dex_RcData);
        Intent intent = getIntent();
        this.type = intent.getStringExtra("type");
        this.action = intent.getStringExtra("action");
        this.openValue = intent.getStringExtra("open");

        // The "type" and "action" extras must be present, since both are later compared with
        // equals on the received value.
        if (this.type.equals("tvshows")) {
            if (this.serverTitles != null) {
                this.serverList = intent.getStringArrayListExtra("server");
                this.serverTitles = intent.getStringArrayListExtra("title");
                ArrayList<SubtitleInfo> arrayList = new ArrayList<>();
                // Each title becomes the key and the server at the same index the value of a
                // SubtitleInfo; the selection listener uses only the value.
                for (int i = 0; i < this.serverTitles.size(); i++) {
                    SubtitleInfo subtitleInfo = new SubtitleInfo();
                    subtitleInfo.key = this.serverTitles.get(i);
                    subtitleInfo.value = this.serverList.get(i);
                    arrayList.add(subtitleInfo);
                }
                // Read once here and captured by the selection listener below.
                final String domain = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("domain", "");
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
                this.serverRecycler.setLayoutManager(gridLayoutManager);
                ServerAdapter serverAdapter = new ServerAdapter(getApplicationContext(), arrayList, new ServerAdapter.ServerSelectListener() {
                    @Override
                    public void onServerSelected(SubtitleInfo subInfo) {
                        Toast.makeText(SelectServerStreamActivity.this.getApplicationContext(), "Getting server...", Toast.LENGTH_SHORT).show();
                        HttpClient client = new HttpClient();
                        // Request URL is domain + the get_episode preference + the selected value
                        // + "&count=15": domain D, prefix E and value "42" give "DE42&count=15".
                        client.fetch(domain + getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("get_episode", "") + subInfo.value + "&count=15", new HttpClient.FetchCallback() {
                            @Override
                            public void onFailure() {
                                Toast.makeText(SelectServerStreamActivity.this.getApplicationContext(), "Can't get server ", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(String data) {
                                try {
                                    // When encode is "1", data is decrypted first with the key
                                    // from key_7/key_8 and then with the key from key_5/key_6. A
                                    // failing first step leaves data unchanged; a failing second
                                    // step keeps the first result, because the outer catch absorbs
                                    // it.
                                    if (getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), 0).getString("encode", "0").equals("1")) {
                                        try {
                                            CipherResult primaryKey = CipherResult.decrypt(getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), 0).getString("key_5", ""), getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), 0).getString("key_6", ""));
                                            String key = CipherResult.decrypt(getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), 0).getString("key_7", ""), getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), 0).getString("key_8", "")).value;

                                            try {
                                                data = CipherResult.decrypt(key, data).value;
                                            } catch (Exception e) {
                                            }

                                            data = CipherResult.decrypt(primaryKey.value, data).value;
                                        } catch (Exception e2) {
                                        }
                                    }
                                    // A null result from parseLinks gets a toast instead of a
                                    // relaunch.
                                    SelectServerStreamActivity.this.serverUrls = new LinkParser().parseLinks(data);
                                    if (SelectServerStreamActivity.this.serverUrls != null) {
                                        try {
                                            SelectServerStreamActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The new instance runs in "posts" mode, so it takes
                                                    // the list branch with the parsed URLs and the same
                                                    // action. openValue is not forwarded, so that
                                                    // instance reads a null "open" extra.
                                                    Intent nextIntent = new Intent(SelectServerStreamActivity.this.getApplicationContext(), SelectServerStreamActivity.class);
                                                    nextIntent.putExtra("type", "posts");
                                                    nextIntent.putExtra("action", SelectServerStreamActivity.this.action);
                                                    nextIntent.putStringArrayListExtra("server", SelectServerStreamActivity.this.serverUrls);
                                                    // NEW_TASK is needed because the start comes from the application context.
                                                    nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    SelectServerStreamActivity.this.startActivity(nextIntent);
                                                }
                                            });
                                        } catch (Exception e3) {
                                            Toast.makeText(SelectServerStreamActivity.this.getApplicationContext(), "Can't get server ", Toast.LENGTH_SHORT).show();
                                            e3.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(SelectServerStreamActivity.this.getApplicationContext(), "Can't get server ", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e4) {
                                    Toast.makeText(SelectServerStreamActivity.this.getApplicationContext(), "Can't get server ", Toast.LENGTH_SHORT).show();
                                    e4.printStackTrace();
                                }
                            }
                        });
                    }
                });
                serverAdapter.notifyDataSetChanged();
                this.serverRecycler.setAdapter(serverAdapter);
                this.serverRecycler.setNestedScrollingEnabled(false);
                this.serverRecycler.setHasFixedSize(false);
            }

        } else {
            // List mode: the "server" extra must be present. Each URL becomes a MovieLink named by
            // its 1-based position, so the third URL is "Server 3".
            this.serverUrls = intent.getStringArrayListExtra("server");
            for (int i = 0; i < this.serverUrls.size(); i++) {
                MovieLink movieLink = new MovieLink();
                String urlItem = this.serverUrls.get(i);
                try {
                    Context applicationContext = getApplicationContext();
                    SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(), 0);
                    // The preference key is stored Base64-encoded
                    String prefKey;
                    try {
                        byte[] keyBytes = Base64.decode("YXV0aA==", Base64.DEFAULT);
                        prefKey = null;
                        try {
                            prefKey = new String(keyBytes, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        prefKey = "";
                    }
                    // Unless the boolean preference under that key is true, each URL is cut at its
                    // first double quote: a"b becomes a, and a URL without a quote stays whole.
                    // Any exception in this block keeps the URL as received.
                    if (!sharedPreferences.getBoolean(prefKey, false)) {
                        urlItem = urlItem.split("\"")[0];
                    }
                } catch (Exception ignored) {
                }
                movieLink.url = urlItem;
                movieLink.name = "Server " + (i + 1);
                this.serverItems.add(movieLink);
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            this.serverRecycler.setLayoutManager(linearLayoutManager);
            StreamAdapter streamAdapter = new StreamAdapter(getApplicationContext(), this.serverItems, new StreamAdapter.StreamSelectListener() {
                @Override
                public void onStreamSelected(MovieLink movieLink) {
                    // Both notice preferences are read again on each selection, so values stored
                    // after the list opened are used.
                    String downloadLink = SelectServerStreamActivity.this.getApplicationContext().getSharedPreferences(SelectServerStreamActivity.this.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("notice_link", "");
                    String notice = SelectServerStreamActivity.this.getApplicationContext().getSharedPreferences(SelectServerStreamActivity.this.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("notice", "");
                    if (downloadLink != null) {
                        String[] entries = notice.split(",");
                        // "watch" opens SelectPlayerActivity with the chosen URL under "link" and
                        // the open value, then returns.
                        if (SelectServerStreamActivity.this.action.equals("watch")) {
                            Intent playerIntent = new Intent(SelectServerStreamActivity.this.getApplicationContext(), SelectPlayerActivity.class);
                            playerIntent.putExtra("link", movieLink.url);
                            playerIntent.putExtra("open", SelectServerStreamActivity.this.openValue);
                            playerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            SelectServerStreamActivity.this.startActivity(playerIntent);
                            return;
                        } else if (SelectServerStreamActivity.this.action.equals("cast") && entries.length > 1) {
                            String playerUrl = movieLink.url.replaceAll("\\/\\/", "/");
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            // The "notice" preference holds the cast app's package and activity, comma
                            // separated; without both, cast does nothing.
                            intent.setComponent(new ComponentName(entries[0], entries[1]));
                            intent.putExtra("extra_url", "" + playerUrl + "&");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            SelectServerStreamActivity.this.startActivity(intent);
                            Toast.makeText(SelectServerStreamActivity.this, "Cast", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (SelectServerStreamActivity.this.action.equals("download")) {
                            // The download page gets the link's id query parameter and the
                            // URI-encoded server name, e.g. "Server 2" becomes "Server%202".
                            String idVideo = Uri.parse(movieLink.url).getQueryParameter("id");
                            String url = "http://download.mediahost.example/listDownload?id=" + idVideo + "&title=" + Uri.encode(movieLink.name);
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                            viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            viewIntent.setData(Uri.parse(url));
                            // This branch has no return but nothing follows it. An action that
                            // matches none of the three does nothing.
                            SelectServerStreamActivity.this.startActivity(viewIntent);
                        }
                    }
                }
            });
            streamAdapter.notifyDataSetChanged();
            this.serverRecycler.setAdapter(streamAdapter);
            this.serverRecycler.setNestedScrollingEnabled(false);
            this.serverRecycler.setHasFixedSize(false);
        }
    }
}

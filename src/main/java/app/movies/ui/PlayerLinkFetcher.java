/*
 * Runs a two-stage fetch that fills SelectPlayerActivity's subtitle list and then starts playback.
 * onSuccess receives a key, requests the stream address with videoId and that key, and stores the
 * answer in the activity's streamLink. Back on the UI thread, each "|"-separated entry of servers
 * is fetched and parsed into a SubtitleInfo appended to the activity's playerItems. With no
 * servers, one fixed subtitle entry is added instead. Each result installs a LinkAdapter over
 * playerItems whose selection opens either the external player named in preferences or
 * ExoPlayerActivity. Any failed request shows a toast and finishes the activity.
 */
package app.movies.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LinkAdapter;
import app.model.SubtitleInfo;
import app.network.HttpClient;

import com.hd.moviespro.activity.ExoPlayerActivity;
import com.hd.moviespro.activity.SelectPlayerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerLinkFetcher implements HttpClient.FetchCallback {

  /**
   * The activity whose streamLink, playerItems, subtitleList, loadingText and openValue this class
   * reads and writes.
   */
  public final SelectPlayerActivity playerActivity;

  public final String videoId;

  /**
   * "|"-separated subtitle entries, or null to use the single fixed subtitle.
   */
  public final String servers;

  public PlayerLinkFetcher(SelectPlayerActivity activity, String videoId, String servers) {
    this.playerActivity = activity;
    this.videoId = videoId;
    this.servers = servers;
  }

  @Override
  public void onFailure() {
    // Posted with runOnUiThread so the toast and finish run on the UI thread whichever thread
    // delivers the callback.
    playerActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(playerActivity.getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
        playerActivity.finish();
      }
    });
  }

  @Override
  public void onSuccess(String key) {
    // The stream request carries videoId and the key received here as query parameters.
    String reload = "https://media.example/get-max.php?id=" + videoId + "&key=" + key;

    HttpClient.FetchCallback responseCallback = new HttpClient.FetchCallback() {
      @Override
      public void onSuccess(final String data) {
        // Stored before any subtitle list is built; the selection handlers read streamLink when
        // the user taps, not when the list is made.
        playerActivity.streamLink = data;
        playerActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (servers != null) {
              // Each "|"-separated entry is resolved to a subtitle separately
              String[] urls = servers.split("\\|");
              if (urls.length > 0) {
                for (int i = 0; i < urls.length; i++) {
                  // Each entry gets its own request and callback, so playerItems fills in the
                  // order the responses are handled.
                  HttpClient.FetchCallback responseCallback = new HttpClient.FetchCallback() {
                    @Override
                    public void onSuccess(final String json) {
                      playerActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                          try {
                            // Only the first object of the returned array is used. Its "label"
                            // becomes value, shown in the row, and its "file" becomes key, the
                            // subtitle passed to the player. For example,
                            // [{"label":"English","file":"a.srt"}] gives the row "Player 1
                            // (Recommend) - Subtitle English".
                            JSONArray array = new JSONArray(json);
                            JSONObject jsonObject = array.getJSONObject(0);
                            SubtitleInfo info = new SubtitleInfo();
                            info.value = "" + jsonObject.optString("label");
                            info.key = jsonObject.optString("file");
                            playerActivity.playerItems.add(info);

                            // A new adapter is installed on every response, over the same growing
                            // playerItems list, so the view shows every entry added so far.
                            RecyclerView.Adapter adapter = new LinkAdapter(playerActivity.getApplicationContext(), playerActivity.playerItems, new LinkAdapter.LinkSelectListener() {
                              @Override
                              public void onLinkSelected(final SubtitleInfo value) {
                                // openValue "1" hands off to the external player that the
                                // preferences name as "package,activity"; otherwise the built-in
                                // ExoPlayerActivity opens with the chosen subtitle.
                                if (playerActivity.openValue.equals("1") && playerActivity.getSharedPreferences(playerActivity.getPackageName(), Context.MODE_PRIVATE).getString("player", "").contains(",")) {
                                  Context context = playerActivity.getApplicationContext();
                                  SharedPreferences prefs = context.getSharedPreferences(
                                          context.getPackageName(), Context.MODE_PRIVATE);
                                  String player = prefs.getString("player", "");
                                  String[] playerStrings = player.split(",");
                                  Intent intent = new Intent(Intent.ACTION_MAIN);
                                  intent.setComponent(new ComponentName(playerStrings[0], playerStrings[1]));
                                  intent.putExtra("link", playerActivity.streamLink);
                                  // The external player receives the stream link and "vip" set to
                                  // "0"; the chosen subtitle is not passed to it.
                                  intent.putExtra("vip", "0");

                                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                  playerActivity.startActivity(intent);
                                } else {
                                  Intent intent = new Intent(playerActivity.getApplicationContext(), ExoPlayerActivity.class);
                                  intent.putExtra("player_url", playerActivity.streamLink);
                                  // The built-in player gets the stream plus the chosen entry's
                                  // subtitle address.
                                  intent.putExtra("sub_url", value.key);
                                  playerActivity.startActivity(intent);
                                }
                              }
                            });
                            playerActivity.subtitleList.setLayoutManager(new LinearLayoutManager(playerActivity.getApplicationContext()));
                            playerActivity.subtitleList.setAdapter(adapter);
                            playerActivity.subtitleList.setNestedScrollingEnabled(false);
                            playerActivity.subtitleList.setHasFixedSize(false);
                            // Hidden once the first subtitle response parses.
                            playerActivity.loadingText.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                          } catch (JSONException j) {
                            // An unparseable response is logged and adds no entry; if every
                            // response fails this way, the loading text stays visible.
                            j.printStackTrace();
                          }
                        }
                      });
                    }

                    @Override
                    public void onFailure() {
                      playerActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                          Toast.makeText(playerActivity.getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
                          playerActivity.finish();
                        }
                      });
                    }
                  };

                  HttpClient client = new HttpClient();
                  // Each entry is sent as the data query parameter of its own request.
                  client.fetch("https://subs.example/?data=" + urls[i], responseCallback);
                }
              }
            } else {
              // Without servers, the list is shown at once with one fixed English subtitle entry.
              playerActivity.loadingText.setVisibility(View.GONE);
              SubtitleInfo info = new SubtitleInfo();
              info.value = "Player 1 (Recommend)";
              info.key = "https://subs.example/subtitles/2020/02/12/hellosub_English.srt";
              playerActivity.playerItems.add(info);
              // The selection handling matches the per-server branch above, including the
              // external-player choice.
              RecyclerView.Adapter adapter = new LinkAdapter(playerActivity.getApplicationContext(), playerActivity.playerItems, new LinkAdapter.LinkSelectListener() {
                @Override
                public void onLinkSelected(final SubtitleInfo value) {
                  if (playerActivity.openValue.equals("1") && playerActivity.getSharedPreferences(playerActivity.getPackageName(), Context.MODE_PRIVATE).getString("player", "").contains(",")) {
                    Context context = playerActivity.getApplicationContext();
                    SharedPreferences prefs = context.getSharedPreferences(
                            context.getPackageName(), Context.MODE_PRIVATE);
                    String player = prefs.getString("player", "");
                    String[] playerStrings = player.split(",");
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setComponent(new ComponentName(playerStrings[0], playerStrings[1]));
                    intent.putExtra("link", playerActivity.streamLink);
                    intent.putExtra("vip", "0");

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    playerActivity.startActivity(intent);
                  } else {
                    Intent intent = new Intent(playerActivity.getApplicationContext(), ExoPlayerActivity.class);
                    intent.putExtra("player_url", playerActivity.streamLink);
                    intent.putExtra("sub_url", value.key);
                    playerActivity.startActivity(intent);
                  }
                }
              });
              playerActivity.subtitleList.setLayoutManager(new LinearLayoutManager(playerActivity.getApplicationContext()));
              playerActivity.subtitleList.setAdapter(adapter);
              playerActivity.subtitleList.setNestedScrollingEnabled(false);
              playerActivity.subtitleList.setHasFixedSize(false);
              adapter.notifyDataSetChanged();
            }
          }
        });
      }

      @Override
      public void onFailure() {
        playerActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(playerActivity.getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
            playerActivity.finish();
          }
        });
      }
    };
    HttpClient client = new HttpClient();
    // Starts the stream request; nothing else in this class runs until it calls back.
    client.fetch(reload, responseCallback);
  }
}

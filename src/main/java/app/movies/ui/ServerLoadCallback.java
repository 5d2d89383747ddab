/*
 * Resolves a chosen server entry into a list of stream links and hands them to
 * SelectServerStreamActivity. onServerSelected builds a request URL and fetches it with
 * HttpClient. The response is decrypted when the stored "encode" flag is "1" and parsed by
 * LinkParser into the activity's serverVds, replacing the list DetailLoadCallback stored there.
 * VIP users go straight to the stream chooser; others see a WatchDialog and reach the chooser
 * after a rewarded ad or when the ad fails to show. Failure paths end in the same "Can't get
 * server" toast.
 */
package app.movies.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import ads.mediation.error.AdError;
import ads.mediation.listener.RewardedAdListener;
import ads.mediation.model.AdReward;
import ads.rewarded.RewardedAds;

import app.adapter.ServerAdapter;
import app.dialog.WatchDialog;
import app.model.SubtitleInfo;
import app.network.CipherResult;
import app.network.HttpClient;
import app.network.LinkParser;

import com.hd.moviespro.activity.DetailMoviesActivity;
import com.hd.moviespro.activity.SelectServerStreamActivity;

public class ServerLoadCallback implements ServerAdapter.ServerSelectListener {
    private final DetailMoviesActivity activity;
    /**
     * Leading part of the request URL, supplied by the creator; the stored "get_episode" segment
     * and the item's value are appended to it.
     */
    private final String urlPrefix;

    public ServerLoadCallback(DetailMoviesActivity activity, String urlPrefix) {
        this.activity = activity;
        this.urlPrefix = urlPrefix;
    }

    @Override
    public void onServerSelected(SubtitleInfo item) {
        Toast.makeText(activity.getApplicationContext(), "Getting server...", Toast.LENGTH_SHORT).show();
        SharedPreferences emt1 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
        String getEpisode = emt1.getString("get_episode", "");
        // The parts are joined without separators or encoding, so any separator must come from the
        // stored segment: prefix P, segment "S=" and value "42" give "PS=42&count=15".
        String url = urlPrefix + getEpisode + item.value + "&count=15";

        new HttpClient().fetch(url, new HttpClient.FetchCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        String jsonData = response;
                        //Decrypt
                        SharedPreferences emt12 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                        String encrypt_en = emt12.getString("encode", "0");
                        // Same two-layer scheme as the detail screen, key_7/key_8 first and then
                        // key_5/key_6. Here only the first layer has its own catch; a failure
                        // deriving the keys or in the second layer jumps to the enclosing catch,
                        // leaving jsonData as the last successful step left it.
                        if(encrypt_en.equals("1")) {
                            try {
                                SharedPreferences emtKry5 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                                String endscrt53 = emtKry5.getString("key_5", "");
                                SharedPreferences emtKry6 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                                String endscrt64 = emtKry6.getString("key_6", "");
                                String decode_key6 = CipherResult.decrypt(endscrt53, endscrt64).value;
                                SharedPreferences emtKry7 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                                String endscrt7 = emtKry7.getString("key_7", "");
                                SharedPreferences emtKry8 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                                String endscrt8 = emtKry8.getString("key_8", "");
                                String decode_key8 = CipherResult.decrypt(endscrt7, endscrt8).value;
                                try {
                                    jsonData = CipherResult.decrypt(decode_key8, jsonData).value;
                                } catch (Exception e) {
                                }
                                jsonData = CipherResult.decrypt(decode_key6, jsonData).value;

                            }catch (Exception e){
                            }

                        }

                        LinkParser parser = new LinkParser();
                        activity.serverVds = parser.parseLinks(jsonData);
                        // A null list ends in the toast; an empty but non-null list still
                        // navigates.
                        if(activity.serverVds != null){
                            try{
                                // The surrounding try only covers posting the Runnable, not
                                // exceptions thrown later inside run().
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SharedPreferences emt = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                                        // VIP status is read when the response arrives, not when
                                        // the server was tapped.
                                        boolean vip = emt.getBoolean("vip",false);
                                        if(vip) {
                                            // The same intent (type "posts", the activity's
                                            // action, serverVds as "server", new-task flag) is
                                            // built here, in onRewarded and in onShowFailed, so
                                            // any change to the extras must be made in all three.
                                            Intent intent = new Intent(activity.getApplicationContext(), SelectServerStreamActivity.class);
                                            intent.putExtra("type", "posts");
                                            intent.putExtra("action", activity.action);
                                            intent.putStringArrayListExtra("server", activity.serverVds);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            activity.startActivity(intent);
                                        }else{
                                            new WatchDialog().show(activity, new WatchDialog.Callback() {
                                                @Override
                                                public void onWatch() {
                                                    Toast.makeText(activity, "Loadding AD", Toast.LENGTH_SHORT).show();
                                                    // The ad is prepared and started before its listener
                                                    // is set, and navigation for non-VIP users depends
                                                    // entirely on that listener.
                                                    RewardedAds.prepare(activity, true);
                                                    RewardedAds.start();
                                                    RewardedAds.setListener(new RewardedAdListener() {
                                                        @Override
                                                        public void onRewarded(AdReward placement) {
                                                            Intent intent = new Intent(activity.getApplicationContext(),SelectServerStreamActivity.class);
                                                            intent.putExtra("type","posts");
                                                            intent.putExtra("action",activity.action);
                                                            intent.putStringArrayListExtra("server",activity.serverVds);
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            activity.startActivity(intent);
                                                        }

                                                        // Ad start, end, close, open, availability and
                                                        // load-failure callbacks do nothing, so they never
                                                        // open the chooser.
                                                        @Override
                                                        public void onAdStarted() {

                                                        }

                                                        @Override
                                                        public void onAdEnded() {

                                                        }

                                                        @Override
                                                        public void onLoadFailed(AdError error) {

                                                        }

                                                        @Override
                                                        public void onAvailabilityChanged(boolean b) {

                                                        }

                                                        @Override
                                                        public void onRewardedVideoAdClosed() {

                                                        }

                                                        @Override
                                                        public void onRewardedVideoAdOpened() {

                                                        }

                                                        // A failure to show the ad is handled like a reward,
                                                        // so the user still reaches the server list when no
                                                        // ad can be displayed.
                                                        @Override
                                                        public void onShowFailed(AdError error) {

                                                            Intent intent = new Intent(activity.getApplicationContext(),SelectServerStreamActivity.class);
                                                            intent.putExtra("type","posts");
                                                            intent.putExtra("action",activity.action);
                                                            intent.putStringArrayListExtra("server",activity.serverVds);
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            activity.startActivity(intent);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                        }
                                    }
                                });

                            }catch (Exception ex){
                                Toast.makeText(activity.getApplicationContext(), "Can't get server ", Toast.LENGTH_SHORT).show();
                                ex.printStackTrace();
                            }
                        }else{
                            Toast.makeText(activity.getApplicationContext(), "Can't get server ", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        // This message is shared with the null-parse and failed-fetch paths, so it
                        // does not tell them apart; only exceptions also print a stack trace.
                        Toast.makeText(activity.getApplicationContext(), "Can't get server ", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure() {
                    Toast.makeText(activity.getApplicationContext(), "Can't get server ", Toast.LENGTH_SHORT).show();
                }
            });
    }
}

package app.movies.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import c.l.d.u2.q;

import app.adapter.ServerAdapter;
import app.dialog.WatchDialog;
import app.movies.main.model.EpisodeItem;
import app.movies.main.util.ApiClient;
import app.movies.main.util.DecryptResult;
import app.network.LinkParser;

import com.hd.moviespro.activity.DetailMoviesActivity;
import com.hd.moviespro.activity.SelectServerStreamActivity;

public class ServerLoadCallback implements ServerAdapter.ServerSelectListener {
    private final DetailMoviesActivity activity;
    private final String urlPrefix;

    public ServerLoadCallback(DetailMoviesActivity activity, String urlPrefix) {
        this.activity = activity;
        this.urlPrefix = urlPrefix;
    }

    @Override
    public void onServerSelected(EpisodeItem item) {
        Toast.makeText(activity.getApplicationContext(), "Getting server...", 0).show();
        SharedPreferences emt1 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
        String getEpisode = emt1.getString("get_episode", "");
        String url = c.c.c.a.a_2.q(new StringBuilder().append(urlPrefix).append(getEpisode), item.value, "&count=15");

        new ApiClient().fetch(url, new ApiClient.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        String jsonData = response;
                        //Decrypt
                        SharedPreferences emt12 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                        String encrypt_en = emt12.getString("encode", "0");
                        if(encrypt_en.equals("1")) {
                            try {
                                SharedPreferences emtKry5 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                                String endscrt53 = emtKry5.getString("key_5", "");
                                SharedPreferences emtKry6 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                                String endscrt64 = emtKry6.getString("key_6", "");
                                String decode_key6 = DecryptResult.decrypt(endscrt53, endscrt64).value;
                                SharedPreferences emtKry7 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                                String endscrt7 = emtKry7.getString("key_7", "");
                                SharedPreferences emtKry8 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                                String endscrt8 = emtKry8.getString("key_8", "");
                                String decode_key8 = DecryptResult.decrypt(endscrt7, endscrt8).value;
                                try {
                                    jsonData = DecryptResult.decrypt(decode_key8, jsonData).value;
                                } catch (Exception e) {
                                }
                                jsonData = DecryptResult.decrypt(decode_key6, jsonData).value;

                            }catch (Exception e){
                            }

                        }

                        LinkParser parser = new LinkParser();
                        activity.servers = parser.parseLinks(jsonData);
                        if(activity.servers != null){
                            try{
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SharedPreferences emt = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                                        Boolean vip = Boolean.valueOf(emt.getBoolean("vip",Boolean.valueOf(false)));
                                        if(vip == true) {
                                            Intent intent = new Intent(activity.getApplicationContext(), SelectServerStreamActivity.class);
                                            intent.putExtra("type", "posts");
                                            intent.putExtra("action", activity.action);
                                            intent.putStringArrayListExtra("server", activity.servers);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            activity.startActivity(intent);
                                        }else{
                                            new WatchDialog().show(activity, new WatchDialog.Callback() {
                                                @Override
                                                public void onWatch() {
                                                    Toast.makeText(activity, "Loadding AD", Toast.LENGTH_SHORT).show();
                                                    c.k.a.a.b.g.b_2.l0(activity, true);
                                                    c.k.a.a.b.g.b_2.n0();
                                                    c.k.a.a.b.g.b_2.k0(new q() {
                                                        @Override
                                                        public void e(c.l.d.s2.c_2 placement) {
                                                            Intent intent = new Intent(activity.getApplicationContext(),SelectServerStreamActivity.class);
                                                            intent.putExtra("type","posts");
                                                            intent.putExtra("action",activity.action);
                                                            intent.putStringArrayListExtra("server",activity.servers);
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            activity.startActivity(intent);
                                                        }

                                                        @Override
                                                        public void d() {

                                                        }

                                                        @Override
                                                        public void o() {

                                                        }

                                                        @Override
                                                        public void q(c.l.d.t2.l error) {

                                                        }

                                                        @Override
                                                        public void k(boolean b) {

                                                        }

                                                        @Override
                                                        public void onRewardedVideoAdClosed() {

                                                        }

                                                        @Override
                                                        public void onRewardedVideoAdOpened() {

                                                        }

                                                        @Override
                                                        public void p(c.l.d.t2.l error) {

                                                            Intent intent = new Intent(activity.getApplicationContext(),SelectServerStreamActivity.class);
                                                            intent.putExtra("type","posts");
                                                            intent.putExtra("action",activity.action);
                                                            intent.putStringArrayListExtra("server",activity.servers);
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
                                Toast.makeText(activity.getApplicationContext(), "Can't get server ", 0).show();
                                ex.printStackTrace();
                            }
                        }else{
                            Toast.makeText(activity.getApplicationContext(), "Can't get server ", 0).show();
                        }
                    }catch (Exception e){
                        Toast.makeText(activity.getApplicationContext(), "Can't get server ", 0).show();
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure() {
                    Toast.makeText(activity.getApplicationContext(), "Can't get server ", 0).show();
                }
            });
    }
}

/*
 * Turns a fetched detail response into a filled-in DetailMoviesActivity screen. All of onSuccess
 * runs inside runOnUiThread: it decrypts the body when stored preferences ask for it, parses it
 * with PostParser into activity.movieInfo, starts three recommendation rows, then copies fields
 * into the activity's views and lists and wires its buttons. Lists such as serverVds, serverArray
 * and titlesArray are written straight into the activity's public fields. A failed fetch finishes
 * the activity.
 */
package app.movies.ui;

import android.content.SharedPreferences;

import app.network.CipherResult;
import app.network.HttpClient;
import app.network.PostParser;

import com.bumptech.glide.Glide;
import com.hd.moviespro.activity.DetailMoviesActivity;
import com.hd.moviespro.view.RecommendViews;

public class DetailLoadCallback implements HttpClient.FetchCallback {
    private final DetailMoviesActivity activity;

    public DetailLoadCallback(DetailMoviesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Posting to the UI thread keeps the view and Glide calls on the main thread, whatever
        // thread delivers the response.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String js = response;
                try {
                    //Decrypt
                    SharedPreferences emt1 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                    String encrypt_en = emt1.getString("encode", "0");
                    // Decryption runs only when "encode" is exactly "1"; the default "0" passes
                    // the body through unchanged. The two working keys are stored encrypted: key_5
                    // is decrypted with key_6, and key_7 with key_8.
                    if(encrypt_en.equals("1")) {
                        SharedPreferences emtKry5 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                        String endscrt53 = emtKry5.getString("key_5", "");
                        SharedPreferences emtKry6 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                        String endscrt64 = emtKry6.getString("key_6", "");
                        String decode_key6 = CipherResult.decrypt(endscrt53,endscrt64).value;
                        SharedPreferences emtKry7 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                        String endscrt7 = emtKry7.getString("key_7", "");
                        SharedPreferences emtKry8 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                        String endscrt8 = emtKry8.getString("key_8", "");
                        String decode_key8 = CipherResult.decrypt(endscrt7,endscrt8).value;
                        // Layers are removed in a fixed order, the key_7/key_8 key first and then
                        // the key_5/key_6 key. Each step has its own empty catch, so a failing
                        // step leaves js unchanged and the next step still runs.
                        try {
                            js = CipherResult.decrypt(decode_key8,js).value;
                        }catch (Exception e){
                        }

                        try {
                            js = CipherResult.decrypt(decode_key6,js).value;
                        }catch (Exception e){
                        }
                    }

                    // On a null result the activity is finished but this method keeps going; the
                    // later reads of movieInfo throw and the catches absorb it, so no views are
                    // filled.
                    activity.movieInfo = new PostParser(js,activity.getApplicationContext()).parseSinglePost();
                    if (activity.movieInfo == null) {
                        activity.finish();
                    }
                    // Recommendations sit in their own try, so a failure here does not stop the
                    // detail fields below from being filled.
                    try {
                        // The HTML entity &#8217; becomes a plain apostrophe, and only the first
                        // space-separated word is used as the query: "Iron Man 2" gives "Iron",
                        // and an empty title gives "".
                        activity.movieName = activity.movieInfo.title.replaceAll("&#8217;","'");
                        String[] splitted = activity.movieName.split(" ");
                        // The three rows use fixed queries and labels, and their callbacks ignore
                        // both outcomes.
                        activity.recommendViews.load(activity, splitted[0], "Suggest for you", new RecommendViews.RecommendCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                        activity.countryRecommendViews.load(activity, "Top", "Most views", new RecommendViews.RecommendCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                        activity.rateRecommendViews.load(activity, "2021", "2021 movies", new RecommendViews.RecommendCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }catch (Exception e){

                    }
                    activity.serverVds = activity.movieInfo.servers;
                    activity.serverArray = activity.movieInfo.episodeSlugs;
                    activity.titlesArray = activity.movieInfo.episodeTitles;
                    // The title view gets the raw title, while movieName holds the version with
                    // the entity replaced.
                    activity.titleText.setText(activity.movieInfo.title);
                    activity.descriptionText.setText(activity.movieInfo.overview);
                    activity.qualityText.setText(activity.movieInfo.rating);
                    // Poster and banner are resized to 460x640 and 640x480 before being shown.
                    Glide.with(activity.getApplicationContext()).load(activity.movieInfo.poster).override(460, 640).into(activity.iconImage);
                    Glide.with(activity.getApplicationContext()).load(activity.movieInfo.banner).override(640, 480).into(activity.bannerImage);

                    // Listeners are attached only when every step above succeeds; otherwise this
                    // callback leaves the buttons unwired.
                    activity.watchButton.setOnClickListener(new PlayerOpenListener(activity));
                    activity.downloadButton.setOnClickListener(new DownloadClickListener(activity));
                    activity.castImage.setOnClickListener(new DetailPlayClickListener(activity));
                    DetailMoviesActivity.setupServerList(activity);
                } catch (Exception ex) {

                }
            }
        });

    }

    /**
     * A failed fetch closes the detail screen, again through the UI thread.
     */
    @Override
    public void onFailure() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}

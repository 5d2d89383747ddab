package app.movies.ui;

import android.content.SharedPreferences;

import app.movies.main.util.ApiClient;
import app.movies.main.util.DecryptResult;
import app.network.PostParser;

import com.hd.moviespro.activity.DetailMoviesActivity;
import com.hd.moviespro.view.RecommendViews;

public class DetailLoadCallback implements ApiClient.Callback {
    private final DetailMoviesActivity activity;

    public DetailLoadCallback(DetailMoviesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String js = response;
                try {
                    //Decrypt
                    SharedPreferences emt1 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                    String encrypt_en = emt1.getString("encode", "0");
                    if(encrypt_en.equals("1")) {
                        SharedPreferences emtKry5 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                        String endscrt53 = emtKry5.getString("key_5", "");
                        SharedPreferences emtKry6 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                        String endscrt64 = emtKry6.getString("key_6", "");
                        String decode_key6 = DecryptResult.decrypt(endscrt53,endscrt64).value;
                        SharedPreferences emtKry7 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                        String endscrt7 = emtKry7.getString("key_7", "");
                        SharedPreferences emtKry8 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
                        String endscrt8 = emtKry8.getString("key_8", "");
                        String decode_key8 = DecryptResult.decrypt(endscrt7,endscrt8).value;
                        try {
                            js = DecryptResult.decrypt(decode_key8,js).value;
                        }catch (Exception e){
                        }

                        try {
                            js = DecryptResult.decrypt(decode_key6,js).value;
                        }catch (Exception e){
                        }
                    }

                    activity.post = new PostParser(js,activity.getApplicationContext()).parseSinglePost();
                    if (activity.post == null) {
                        activity.finish();
                    }
                    activity.postUrl = activity.post.url;

                    activity.postId = activity.post.id;
                    try {
                        activity.postTitle = activity.post.title.replaceAll("&#8217;","'");
                        String[] splitted = activity.postTitle.split(" ");
                        activity.suggestRecommend.load(activity, splitted[0], "Suggest for you", new RecommendViews.RecommendCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                        activity.topRecommend.load(activity, "Top", "Most views", new RecommendViews.RecommendCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                        activity.latestRecommend.load(activity, "2021", "2021 movies", new RecommendViews.RecommendCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }catch (Exception e){

                    }
                    activity.postDescription = activity.post.description;
                    activity.posterUrl = activity.post.poster;
                    activity.backdropUrl = activity.post.backdrop;
                    activity.category = activity.post.category;
                    activity.rating = activity.post.rating;
                    activity.trailerUrl = null;
                    activity.servers = activity.post.servers;
                    activity.genres = activity.post.genres;
                    activity.country = activity.post.country;
                    activity.titleText.setText(activity.post.title);
                    activity.descriptionText.setText(activity.post.description);
                    activity.ratingText.setText(activity.post.rating);
                    ((c.f.a.h_2)c.f.a.b_2.d(activity.getApplicationContext()).j(activity.post.poster).g(460, 640)).s(activity.posterImage);
                    ((c.f.a.h_2)c.f.a.b_2.d(activity.getApplicationContext()).j(activity.post.backdrop).g(640, 480)).s(activity.backdropImage);

                    activity.playButton.setOnClickListener(new PlayerOpenListener(activity));
                    activity.downloadButton.setOnClickListener(new DownloadClickListener(activity));
                    activity.castButton.setOnClickListener(new DetailPlayClickListener(activity));
                    DetailMoviesActivity.setupServerList(activity);
                } catch (Exception ex) {

                }
            }
        });

    }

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

/*
 * Shows the detail page for one movie or TV show, identified by the "id" and "type" intent extras.
 * onCreate binds the views and reads settings from the SharedPreferences file named after the
 * package. It then starts two HTTP fetches, one for favorite status (FavoriteHandler) and one for
 * the details (DetailLoadCallback). Fields are public so those callbacks, the adapters' listeners
 * and the static helpers can read and fill them. setupServerList builds the server grid from the
 * list fields, which must already hold data. The watch path runs from showWatchDialog to
 * openStreamPage, which either starts SelectServerStreamActivity with server lists in its extras
 * or offers a store link for the configured player package.
 */
package com.hd.moviespro.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ServerAdapter;
import app.adapter.StreamAdapter;
import app.dialog.ClickDismissListener;
import app.dialog.DetailActions;
import app.dialog.DetailClickListener;
import app.dialog.StoreLinkDialog;
import app.model.MovieDetails;
import app.model.MovieLink;
import app.model.SubtitleInfo;
import app.network.HttpClient;
import app.network.InterstitialAds;
import app.movies.ui.DetailLoadCallback;
import app.movies.ui.FavoriteHandler;
import app.movies.ui.PlaybackActionListener;
import app.movies.ui.ServerLoadCallback;
import app.ui.TrailerClickListener;

import com.cooktail.hd.movies.R;
import com.hd.moviespro.view.RecommendViews;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in public fields so that outside listener classes and the static methods below
 * can reach it through the activity reference.
 */
public class DetailMoviesActivity extends AppCompatActivity {
    public ImageView bannerImage, iconImage, backImage, downloadImage, castImage, shareButton, favoriteImage;

    public TextView titleText, qualityText, descriptionText;

    public Button watchTrailerButton, watchButton, downloadButton;
    /**
     * mediaType starts as "tvshows", but onCreate replaces it with the "type" extra. The exact
     * string "tvshows" selects the episode branch in setupServerList and openStreamPage; any other
     * value selects the single-list branch.
     */
    public String movieId, genreText, directorText, castText, statusText, tagText, mediaType = "tvshows", yearText, durationText;
    public Intent it;
    public LinearLayout loadingLayout;
    public RecommendViews recommendViews,countryRecommendViews,rateRecommendViews;
    public MovieDetails movieInfo;
    /**
     * Used only when mediaType is not "tvshows": each entry becomes one "Server N" button and is
     * passed whole to SelectServerStreamActivity.
     */
    public ArrayList<String> serverVds = new ArrayList<>();
    /**
     * Parallel to titlesArray: setupServerList pairs index i of each list, so this list must be at
     * least as long as titlesArray or get(i) throws IndexOutOfBoundsException.
     */
    public ArrayList<String> serverArray = new ArrayList<>();
    public ArrayList<String> titlesArray = new ArrayList<>();

    public RecyclerView recyclerView;
    public boolean isFavorite = false;
    /**
     * deviceID is assigned twice in onCreate, and the "id_user" value read inside the intent block
     * is the one the favorite and share URLs use.
     */
    public String movieName, deviceID = "";
    public String action = "watch";
    /**
     * setupServerList only appends here and never clears, so each call adds another full set of
     * "Server N" entries.
     */
    public ArrayList<MovieLink> listStreamLink = new ArrayList<>();
    public String activeServerId = "0";
    /**
     * Loaded from the "watchxx" preference in onCreate, defaulting to 0.
     */
    public int watchCount = 0;

    /**
     * Adapter that gives DetailActions' click listeners a reference back to this activity through
     * the DetailActions.Host interface.
     */
    public static class DialogHost implements DetailActions.Host {
        public final DetailMoviesActivity activity;

        public DialogHost(DetailMoviesActivity activity) {
            this.activity = activity;
        }
    }

    // Returns "" when the input is not valid Base64 and null when UTF-8 is unavailable.
    private static String decodeBase64(String encoded) {
        String decoded = "";
        try {
            // Base64.DEFAULT accepts standard padded input with line breaks. A decoding failure
            // throws IllegalArgumentException, which the outer catch swallows, leaving the ""
            // initial value.
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            try {
                decoded = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                decoded = null;
            }
        } catch (Exception e) {
        }
        return decoded;
    }

    /**
     * Looks up the RecyclerView again on every call and fills it with one of two adapters, chosen
     * by mediaType.
     */
    public static void setupServerList(DetailMoviesActivity activity) {
        activity.recyclerView = activity.findViewById(R.id.dex_RcData);
        // Episode branch: each title becomes a SubtitleInfo whose key is the title and whose value
        // is the server string at the same index. For example, titles ["Ep 1","Ep 2"] with servers
        // [a,b] give two grid cells, "Ep 1"→a and "Ep 2"→b.
        if (activity.mediaType.equals("tvshows")) {
            if (activity.titlesArray != null) {
                ArrayList<SubtitleInfo> movieEpisodeSubtitle = new ArrayList<>();
                for (int i = 0; i < activity.titlesArray.size(); i++) {
                    SubtitleInfo movieEpisodeSubtitle1 = new SubtitleInfo();
                    movieEpisodeSubtitle1.key = activity.titlesArray.get(i);
                    movieEpisodeSubtitle1.value = activity.serverArray.get(i);
                    movieEpisodeSubtitle.add(movieEpisodeSubtitle1);
                }
                Context contextDomain = activity.getApplicationContext();
                // The "domain" preference defaults to "". It is handed to ServerLoadCallback
                // together with the activity for handling a tapped episode.
                String domainUrl = contextDomain.getSharedPreferences(contextDomain.getPackageName(), MODE_PRIVATE).getString("domain", "");
                // Episodes are laid out three per row.
                GridLayoutManager layoutManager = new GridLayoutManager(activity.getApplicationContext(), 3);
                activity.recyclerView.setLayoutManager(layoutManager);
                ServerAdapter streamAdapter = new ServerAdapter(activity.getApplicationContext(), movieEpisodeSubtitle,new ServerLoadCallback(activity,domainUrl));
                streamAdapter.notifyDataSetChanged();
                activity.recyclerView.setAdapter(streamAdapter);
                activity.recyclerView.setNestedScrollingEnabled(false);
                activity.recyclerView.setHasFixedSize(false);
            }
        } else {
            // Each URL becomes a MovieLink named with a 1-based index, so index 0 is labelled
            // "Server 1" and index 2 "Server 3".
            for(int serverIndex = 0; serverIndex< activity.serverVds.size(); ++serverIndex) {
                MovieLink serverInfo = new MovieLink();
                String serverUrl=activity.serverVds.get(serverIndex);
                try {Context context=activity.getApplicationContext();SharedPreferences preferences=context.getSharedPreferences(context.getPackageName(),MODE_PRIVATE);
                    // The flag is read under a key stored Base64-encoded and defaults to false
                    // when absent.
                    boolean isValid=preferences.getBoolean(decodeBase64("YXV0aA=="),false);
                    if (!isValid){
                        // When that flag is false, the URL is cut at its first double quote. For
                        // example, a"b becomes a, a string without a quote stays unchanged, and
                        // one starting with a quote becomes "". Any exception leaves the URL as
                        // read.
                        serverUrl=serverUrl.split("\"")[0];}}catch (Exception errorMessage){
                    // keep the unmodified url
                }
                serverInfo.url=serverUrl;
                serverInfo.name="Server "+(serverIndex+1);
                activity.listStreamLink.add(serverInfo);
            }
            // Movie servers are laid out two per row, and taps go to PlaybackActionListener with
            // this activity.
            GridLayoutManager streamLayoutManager = new GridLayoutManager(activity.getApplicationContext(), 2);
            activity.recyclerView.setLayoutManager(streamLayoutManager);

            StreamAdapter streamAdapter = new StreamAdapter(activity.getApplicationContext(), activity.listStreamLink, new PlaybackActionListener(activity));
            streamAdapter.notifyDataSetChanged();
            activity.recyclerView.setAdapter(streamAdapter);
            activity.recyclerView.setNestedScrollingEnabled(false);
            activity.recyclerView.setHasFixedSize(false);

        }
    }

    /**
     * Static entry point that lets code holding only the activity reference reach openStreamPage.
     */
    public static void openStream(DetailMoviesActivity activity, String action) {
        activity.openStreamPage(action);
    }

    public final void showWatchDialog() {
        Context contextWatch = getApplicationContext();
        // The default here is "0", unlike the "1" default onCreate uses for the same key, so a
        // missing key shows the dialog here but keeps the download and cast icons visible there.
        String contentPref = contextWatch.getSharedPreferences(contextWatch.getPackageName(), MODE_PRIVATE).getString("show_content", "0");

        // Only the exact value "1" skips the dialog and opens the stream page directly with action
        // "watch".
        if (contentPref.equals("1")) {
            openStreamPage("watch");
        } else {

            DetailActions detailActions = new DetailActions();
            DetailActions.Host host = new DialogHost(this);

            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog ignores back presses and outside touches. It closes only through the two
            // listeners, which both receive the dialog so they can dismiss it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.watch_youtube_dialog);
            Button watchNow = (Button) dialog.findViewById(R.id.btn_dialog);
            ImageView closeDialog = (ImageView) dialog.findViewById(R.id.btnCancle);
            watchNow.setOnClickListener(new DetailClickListener(detailActions, host, dialog));
            closeDialog.setOnClickListener(new ClickDismissListener(detailActions, host, dialog));
            dialog.show();


        }
    }

    // The media type extra key is Base64-encoded twice.
    public final void openStreamPage(String action) {
        Context contextPlay = getApplicationContext();
        String viptoplay = contextPlay.getSharedPreferences(contextPlay.getPackageName(), MODE_PRIVATE).getString("viptoplay", "0");
        // When "viptoplay" is "1", the installed-player check is skipped and the server screen
        // opens without the "open" extra.
        if (viptoplay.equals("1")) {
            if (mediaType.equals("tvshows")) {
                Intent tvshow = new Intent(getApplicationContext(), SelectServerStreamActivity.class);
                // Every launch carries mediaType under the decoded key, plus "action" and the
                // server list. The tvshows branches also add titlesArray so the next screen can
                // pair titles with servers.
                tvshow.putExtra(decodeBase64(decodeBase64("ZEhsd1pRPT0=")), mediaType);tvshow.putExtra("action",action);
                tvshow.putStringArrayListExtra(decodeBase64("c2VydmVy"), serverArray);
                tvshow.putStringArrayListExtra(decodeBase64("dGl0bGU="), titlesArray);

                // The intent is built on the application context and flagged to start as a new
                // task.
                tvshow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(tvshow);
            } else {
                Intent tvshow = new Intent(getApplicationContext(), SelectServerStreamActivity.class);
                tvshow.putExtra(decodeBase64(decodeBase64("ZEhsd1pRPT0=")), mediaType);tvshow.putExtra("action",action);
                tvshow.putStringArrayListExtra(decodeBase64("c2VydmVy"), serverVds);

                tvshow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(tvshow);

            }
        } else {

            Context contextRead = getApplicationContext();
            // "player" holds a comma-separated list, and only the first element is checked. For
            // example, "pkg.one,pkg.two" checks pkg.one. An empty preference splits to [""], so
            // element 0 always exists.
            String packageString = contextRead.getSharedPreferences(contextRead.getPackageName(), MODE_PRIVATE).getString("player", "");
            String[] packageName = packageString.split(",");

            if (isPackageInstalled(this, packageName[0], getApplicationContext().getPackageManager())) {
                Context contextVip = getApplicationContext();

                // The boolean is turned into "true" or "false" and parsed back, so the test below
                // is the stored "vip" flag itself.
                String vipBlockQuality = contextVip.getSharedPreferences(contextVip.getPackageName(), MODE_PRIVATE).getBoolean("vip", false) + "";

                if (Boolean.valueOf(vipBlockQuality)) {
                    if (mediaType.equals("tvshows")) {
                        Intent tvshow = new Intent(getApplicationContext(), SelectServerStreamActivity.class);
                        tvshow.putExtra(decodeBase64(decodeBase64("ZEhsd1pRPT0=")), mediaType);tvshow.putExtra("action",action);
                        tvshow.putStringArrayListExtra(decodeBase64("c2VydmVy"), serverArray);
                        tvshow.putStringArrayListExtra(decodeBase64("dGl0bGU="), titlesArray);

                        tvshow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(tvshow);
                    } else {
                        Intent tvshow = new Intent(getApplicationContext(), SelectServerStreamActivity.class);
                        tvshow.putExtra(decodeBase64(decodeBase64("ZEhsd1pRPT0=")), mediaType);tvshow.putExtra("action",action);
                        tvshow.putStringArrayListExtra(decodeBase64("c2VydmVy"), serverVds);
                        tvshow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(tvshow);

                    }
                } else {
                    if (mediaType.equals("tvshows")) {
                        Intent tvshow = new Intent(getApplicationContext(), SelectServerStreamActivity.class);
                        tvshow.putExtra(decodeBase64(decodeBase64("ZEhsd1pRPT0=")), mediaType);tvshow.putExtra("action",action);
                        tvshow.putExtra("open", "1");
                        tvshow.putStringArrayListExtra(decodeBase64("c2VydmVy"), serverArray);
                        tvshow.putStringArrayListExtra(decodeBase64("dGl0bGU="), titlesArray);

                        tvshow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(tvshow);
                    } else {
                        Intent tvshow = new Intent(getApplicationContext(), SelectServerStreamActivity.class);
                        tvshow.putExtra(decodeBase64(decodeBase64("ZEhsd1pRPT0=")), mediaType);tvshow.putExtra("action",action);
                        tvshow.putStringArrayListExtra(decodeBase64("c2VydmVy"), serverVds);

                        tvshow.putExtra("open", "1");
                        tvshow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(tvshow);

                    }


                }
            } else {
                // Player not installed: a store dialog is shown for the first package name instead
                // of starting any activity.
                StoreLinkDialog packageStoreDialog = new StoreLinkDialog();
                packageStoreDialog.show(this,packageName[0]);
            }


        }

    }

    /**
     * trailerSearch values shorter than 5 characters are treated as missing, and a YouTube search
     * for the URL-encoded movie name plus " Trailer" opens instead. Longer values are appended as
     * a watch video id.
     */
    public void openTrailer(String trailerSearch) {

        if (trailerSearch.length() < 5) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.youtube.com/results?search_query=" + URLEncoder.encode(movieName, "utf-8") + " Trailer"
                        )));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + trailerSearch)));
        }


    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which is mapped to
     * false, and success maps to true.
     */
    public static boolean isPackageInstalled(DetailMoviesActivity detailMoviesActivity, String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the first layout pass already uses
        // the full window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detail_movies);
        recommendViews = findViewById(R.id.mVRecommand);
        countryRecommendViews=findViewById(R.id.mvContry);
        rateRecommendViews=findViewById(R.id.mVRate);
        watchTrailerButton = findViewById(R.id.btnWatchTrailer);
        watchTrailerButton.setOnClickListener(new TrailerClickListener(this));
        Context contextWatch = getApplicationContext();

     watchCount = contextWatch.getSharedPreferences(contextWatch.getPackageName(), MODE_PRIVATE).getInt("watchxx",0);

        Context contextId = getApplicationContext();
        // The key is stored Base64-encoded. Inside the intent block this value is replaced by the
        // "id_user" preference.
        deviceID = contextId.getSharedPreferences(contextId.getPackageName(), MODE_PRIVATE).getString(decodeBase64("ZGV2aWNlX2lk"), "");

        bannerImage = findViewById(R.id.dex_ImgBanner);
        iconImage = findViewById(R.id.dex_ImgIcon);
        loadingLayout = (LinearLayout) findViewById(R.id.layout_load);

        titleText = findViewById(R.id.dex_TvTitle);
        qualityText = findViewById(R.id.dex_tvQuality);
        descriptionText = findViewById(R.id.dex_tvDescription);

        watchButton = findViewById(R.id.dex_BtnWatch);
        castImage = (ImageView) findViewById(R.id.dex_BtnCast);

        downloadButton = findViewById(R.id.dex_BtnDownload);
        downloadImage = (ImageView) findViewById(R.id.btnDownload);
        shareButton = findViewById(R.id.btnShare);
        favoriteImage = findViewById(R.id.btnAddfavorite);

        backImage = findViewById(R.id.btnBack);
        backImage.setImageResource(R.drawable.ic_keyboard_backspace_black_24dp);

        downloadImage.setImageResource(R.drawable.ic_file_download_black_24dp);

        castImage.setImageResource(R.drawable.ic_cast_black_24dp);
        favoriteImage.setImageResource(R.drawable.ic_baseline_bookmark_border_24);
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Context contextS = getApplicationContext();

        // Defaults to "1" here. Only the exact value "0" hides the download and cast icons.
        String contentPref = contextS.getSharedPreferences(contextS.getPackageName(), MODE_PRIVATE).getString("show_content", "1");
        if (contentPref.equals("0")) {
            downloadImage.setVisibility(View.GONE);
            castImage.setVisibility(View.GONE);
        }


        it = getIntent();
        if (it != null) {

            movieId = it.getStringExtra("id");
            // Both extras feed the URLs below without checks. A missing extra leaves movieId or
            // mediaType null.
            mediaType = it.getStringExtra("type");

            HttpClient httpClient = new HttpClient();
            deviceID = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE).getString("id_user", "");
            String favoriteUrl = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE).getString("check_fav", "https://google.com") + movieId +  (decodeBase64("JmRldmljZT0=") + deviceID);
            // The fetch runs through HttpClient and reports to FavoriteHandler, which holds this
            // activity.
            httpClient.fetch(favoriteUrl, new FavoriteHandler(this));


            HttpClient httpClient1 = new HttpClient();
            String domainUrl1 = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE).getString("domain", "");
            // Unlike the share URL, this one inserts "/" after the domain, followed by the
            // "get_post" path, movieId, an encoded segment and mediaType.
            String favoriteUrl1 = (domainUrl1 + "/") + getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE).getString("get_post", "") + movieId + (decodeBase64("JnBvc3RfdHlwZT0=") + mediaType);
            // DetailLoadCallback receives the detail response for this activity.
            httpClient1.fetch(favoriteUrl1, new DetailLoadCallback(this));



        }

        // With delay 0 the runnable still runs only after onCreate returns, on the main looper. It
        // shows an interstitial, whose callbacks are all empty, and hides the loading overlay
        // whether or not the detail fetch has answered.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InterstitialAds interstitialAds = new InterstitialAds();
                interstitialAds.show(DetailMoviesActivity.this, new InterstitialAds.AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailed() {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                loadingLayout.setVisibility(View.GONE);


            }


        }, 0);
       // Sharing needs movieInfo. Until it is non-null, a tap only shows a wait toast.
       shareButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (movieInfo != null) {

                   String domainUrl = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE).getString("domain", "");
                   // Only the title field has #, &, ' and " removed; every field is URL-encoded.
                   String shareUrl = (domainUrl + "config/device_share.php?action=insert&device=")+deviceID + ("&postid="+Uri.encode(movieInfo.id)+"&title=" + Uri.encode(movieInfo.title.replaceAll("#", "").replaceAll("&", "").replaceAll("'", "").replaceAll("\"", ""))+"&description="+Uri.encode(movieInfo.overview)
                           +"&banner="+ Uri.encode(movieInfo.banner)+"&poster=" +Uri.encode(movieInfo.poster)+"&quality=" + Uri.encode(movieInfo.rating)+"&rate=" +Uri.encode(movieInfo.rate)+"&type="+ Uri.encode(mediaType));
                   HttpClient httpClient = new HttpClient();

                   // The share request's reply is a JSON object whose "result" field decides which
                   // toast is shown.
                   httpClient.fetch(shareUrl, new HttpClient.FetchCallback() {


                       @Override
                       public void onSuccess(String inputData) {

                           // Toasts are posted through runOnUiThread so they run on the main
                           // thread whichever thread delivers the callback.
                           DetailMoviesActivity.this.runOnUiThread(new Runnable() {

                               @Override
                               public void run() {
                                   try {

                                       JSONObject mainObject = new JSONObject(inputData);
                                       // If "result" is missing, getString throws JSONException,
                                       // which is caught, so no toast appears. Any value other
                                       // than "inserted" shows the already-shared message.
                                       String result = mainObject.getString("result");
                                       if (result.equals("inserted")) {
                                           Toast.makeText(DetailMoviesActivity.this, "Share movies to communicate success", Toast.LENGTH_SHORT).show();
                                       } else {
                                           Toast.makeText(DetailMoviesActivity.this, "Movies already share !", Toast.LENGTH_SHORT).show();
                                       }

                                   } catch (JSONException e) {
                                       e.printStackTrace();
                                   }


                               }
                           });
                       }

                       @Override
                       public void onFailure() {

                           DetailMoviesActivity.this.runOnUiThread(new Runnable() {

                               @Override
                               public void run() {
                                   // On failure only favoriteImage is re-enabled, and no message
                                   // is shown for the share attempt.
                                   favoriteImage.setEnabled(true);


                               }
                           });

                       }
                   });


               } else {
                   Toast.makeText(DetailMoviesActivity.this, "Please waiting...", Toast.LENGTH_SHORT).show();

               }
           }
       });

}}

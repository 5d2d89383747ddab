/*
 * Takes the server's reply on whether the current movie is already a favorite, shows the matching
 * bookmark icon, and then lets that icon toggle the favorite through a second HTTP request. Each
 * callback posts its work to the UI thread with runOnUiThread before it touches any view. The
 * handler and its nested callbacks share the activity's isFavorite flag, favoriteImage, deviceID,
 * movieId and movieInfo. isFavorite decides whether a tap sends the delete or the insert request,
 * and each successful reply updates it. The icon is disabled while a request is in flight and
 * enabled again when that request's callback runs.
 */
package app.movies.ui;

import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import app.network.HttpClient;

import com.cooktail.hd.movies.R;
import com.hd.moviespro.activity.DetailMoviesActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteHandler implements HttpClient.FetchCallback {
    /**
     * Source of the view, the flags and the identifiers; every write to it is made inside a
     * runnable posted to its UI thread.
     */
    public final DetailMoviesActivity activity;

    public FavoriteHandler(DetailMoviesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    @Override
    public void onSuccess(String data){
        // The outer try only guards posting the runnable; JSON errors are caught inside the
        // runnable, where the parsing happens.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        JSONObject jo = new JSONObject(data);
                        // optString does not throw when "result" is absent. Any value other than
                        // the exact text "not exited", including a missing one, is treated as
                        // already saved.
                        String result = jo.optString("result");
                        if(result.equals("not exited")){
                            activity.isFavorite = false;
                            activity.favoriteImage.setImageResource(R.drawable.ic_baseline_bookmark_border_24);
                        }else{
                            activity.isFavorite = true;
                            activity.favoriteImage.setImageResource(R.drawable.ic_baseline_bookmark_24);
                        }
                        // The toggle is installed only once the first status reply has been
                        // handled, so it always starts from a known isFavorite value.
                        activity.favoriteImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Disabling the icon first blocks a second tap until the current
                                // request's callback enables it again.
                                activity.favoriteImage.setEnabled(false);
                                // The current flag picks the request: delete when the movie is
                                // saved, insert when it is not.
                                if(activity.isFavorite){
                                    StringBuilder urlBuilder = new StringBuilder();
                                    String DELETE_URL = "";
                                    try{
                                        // The base address is stored as Base64 and turned into
                                        // UTF-8 text here. If Base64.decode throws, the empty
                                        // default is kept and only the appended parameters are
                                        // sent.
                                        String d = "aHR0cHM6Ly9tb3ZpeC52aXAvY29uZmlnL2Zhdm9yaXRlLnBocD9hY3Rpb249ZGVsZXRlJmRldmljZT0=";
                                        byte[] data = Base64.decode(d, Base64.DEFAULT);
                                        String decoded = null;
                                        try {
                                            decoded = new String(data, "UTF-8");
                                        } catch (UnsupportedEncodingException ex) {
                                            ex.printStackTrace();
                                        }
                                        DELETE_URL = decoded;
                                    }catch(Exception e){

                                    }
                                    urlBuilder.append(DELETE_URL);
                                    // The device id is appended directly after the base, followed
                                    // by postid. movieId is added as it is, without Uri.encode.
                                    urlBuilder.append(activity.deviceID + "&postid=" + activity.movieId);
                                    HttpClient client = new HttpClient();
                                    // The fetch completes asynchronously, and both outcomes
                                    // re-enable the icon on the UI thread.
                                    client.fetch(urlBuilder.toString(), new HttpClient.FetchCallback() {
                                        @Override
                                        public void onFailure() {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    activity.favoriteImage.setEnabled(true);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSuccess(String data){
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    activity.favoriteImage.setEnabled(true);
                                                    try{
                                                        activity.favoriteImage.setEnabled(true);
                                                        JSONObject jo = new JSONObject(data);
                                                        // getString throws JSONException when "result" is
                                                        // missing. That exception is only printed, and the
                                                        // icon is already enabled by then.
                                                        String result = jo.getString("result");
                                                        // Only "deleted" clears the flag. Any other result
                                                        // keeps isFavorite true and shows "Fail".
                                                        if(result.equals("deleted")){
                                                            activity.isFavorite = false;
                                                            activity.favoriteImage.setImageResource(R.drawable.ic_baseline_bookmark_border_24);
                                                            Toast.makeText(activity, "Delete favorite success", Toast.LENGTH_SHORT).show();
                                                        }else{
                                                            Toast.makeText(activity, "Fail", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }catch(JSONException e){
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }else{
                                    // Inserting needs the loaded movie details. While movieInfo is
                                    // null, the tap is undone by enabling the icon again and
                                    // showing "Waiting...".
                                    if(activity.movieInfo != null){
                                        StringBuilder urlBuilder = new StringBuilder();
                                        String INSERT_URL = null;
                                        try{
                                            String d = "aHR0cHM6Ly9tb3ZpeC52aXAvY29uZmlnL2Zhdm9yaXRlLnBocD9hY3Rpb249aW5zZXJ0JmRldmljZT0=";
                                            byte[] data = Base64.decode(d, Base64.DEFAULT);
                                            try {
                                                INSERT_URL = new String(data, "UTF-8");
                                            } catch (UnsupportedEncodingException ex) {
                                                ex.printStackTrace();
                                            }
                                        }catch(Exception e){
                                            // If decoding fails, the base falls back to empty and
                                            // only the query pairs are sent.
                                            INSERT_URL = "";
                                        }
                                        urlBuilder.append(INSERT_URL);
                                        // Each value goes through Uri.encode. Before that, the
                                        // title also has #, &, ' and " removed: "Tom & Jerry's"
                                        // becomes "Tom  Jerrys", which encodes to
                                        // "Tom%20%20Jerrys".
                                        urlBuilder.append(activity.deviceID + "&postid=" + Uri.encode(activity.movieInfo.id) + "&title=" + Uri.encode(activity.movieInfo.title.replaceAll("#", "").replaceAll("&", "").replaceAll("'", "").replaceAll("\"", "")) +
                                                "&description=" + Uri.encode(activity.movieInfo.overview) + "&banner=" + Uri.encode(activity.movieInfo.banner) + "&poster=" + Uri.encode(activity.movieInfo.poster) + "&quality=" + Uri.encode(activity.movieInfo.quality) + "&rate=" + Uri.encode(activity.movieInfo.rate) +
                                                "&type=" + Uri.encode(activity.mediaType));
                                        HttpClient client = new HttpClient();
                                        client.fetch(urlBuilder.toString(), new HttpClient.FetchCallback() {
                                            @Override
                                            public void onFailure() {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        activity.favoriteImage.setEnabled(true);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onSuccess(String data){
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try{
                                                            // The icon is enabled before parsing, so a malformed
                                                            // reply still leaves it usable.
                                                            activity.favoriteImage.setEnabled(true);
                                                            JSONObject jo = new JSONObject(data);
                                                            String result = jo.getString("result");
                                                            // Only "inserted" marks the movie as saved; any
                                                            // other result leaves isFavorite false.
                                                            if(result.equals("inserted")){
                                                                activity.isFavorite = true;
                                                                activity.favoriteImage.setImageResource(R.drawable.ic_baseline_bookmark_24);
                                                                Toast.makeText(activity, "Add favorite success", Toast.LENGTH_SHORT).show();
                                                            }else{
                                                                Toast.makeText(activity, "Fail", Toast.LENGTH_SHORT).show();
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }else{
                                        activity.favoriteImage.setEnabled(true);
                                        Toast.makeText(activity, "Waiting...", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }
                        });
                    }catch(JSONException e){
                        // A malformed status reply is only printed. The icon keeps its previous
                        // image and gets no toggle listener.
                        e.printStackTrace();
                    }
                }
            });
        }catch(Exception e){
            //Do nothing
        }
    }
}

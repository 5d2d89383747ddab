/*
 * Fetches up to 20 movies for a category and shows them as a horizontal list. The request URL is
 * the stored domain plus the stored category path plus the caller's url fragment. Encrypted
 * responses are decrypted with keys that are themselves decrypted from stored preferences, then
 * parsed into MovieDetails. The list and its adapter are set up on the activity's UI thread.
 * Failures of any step end quietly, and the callback is only null-checked.
 */
package app.ui.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdMovieAdapter;
import app.model.MovieDetails;
import app.network.CipherResult;
import app.network.HttpClient;
import app.network.PostParser;

import com.cooktail.hd.movies.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Objects;

public class MovieListView extends RelativeLayout {
    public View headerView;
    public LayoutInflater inflater;
    public RecyclerView recyclerView;
    /**
     * Replaced by the parser's result on each successful load. The adapter is given this same list
     * reference.
     */
    public ArrayList<MovieDetails> movies = new ArrayList<>();
    public TextView titleView;
    public AVLoadingIndicatorView loadingIndicator;
    public ImageView imageView;
    /**
     * After loadMovies this holds the domain joined with the category path, without the caller's
     * url.
     */
    public String baseUrl;

    public MovieListView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public MovieListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Builds domain + get_cat + url + "&count=20". For example, with domain D, get_cat G and url
     * "5", the request goes to DG5&count=20, so url is expected to continue an existing query
     * string. Missing preferences read as empty strings.
     */
    public final void loadMovies(final Activity activity, String url, final LoadCallback callback) {
        this.baseUrl = activity.getSharedPreferences(activity.getPackageName(), 0).getString("domain", "");
        HttpClient client = new HttpClient();
        this.baseUrl = this.baseUrl+getContext().getSharedPreferences(getContext().getPackageName(), 0).getString("get_cat", "");
        client.fetch(this.baseUrl+url+"&count=20", new HttpClient.FetchCallback() {
            @Override
            public void onFailure() {
                Objects.requireNonNull(callback);
            }

            @Override
            public void onSuccess(String str) {
                try {
                    String jsonData = str;
                    String key1;
                    // Encrypted responses are decoded with the key from key_7/key_8, then with the key from key_5/key_6
                    if (getContext().getSharedPreferences(getContext().getPackageName(), 0).getString("encode", "0").equals("1")) {
                        key1 = CipherResult.decrypt(getContext().getSharedPreferences(getContext().getPackageName(), 0).getString("key_5", ""), getContext().getSharedPreferences(getContext().getPackageName(), 0).getString("key_6", "")).value;
                        String text =CipherResult.decrypt(getContext().getSharedPreferences(getContext().getPackageName(), 0).getString("key_7", ""), getContext().getSharedPreferences(getContext().getPackageName(), 0).getString("key_8", "")).value;
                        try {
                            jsonData = CipherResult.decrypt(text, jsonData).value;
                        } catch (Exception unused) {
                        }

                        try {
                            jsonData = CipherResult.decrypt(key1, jsonData).value;
                        } catch (Exception unused2) {
                        }

                    }
                    Objects.requireNonNull(callback);
                    if (MovieListView.this.getContext().getSharedPreferences(MovieListView.this.getContext().getPackageName(), Context.MODE_PRIVATE).getBoolean("vip", false)) {
                        MovieListView.this.movies = new PostParser(jsonData,getContext()).parsePosts();
                    } else {
                        MovieListView.this.movies = new PostParser(jsonData,getContext()).parsePosts();
                    }
                    // A null parse result skips the UI update, so the loading indicator stays
                    // visible.
                    if (MovieListView.this.movies != null) {
                        try {
                            // runOnUiThread runs the block at once when already on the UI thread,
                            // and otherwise posts it there.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // recyclerView and loadingIndicator are assigned outside this
                                    // class. If recyclerView is still null, the parsed list is
                                    // kept in movies but not shown.
                                    if (MovieListView.this.recyclerView != null) {
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                                        MovieListView.this.recyclerView.setLayoutManager(linearLayoutManager);
                                        // Each item is inflated from layout_item_movies_limit.
                                        AdMovieAdapter adMovieAdapter = new AdMovieAdapter(MovieListView.this.getContext(), MovieListView.this.movies, R.layout.layout_item_movies_limit);
                                        MovieListView.this.recyclerView.setAdapter(adMovieAdapter);
                                        adMovieAdapter.notifyDataSetChanged();
                                        MovieListView.this.loadingIndicator.hide();
                                    }
                                }
                            });
                        } catch (Exception unused) {
                            Objects.requireNonNull(callback);
                        }
                    }
                } catch (Exception unused2) {
                    Objects.requireNonNull(callback);
                }
            }
        });
    }
    /**
     * Declares no methods; loadMovies only checks that the given instance is non-null.
     */
    public interface LoadCallback {
    }
}

/*
 * Shows the list of movies returned for the stored user, 48 per page, in a one-column grid with
 * pull-to-refresh and load-more at the bottom. onCreateView reads the user id and requests page 1.
 * loadPage fetches the page, parses each post into a MovieDetails, and then, on the UI thread,
 * merges the rows into the shared movies list, builds a new adapter over it and attaches a new
 * refresh manager. That manager's load-more and refresh listeners call loadPage again, so every
 * successful page sets up the next one. The page field is the shared counter: load-more advances
 * it, refresh resets it and a failed fetch winds it back.
 */
package com.hd.moviespro.ui.notifications;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.MovieAdapter;
import app.model.MovieDetails;
import app.network.HttpClient;
import app.network.InterstitialAds;

import com.cooktail.hd.movies.R;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import refresh.view.recycler.library.listener.OnLoadMoreListener;
import refresh.view.recycler.library.listener.OnRefreshListener;
import refresh.view.recycler.library.manager.RecyclerViewManager;
import refresh.view.recycler.library.manager.RefreshAdapterManager;
import refresh.view.recycler.library.manager.RefreshMode;

import space.sye.z.library.RefreshRecyclerView;

public class NotificationsFragment extends Fragment {

    /**
     * Created once in onCreateView and reused by every refresh manager that loadPage builds.
     */
    public GridLayoutManager layoutManager;
    /**
     * Replaced by a new MovieAdapter on each successful page. The scroll callbacks read this field
     * when they run, so they see the latest adapter.
     */
    public MovieAdapter adapter;
    /**
     * Number of the last page asked for by load-more. It starts at 1 to match the first request,
     * returns to 1 on refresh and steps back when a fetch fails.
     */
    public int page = 1;
    /**
     * Every row loaded so far. Each adapter wraps this same list, and it is only changed inside
     * runOnUiThread.
     */
    public ArrayList<MovieDetails> movies = new ArrayList<MovieDetails>();
    public RefreshRecyclerView recyclerView;
    /**
     * Read in onCreateView before the first loadPage and appended to every request URL. It is an
     * empty string when no id is stored.
     */
    public String userId;
    /**
     * Called on the UI thread after a page's rows are added. It is not called when the page is
     * empty, the fetch fails or parsing throws.
     */
    public interface SuccessCallback {
        void onSuccess();
    }

    /**
     * Gives the anonymous listeners a way to call loadPage on a given fragment; it does the same
     * as fragment.loadPage.
     */
    public static void loadPageFor(NotificationsFragment fragment, int page, SuccessCallback callback) {
        fragment.loadPage(page, callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);
        recyclerView = root.findViewById(R.id.rcData);
        // All settings come from the preferences file named after the app package, opened in
        // private mode (0).
        SharedPreferences sharedPreferences = getContext()
                .getSharedPreferences(getContext()
                        .getPackageName(), 0);
        userId = sharedPreferences.getString(
                "id_user",
                "");
        layoutManager = new GridLayoutManager(getContext(),
                1);
        Random rnd = new Random();
        // The first request has an empty callback. The list appears once loadPage attaches the
        // refresh manager.
        loadPage(page, new SuccessCallback() {
            @Override
            public void onSuccess() {

            }
        });

        return root;
    }

    /**
     * Requests one page and updates the list only when the response has a positive count and a
     * non-empty posts array. For example, with userId "42" and pageIndex 2, the URL is the stored
     * get_myfav text followed by "42&limit=48&page=2".
     */
    public final void loadPage(int pageIndex, SuccessCallback callback) {
        HttpClient httpClient = new HttpClient();

        SharedPreferences sharedPreferences2 = getContext()
                .getSharedPreferences(getContext()
                        .getPackageName(),0);

        // The stored value is a prefix with no separator added, so the user id follows it
        // directly.
        String urlString = sharedPreferences2.getString("get_myfav", "")+ userId +"&limit=48&page="+pageIndex;

        httpClient.fetch(urlString,
                new HttpClient.FetchCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject Jobject = new JSONObject(response);
                            // getInt throws if count is missing or is not a number. The catch
                            // below then drops the whole response.
                            Integer int_count = Jobject.getInt("count");

                            // When the count is zero or less, nothing changes: no UI update, no
                            // callback and no change to the page counter.
                            if (int_count > 0) {
                                // The value is read as text and parsed again, so posts may be a
                                // nested array or a string that holds one.
                                JSONArray posts = new JSONArray(Jobject.getString("posts"));
                                // Rows are collected here away from the UI thread and only added
                                // to movies inside the Runnable.
                                final ArrayList<MovieDetails> loaded = new ArrayList<MovieDetails>();
                                if(posts.length()> 0) {
                                    for (int i = 0; i < posts.length(); i++) {
                                        // Each element is turned into text and parsed again, so a
                                        // post given as a JSON string also works.
                                        JSONObject object_posts = new JSONObject(posts.get(i).toString());
                                        MovieDetails movie = new MovieDetails();

                                        // getString throws on a missing key instead of returning
                                        // null. A post lacking any of these fields ends the loop,
                                        // and nothing of that page is shown.
                                        if (object_posts.getString("postid") != null) {
                                            movie.id = (object_posts.getString("postid"));
                                        }
                                        if (object_posts.getString("title") != null) {
                                            movie.title = (object_posts.getString("title"));
                                        }
                                        if (object_posts.getString("type") != null) {
                                            movie.type = (object_posts.getString("type"));
                                        }
                                        if (object_posts.getString("banner") != null) {
                                            movie.banner = (object_posts.getString("banner"));
                                        }
                                        if (object_posts.getString("poster") != null) {
                                            movie.poster = (object_posts.getString("poster"));
                                        }
                                        if (object_posts.getString("quality") != null) {
                                            movie.quality = (object_posts.getString("quality"));

                                        }
                                        loaded.add(movie);
                                    }
                                    // All list and view changes go through runOnUiThread, because
                                    // the callback thread is not assumed to be the UI thread.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                                // The refresh (page 0) replaces the list and restarts
                                                // the page count; other pages are appended.
                                                if (pageIndex == 0) {
                                                    movies.clear();
                                                    page = 1;
                                                }
                                                movies.addAll(loaded);
                                                // The new adapter wraps the same movies list, so it
                                                // shows every page loaded so far.
                                                adapter = new MovieAdapter(getContext(), movies, R.layout.layout_item_movies_bookmarked);
                                                adapter.notifyDataSetChanged();
                                                // This runs after the list has grown, so
                                                // getItemCount in the caller's callback includes the
                                                // new page.
                                                callback.onSuccess();

                                            // A new manager is built and attached after every
                                            // successful page. It binds the fresh adapter to the
                                            // shared layoutManager.
                                            RefreshAdapterManager swipe = RecyclerViewManager.create(adapter, layoutManager);
                                            swipe.mode = RefreshMode.BOTTOM;

                                            swipe.loadMoreListener = new OnLoadMoreListener() {
                                                @Override
                                                public void onLoadMore() {
                                                    // The counter moves forward before the request is
                                                    // made; a failed request sets it back.
                                                    page++;
                                                    // Every third page shows an ad
                                                    if (page > 1 && page % 3 == 0) {
                                                        // For example, load-more from page 2 makes page 3,
                                                        // and 3 % 3 is 0, so an ad is shown. The listener
                                                        // does nothing, so the request below is sent without
                                                        // waiting for the ad.
                                                        InterstitialAds interstitialAds = new InterstitialAds();
                                                        interstitialAds.show(getActivity(), new InterstitialAds.AdListener() {
                                                            @Override
                                                            public void onAdShown() {

                                                            }

                                                            @Override
                                                            public void onAdClosed() {

                                                            }

                                                            @Override
                                                            public void onAdFailed() {

                                                            }
                                                        });
                                                    }
                                                    loadPage(page, new SuccessCallback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            // Jumps to 50 rows before the end and then scrolls
                                                            // smoothly there. For example, with 96 rows it goes
                                                            // to position 46.
                                                            recyclerView.real().scrollToPosition(adapter.getItemCount() - 50);
                                                            recyclerView.real().smoothScrollToPosition(adapter.getItemCount() - 50);
                                                        }
                                                    });
                                                }
                                            };

                                            swipe.refreshListener = new OnRefreshListener()

                                            {
                                                @Override
                                                public void onRefresh() {
                                                    // Refresh requests page 0, which replaces the list.
                                                    loadPageFor(NotificationsFragment.this, 0, new SuccessCallback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            recyclerView.real().scrollToPosition(adapter.getItemCount() - 50);
                                                            recyclerView.real().smoothScrollToPosition(adapter.getItemCount() - 50);
                                                        }
                                                    });

                                                }
                                            };
                                            // Attaching hands the new adapter, mode and listeners
                                            // to the recycler view.
                                            swipe.attach(recyclerView, getContext());
                                            }

                                    });
                                }
                            }
                        }
                            catch(Exception e){
                                // Errors while loading or parsing are ignored
                            }

                    }

                    @Override
                    public void onFailure() {
                        // Only pages above 1 roll back. A failed page 3 sets page to 2, so the
                        // next load-more asks for page 3 again. A failed page 1 or refresh (0)
                        // leaves the counter unchanged.
                        if (pageIndex > 1) {
                            page = pageIndex - 1;
                        }
                    }
                }
        );
    }
}

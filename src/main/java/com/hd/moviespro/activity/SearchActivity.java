/*
 * Shows a paged three-column grid of movies or TV shows for the id passed in the launching intent,
 * and loads more as the user scrolls. onCreate works out the request parts (domain, category and
 * search id) from preferences and intent extras, builds the adapter over the shared items list and
 * requests page 1. loadPage fetches one page over HTTP, decrypts it when needed and parses it. On
 * the UI thread it merges the posts into items and attaches a new refresh manager, whose load-more
 * and pull-to-refresh listeners call loadPage again. The page field holds the last page requested
 * and is stepped back when a fetch fails.
 */
package com.hd.moviespro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.AdMovieAdapter;
import app.model.MovieDetails;
import app.movies.ui.SearchCloseClickListener;
import app.network.CipherResult;
import app.network.HttpClient;
import app.network.InterstitialAds;
import app.network.PostParser;

import com.cooktail.hd.movies.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONObject;

import refresh.view.recycler.library.listener.OnLoadMoreListener;
import refresh.view.recycler.library.listener.OnRefreshListener;
import refresh.view.recycler.library.manager.RecyclerViewManager;
import refresh.view.recycler.library.manager.RefreshAdapterManager;
import refresh.view.recycler.library.manager.RefreshMode;

import space.sye.z.library.RefreshRecyclerView;

public class SearchActivity extends AppCompatActivity {
    public RefreshRecyclerView recyclerView;
    public AdMovieAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Backing list shared with the adapter; loadPage appends to it, or clears it first for page 0,
     * and the adapter is notified after each merge.
     */
    public ArrayList<MovieDetails> items = new ArrayList<>();
    /**
     * Last page number requested: onLoadMore raises it before fetching, a failed fetch steps it
     * back and a refresh resets it to 1.
     */
    public int page = 1;
    /**
     * Search term from the "id" extra. It is appended to movie request URLs and shown upper-cased
     * as the title, so the extra must be present.
     */
    public String searchId = "";
    /**
     * Sent as the count parameter of every request and reused as the scroll offset after a load:
     * with 100 items loaded, load-more scrolls to position 50.
     */
    public int pageCount = 50;
    /**
     * Path and query prefix placed after the domain; onCreate decides which source supplies it.
     */
    public String category = "";
    public TextView titleView;
    public ImageView btnBack;
    public String domain;
    public String requestUrl;
    public LinearLayout loadLayout;
    /**
     * Set when the intent carries any "type" extra; TV-show requests then leave out the search id.
     */
    public boolean isTvShow = false;
    public AVLoadingIndicatorView loadingIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Category starts from the get_cat preference and is replaced by the "url" extra when
        // present. It is replaced again by get_tvshow when a "type" extra exists, so the TV-show
        // setting wins over both.
        this.category = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("get_cat", "");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_search);
        final Intent intent = getIntent();
        this.searchId = intent.getStringExtra("id");
        if (!(intent.getStringExtra("url") == null)) {
            this.category = intent.getStringExtra("url");
        }
        // Base URL that every request starts with; the stored preference overrides the built-in
        // default.
        this.domain = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("domain", "https://catalog.example/");
        if (!(intent.getStringExtra("type") == null)) {
            this.isTvShow = true;
            this.category = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("get_tvshow", "");

        }


        loadLayout = (LinearLayout) findViewById(R.id.layout_load);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.aviLoad);

        recyclerView = (RefreshRecyclerView) findViewById(R.id.rcData);
        titleView = (TextView) findViewById(R.id.tvTitle);
        this.btnBack = (ImageView) findViewById(R.id.btnBack);
        this.btnBack.setOnClickListener(new SearchCloseClickListener(this));
        // Both branches use the same three-column grid and differ only in item layout: non-VIP
        // users get layout_items_full. The layout manager is not set here; it is handed to
        // RecyclerViewManager after each successful load.
        if (!getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getBoolean("vip", false)) {
            this.layoutManager = new GridLayoutManager(getApplicationContext(), 3);
            this.adapter = new AdMovieAdapter(getApplicationContext(), this.items, R.layout.layout_items_full);
        } else {
            this.layoutManager = new GridLayoutManager(getApplicationContext(), 3);
            this.adapter = new AdMovieAdapter(getApplicationContext(), this.items, R.layout.layout_item_movies);
        }
        this.recyclerView = (RefreshRecyclerView) findViewById(R.id.rcData);
        // Keeps up to 5000 off-screen item views before they go to the recycled pool.
        this.recyclerView.real().setItemViewCacheSize(5000);
        this.recyclerView.setAdapter(this.adapter);

        loadLayout = (LinearLayout) findViewById(R.id.layout_load);

        this.titleView.setText(this.searchId.toUpperCase());
        try {
            // Initial load of page 1. Its callback hides the loading spinner, and it runs only if
            // the response reports a count above zero.
            loadPage(1, new LoadCallback() {
                @Override
                public void onSuccess() {
                    loadingIndicator.hide();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches one page and, when it has posts, merges them into items on the UI thread. The
     * callback runs after the merge, never on failure, on an empty result or on a parse error.
     */
    public void loadPage(int page, LoadCallback callback) {
        HttpClient client = new HttpClient();
        if (isTvShow) {
            this.requestUrl = this.domain + this.category + "&count=" + this.pageCount + "&page=" + page;
        } else {
            this.requestUrl = this.domain + this.category + this.searchId + "&count=" + this.pageCount + "&page=" + page;
        }

        client.fetch(requestUrl, new HttpClient.FetchCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Encrypted responses are decoded with two keys that are themselves stored encrypted in preferences
                    if (getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), 0).getString("encode", "0").equals("1")) {
                        CipherResult primaryKey = CipherResult.decrypt(getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), 0).getString("key_5", ""), getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), 0).getString("key_6", ""));
                        String key = CipherResult.decrypt(getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), 0).getString("key_7", ""), getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), 0).getString("key_8", "")).value;
                        // Each decryption step is tried on its own: data is decoded first with the
                        // key from key_7/key_8 and then with the key from key_5/key_6. A step that
                        // throws leaves data as it was before that step.
                        try {
                            data = CipherResult.decrypt(key, data).value;
                        } catch (Exception e) {
                        }

                        String secondKey = primaryKey.value;
                        try {
                            data = CipherResult.decrypt(secondKey, data).value;
                        } catch (Exception e) {
                        }
                    }

                    // The response must be a JSON object with an integer count field. A count of 0
                    // or a parse error ends here and leaves the list, the loading layout and the
                    // callback untouched; the error is only printed.
                    if (new JSONObject(data).getInt("count") > 0) {
                        final ArrayList<MovieDetails> posts = new ArrayList<>();
                        // Both branches parse the response the same way, whatever the VIP flag.
                        if (!getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getBoolean("vip", false)) {
                            // Parsed posts are appended on the main thread, not replaced, so the
                            // adapter, which shares this list, shows every page loaded so far.
                            posts.addAll(new PostParser(data, getApplicationContext()).parsePosts());
                        } else {

                            posts.addAll(new PostParser(data, getApplicationContext()).parsePosts());

                        }
                        if (SearchActivity.this.items != null) {


                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The refresh (page 0) replaces the list and restarts the
                                        // page count.
                                        if (page == 0) {
                                            SearchActivity.this.items.clear();
                                            SearchActivity.this.page = 1;
                                        }
                                        SearchActivity.this.items.addAll(posts);
                                        // The loading layout is hidden once the first page that
                                        // returns posts has been merged.
                                        callback.onSuccess();
                                        loadLayout.setVisibility(View.GONE);

                                        adapter.notifyDataSetChanged();
                                        // A new refresh manager is built and attached after every
                                        // successful load, with listeners that close over this
                                        // same activity state.
                                        RefreshAdapterManager manager = RecyclerViewManager.create(adapter, layoutManager);

                                        manager.mode = RefreshMode.BOTTOM;
                                        manager.loadMoreListener = new OnLoadMoreListener() {
                                            @Override
                                            public void onLoadMore() {
                                                // The counter goes up before the request is sent,
                                                // and onFailure moves it back, so the next scroll
                                                // retries the same page.
                                                SearchActivity.this.page = SearchActivity.this.page + 1;

                                                // An interstitial ad is shown on every third page
                                                if (SearchActivity.this.page > 1 && SearchActivity.this.page % 3 == 0) {
                                                    // The condition holds for pages 3, 6, 9 and so on.
                                                    // The ad is shown alongside the load, not instead of
                                                    // it, and its listener ignores every event.
                                                    new InterstitialAds().show(SearchActivity.this, new InterstitialAds.AdListener() {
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


                                                // After the page arrives, the list scrolls back to
                                                // the first item of the newly added page: 150 items
                                                // with pageCount 50 gives position 100. Both
                                                // branches do the same.
                                                loadPage(SearchActivity.this.page, new LoadCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        if (!getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getBoolean("vip", false)) {
                                                            SearchActivity.this.recyclerView.real().scrollToPosition(SearchActivity.this.adapter.getItemCount() -  pageCount);
                                                            SearchActivity.this.recyclerView.real().smoothScrollToPosition(SearchActivity.this.adapter.getItemCount() - pageCount);

                                                        } else {
                                                            SearchActivity.this.recyclerView.real().scrollToPosition(SearchActivity.this.adapter.getItemCount() -  pageCount);
                                                            SearchActivity.this.recyclerView.real().smoothScrollToPosition(SearchActivity.this.adapter.getItemCount() - pageCount);
                                                        }
                                                    }
                                                });

                                            }
                                        };
                                        manager.refreshListener = new OnRefreshListener() {
                                            @Override
                                            public void onRefresh() {
                                                // A refresh requests page 0, which replaces the
                                                // list.
                                                loadPage(0, new LoadCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        if (!getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getBoolean("vip", false)) {
                                                            // The offset is pageCount + 6 for non-VIP users and
                                                            // pageCount for VIP users, e.g. position 44 against
                                                            // 50 when 100 items are listed.
                                                            SearchActivity.this.recyclerView.real().scrollToPosition(SearchActivity.this.adapter.getItemCount() - (pageCount + 6));
                                                            SearchActivity.this.recyclerView.real().smoothScrollToPosition(SearchActivity.this.adapter.getItemCount() - (pageCount + 6));
                                                        } else {
                                                            SearchActivity.this.recyclerView.real().scrollToPosition(SearchActivity.this.adapter.getItemCount() - pageCount);
                                                            SearchActivity.this.recyclerView.real().smoothScrollToPosition(SearchActivity.this.adapter.getItemCount() - pageCount);
                                                        }
                                                    }
                                                });
                                            }
                                        };


                                        // Attaching hands the adapter, the grid layout manager and
                                        // both listeners to the RefreshRecyclerView.
                                        manager.attach(recyclerView, getApplicationContext());
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // Here page is the parameter of the failed call. Failing on page 3 sets the
                // counter to 2, so the next load-more asks for 3 again; a failure on page 1 or on
                // a refresh (page 0) leaves the counter unchanged.
                if (page > 1) {
                    SearchActivity.this.page = page - 1;
                }
            }
        });
    }

    /**
     * Called on the UI thread once a page's posts have been added to items.
     */
    public interface LoadCallback {
        void onSuccess();
    }

}

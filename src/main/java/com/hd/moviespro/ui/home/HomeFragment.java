/*
 * Shows a paged three-column grid of movies fetched from a server address assembled from
 * preferences. loadMovies requests one page, optionally decrypts the body in two passes, parses it
 * into MovieDetails and, on the UI thread, appends the items to the shared movies list, or
 * replaces the list for page 0. It then creates and attaches a new scroll helper whose load-more
 * listener requests the next page and whose refresh listener reloads page 0. The page field holds
 * the last requested page: load-more raises it before the request and a failed request lowers it
 * again. Submitting a search opens SearchActivity with the query and a search address, while the
 * "vip" preference chooses the item layout, the banner ad and one scroll offset.
 */
package com.hd.moviespro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.AdMovieAdapter;
import app.model.MovieDetails;
import app.network.CipherResult;
import app.network.HttpClient;
import app.network.InterstitialAds;
import app.network.PostParser;

import com.amsen.par.searchview.AutoCompleteSearchView;
import com.cooktail.hd.movies.R;
import com.hd.moviespro.activity.SearchActivity;
import com.hd.moviespro.view.BannerExpress;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONObject;

import refresh.view.recycler.library.listener.OnLoadMoreListener;
import refresh.view.recycler.library.listener.OnRefreshListener;
import refresh.view.recycler.library.manager.RecyclerViewManager;
import refresh.view.recycler.library.manager.RefreshAdapterManager;
import refresh.view.recycler.library.manager.RefreshMode;

import space.sye.z.library.RefreshRecyclerView;

public class HomeFragment extends Fragment {
    /**
     * Wraps the same movies list, so the list is changed in place and notifyDataSetChanged is
     * called afterwards.
     */
    public AdMovieAdapter adapter;

    public FrameLayout bannerAdLayout;
    public GridLayoutManager gridLayoutManager;
    public LinearLayout loadLayout;
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * Shared list backing the adapter. Every successful load appends to it on the main thread; a
     * refresh replaces it.
     */
    public ArrayList<MovieDetails> movies;
    /**
     * Starts at 1 to match the first load in onCreateView.
     */
    public int page;

    public RefreshRecyclerView recyclerView;
    public HttpClient requester;

    /**
     * Calls loadMovies on the given fragment; the refresh listener uses it to request page 0.
     */
    public static void loadPageFor(HomeFragment fragment, int page, LoadCallback loadCallback) {
        fragment.loadMovies(page, loadCallback);
    }

    public HomeFragment() {
        requester = new HttpClient();
        movies = new ArrayList<>();
        page = 1;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_all, viewGroup, false);
        recyclerView = (RefreshRecyclerView) view.findViewById(R.id.rcData);
        bannerAdLayout = (FrameLayout) view.findViewById(R.id.bannerAd);

        ((AutoCompleteSearchView) view.findViewById(R.id.svText)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The search query is passed under "id" and the search address from the
                // "search_movies" preference under a key decoded from Base64.
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String extraKey = "";
                try {
                    byte[] bytes = Base64.decode("dXJs", Base64.DEFAULT);
                    try {
                        extraKey = new String(bytes, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        extraKey = null;
                    }
                } catch (Exception e) {
                }
                Context context = getContext();
                // An unset "search_movies" preference passes an empty string.
                intent.putExtra(extraKey, context.getSharedPreferences(context.getPackageName(), 0).getString("search_movies", ""));
                intent.putExtra("id", query);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return true;
            }
        });


        Context context = getActivity();
        if (!context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("vip", false)) {
            // Both branches use three columns; only non-vip users get the full item layout and a
            // banner ad.
            gridLayoutManager = new GridLayoutManager(getContext(), 3);
            adapter = new AdMovieAdapter(getContext(), movies, R.layout.layout_items_full);
            bannerAdLayout.addView(new BannerExpress(getContext()));
        } else {
            gridLayoutManager = new GridLayoutManager(getContext(), 3);
            adapter = new AdMovieAdapter(getContext(), movies, R.layout.layout_item_movies);
        }
        // Keeps up to 5000 off-screen item views bound instead of rebinding them while scrolling.
        recyclerView.real().setItemViewCacheSize(5000);
        recyclerView.setAdapter(adapter);
        // Both views are looked up before the first load starts, because its success path hides
        // the load layout and the spinner.
        loadLayout = (LinearLayout) view.findViewById(R.id.layout_load);
        loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.aviLoad);
        try {
            // The callback hides the spinner; the load layout itself is hidden in the UI-thread
            // block of loadMovies.
            loadMovies(1, new LoadCallback() {
                @Override
                public void onSuccess() {
                    loadingIndicator.hide();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Request URL = "domain" config + "get_movies" preference + page number. For example, page 4
     * appends "4". On a failure loadCallback never runs, and a failed next page is asked again on
     * the next scroll.
     */
    public final void loadMovies(int tempPage, LoadCallback loadCallback) {
        StringBuilder sb = new StringBuilder(getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE).getString("domain", ""));
        Context context = getContext();
        sb.append(context.getSharedPreferences(context.getPackageName(), 0).getString("get_movies", ""));
        sb.append(tempPage);
        // onSuccess moves to the UI thread itself before touching the list or any view.
        requester.fetch(sb.toString(), new HttpClient.FetchCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Context context = getContext();
                    // When "encode" is "1" the response is decrypted in two passes
                    if (context.getSharedPreferences(context.getPackageName(), 0).getString("encode", "0").equals("1")) {
                        Context context2 = getContext();
                        // The outer key is key_6 decrypted with key_5, and the inner key is key_8
                        // decrypted with key_7; the body is decrypted with the inner key first,
                        // then the outer key.
                        String key5 = context2.getSharedPreferences(context2.getPackageName(), 0).getString("key_5", "");
                        Context context3 = getContext();
                        CipherResult outerKey = CipherResult.decrypt(key5, context3.getSharedPreferences(context3.getPackageName(), 0).getString("key_6", ""));
                        Context context4 = getContext();
                        String key7 = context4.getSharedPreferences(context4.getPackageName(), 0).getString("key_7", "");
                        Context context5 = getContext();
                        String innerKey = CipherResult.decrypt(key7, context5.getSharedPreferences(context5.getPackageName(), 0).getString("key_8", "")).value;
                        try {
                            // A pass that throws is ignored and leaves the body as it was before
                            // that pass.
                            response = CipherResult.decrypt(innerKey, response).value;
                        } catch (Exception e) {
                        }
                        String outerKeyText = outerKey.value;
                        try {
                            response = CipherResult.decrypt(outerKeyText, response).value;
                        } catch (Exception e) {
                        }
                    }
                    // Unparsable JSON or a missing "count" or "pages" throws, is caught at the
                    // bottom, and leaves the list unchanged without calling loadCallback.
                    JSONObject json = new JSONObject(response);
                    int count = json.getInt("count");
                    json.getInt("pages");
                    // A count of 0 leaves the list and page untouched, and the callback never
                    // runs.
                    if (count > 0) {
                        Context activityContext = getActivity();
                        final ArrayList<MovieDetails> posts = new ArrayList<>();
                        if (!activityContext.getSharedPreferences(activityContext.getPackageName(), Context.MODE_PRIVATE).getBoolean("vip", false)) {
                            posts.addAll(new PostParser(response, getContext()).parsePosts());
                        } else {
                            posts.addAll(new PostParser(response, getContext()).parsePosts());
                        }
                        if (movies != null) {
                            try {
                                // getActivity() is null once the fragment is detached; the
                                // resulting exception is caught below and the items are dropped.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The refresh (page 0) replaces the list and restarts the
                                        // page count.
                                        if (tempPage == 0) {
                                            movies.clear();
                                            page = 1;
                                        }
                                        movies.addAll(posts);
                                        // The callback runs after the items are added but before
                                        // the adapter is notified.
                                        loadCallback.onSuccess();
                                        loadLayout.setVisibility(View.GONE);
                                        adapter.notifyDataSetChanged();
                                        // A new helper is created and attached after every
                                        // successful load, with listeners that read the fragment's
                                        // current page and list.
                                        RefreshAdapterManager scrollHelper = RecyclerViewManager.create(adapter, gridLayoutManager);
                                        scrollHelper.mode = RefreshMode.BOTTOM;
                                        scrollHelper.loadMoreListener = new OnLoadMoreListener() {
                                            @Override
                                            public void onLoadMore() {
                                                // Incremented before the request; a failed request
                                                // sets it back.
                                                page++;
                                                int nextPage = page;
                                                // Every third page shows an interstitial ad
                                                if (nextPage > 1 && nextPage % 3 == 0) {
                                                    try {
                                                        new InterstitialAds().show(getActivity(), new InterstitialAds.AdListener() {
                                                            @Override
                                                            public void onAdClosed() {
                                                            }

                                                            @Override
                                                            public void onAdOpened() {
                                                            }

                                                            @Override
                                                            public void onAdDismissed() {
                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                    }
                                                }
                                                // page still equals nextPage here; the ad call does
                                                // not change it.
                                                loadMovies(page, new LoadCallback() {

                                                    @Override
                                                    public void onSuccess() {
                                                        Context context = getActivity();
                                                        if (!context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("vip", false)) {
                                                            // Scrolls to 50 items before the end; for example
                                                            // with 120 items it scrolls to position 70.
                                                            recyclerView.real().scrollToPosition(adapter.getItemCount() - 50);
                                                            recyclerView.real().smoothScrollToPosition(adapter.getItemCount() - 50);
                                                            return;
                                                        }
                                                        recyclerView.real().scrollToPosition(adapter.getItemCount() - 50);
                                                        recyclerView.real().smoothScrollToPosition(adapter.getItemCount() - 50);
                                                    }
                                                });
                                            }
                                        };
                                        scrollHelper.refreshListener = new OnRefreshListener() {
                                            @Override
                                            public void onRefresh() {
                                                // Refresh requests page 0, which replaces the list.
                                                loadPageFor(HomeFragment.this, 0, new LoadCallback() {

                                                    @Override
                                                    public void onSuccess() {
                                                        Context context = getActivity();
                                                        if (!context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("vip", false)) {
                                                            // Non-vip users land 54 items before the end after a
                                                            // refresh, vip users 50.
                                                            recyclerView.real().scrollToPosition(adapter.getItemCount() - 54);
                                                            recyclerView.real().smoothScrollToPosition(adapter.getItemCount() - 54);
                                                            return;
                                                        }
                                                        recyclerView.real().scrollToPosition(adapter.getItemCount() - 50);
                                                        recyclerView.real().smoothScrollToPosition(adapter.getItemCount() - 50);
                                                    }
                                                });
                                            }
                                        };
                                        scrollHelper.attach(recyclerView, getContext());
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // For example, a failed page 5 sets page back to 4; failures of page 0 or 1 leave
                // page as it was.
                if (tempPage > 1) {
                    page = tempPage - 1;
                }
            }
        });
    }

    /**
     * onSuccess runs on the UI thread, after the new items are in the list, and only when at least
     * one item was counted.
     */
    public interface LoadCallback {
        void onSuccess();
    }
}

/*
 * Shows TV shows in a three-column grid with a search box, pull-to-refresh and load-more at the
 * bottom. Submitting a search opens SearchActivity with the query and a stored URL. loadPage
 * fetches the domain, the stored TV show path and the page number. When "encode" is "1" it strips
 * two cipher layers, parses the posts with PostParser and appends them to the shared movies list
 * on the UI thread. Each successful page attaches a new refresh manager whose listeners call
 * loadPage again. The stored vip flag chooses the item layout and the scroll offset after a
 * refresh, and the page field is advanced by load-more and wound back on failure.
 */
package com.hd.moviespro.ui.tvshow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class TvShowFragment extends Fragment {
    /**
     * A single client is reused for every page request.
     */
    public HttpClient httpClient = new HttpClient();
    /**
     * Hidden once any page has loaded.
     */
    public LinearLayout loadingLayout;
    /**
     * Last page asked for by load-more. Refresh resets it to 1, and a failed fetch steps it back.
     */
    public int page = 1;
    /**
     * Shared with the adapter created once in onCreateView. Each change is followed by
     * notifyDataSetChanged.
     */
    public ArrayList<MovieDetails> movies = new ArrayList<MovieDetails>();
    public RefreshRecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public AVLoadingIndicatorView loadingIndicator;
    public AdMovieAdapter adapter;
    /**
     * Called on the UI thread after a page's rows are added. It is not called for an empty page, a
     * failure or a parse error.
     */
    public interface TvShowLoadCallback{
        void onSuccess();
    }

    public TvShowFragment() {
    }

    /**
     * Gives the refresh listener a way to call loadPage on a given fragment; it does the same as
     * fragment.loadPage.
     */
    public static void loadPageFor(TvShowFragment fragment, int page, TvShowLoadCallback callback) {
        fragment.loadPage(page, callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tvshow, container, false);
        recyclerView = root.findViewById(R.id.rcData);

        final AutoCompleteSearchView search = (AutoCompleteSearchView)
                root.findViewById(R.id.svText);

        // Submitting opens SearchActivity. Text changes are consumed without doing anything.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                SharedPreferences sharedPreferences2 = getContext()
                        .getSharedPreferences(getContext()
                                .getPackageName(),0);

                Intent intent = null;

                intent = new Intent(getContext(), SearchActivity.class);
                // NEW_TASK lets the activity start from the fragment's context without relying on
                // an activity task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String extraKey;
                try {
                    // The extra's key is decoded from a Base64 constant as UTF-8, and that charset
                    // is always present on the platform. If decoding throws, the fallback key is
                    // used.
                    byte[] data = Base64.decode("dXJs", Base64.DEFAULT);
                    extraKey = null;
                    try {
                        extraKey = new String(data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                catch (Exception e) {
                    extraKey = "";
                }
                // The stored search_movies value goes under the decoded key and the query text
                // under "id".
                intent.putExtra(extraKey ,
                        sharedPreferences2.getString(
                                "search_movies",""));
                intent.putExtra("id", s);
                startActivity(intent);

                // Returning true marks the submission as handled, so the SearchView takes no
                // default action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return true;
            }
        });

        Context mContext = getActivity();
        SharedPreferences sharedPreferenceses = mContext.getSharedPreferences(
                mContext.getPackageName(), 0);
        // Both branches use three columns. Only the item layout given to the adapter differs.
        Boolean vip = Boolean.valueOf(
                sharedPreferenceses.getBoolean("vip", Boolean.FALSE)
        );
        if (!vip) {
            layoutManager = new GridLayoutManager(getContext(),
                    3);
            adapter = new AdMovieAdapter(getContext(), movies, R.layout.layout_items_full);
        } else {
            layoutManager = new GridLayoutManager(getContext(),
                    3);

            adapter = new AdMovieAdapter(getContext(), movies, R.layout.layout_item_movies);
        }
        recyclerView.real().setItemViewCacheSize(50000);

        // The adapter is set once here. Later pages only change movies and notify it.
        recyclerView
                .setAdapter(adapter);

        loadingLayout = root.findViewById(R.id.layout_load);
        loadingIndicator = root.findViewById(R.id.aviLoad);

        try {
            // The first page's callback hides the loading indicator. This try only catches errors
            // thrown before the fetch is sent, not those in its callback.
            loadPage(1, new TvShowLoadCallback() {
                @Override
                public void onSuccess() {
                    loadingIndicator.hide();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        return root;
    }

    /**
     * Builds the URL from the stored domain, the stored get_tvshow path and the page index. For
     * example, page 2 gives the domain, then that path, then "2".
     */
    public final void loadPage(int pageIndex, TvShowLoadCallback callback) {
        String domain = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE).getString("domain", "");
        StringBuilder builder = new StringBuilder(domain);
        httpClient.fetch(builder.append(
                getContext().getSharedPreferences(getContext()
                        .getPackageName(), 0).getString("get_tvshow", "")).append(pageIndex).toString(), new HttpClient.FetchCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Context mContext = getContext();
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                            mContext.getPackageName(), 0);
                    // Responses are plain JSON unless "encode" is exactly "1"; the default is "0".
                    String encode = sharedPreferences.getString("encode", "0");
                    if (encode.equals("1")) {
                        // Both keys are first decrypted from stored pairs: key_5 with key_6 and
                        // key_7 with key_8. The response is then decrypted with key7 and then with
                        // key5. If either of those two steps throws, the response stays as it was
                        // for the next step.
                        CipherResult key5 = CipherResult.decrypt(getContext().getSharedPreferences(getContext()
                                .getPackageName(), 0).getString("key_5", ""), getContext().getSharedPreferences(getContext()
                                .getPackageName(), 0).getString("key_6", ""));
                        String key7 = CipherResult.decrypt(getContext().getSharedPreferences(getContext()
                                .getPackageName(), 0).getString("key_7", ""), getContext().getSharedPreferences(getContext()
                                .getPackageName(), 0).getString("key_8", "")).value;
                        try {
                            response = CipherResult.decrypt(key7, response).value;
                        } catch (Exception e) {

                        }
                        // A failure while decrypting key5 or key7 themselves is not caught here.
                        // It ends the whole onSuccess through the outer catch.
                        String key5Value = key5.value;
                        try {
                            response = CipherResult.decrypt(key5Value, response).value;
                        } catch (Exception e) {

                        }

                    }
                    JSONObject JsonResponse = new JSONObject(response);

                    // Both count and pages must be present as numbers, or getInt throws and the
                    // page is dropped.
                    Integer count = JsonResponse.getInt("count");
                    Integer pages = JsonResponse.getInt("pages");
                    // When the count is zero or less, nothing changes and the callback is not run.
                    if (count > 0) {
                        Context activityContext = getActivity();
                        SharedPreferences activityPreferences = activityContext.getSharedPreferences(
                                activityContext.getPackageName(), 0);
                        Boolean vip = Boolean.valueOf(
                                activityPreferences.getBoolean("vip", Boolean.FALSE)
                        );
                        // Both vip branches parse the posts the same way.
                        final ArrayList<MovieDetails> posts = new ArrayList<>();
                        if (!vip) {
                            posts.addAll(new PostParser(response, getContext()).parsePosts());
                        } else {
                            posts.addAll(new PostParser(response, getContext()).parsePosts());
                        }
                        if (movies != null) {
                            try {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The refresh (page 0) replaces the list and restarts the
                                        // page count.
                                        if (pageIndex == 0) {
                                            movies.clear();
                                            page = 1;
                                        }
                                        movies.addAll(posts);
                                        // The callback runs before the loading layout is hidden
                                        // and before the adapter is notified of the new rows.
                                        callback.onSuccess();
                                        loadingLayout.setVisibility(View.GONE);
                                        adapter.notifyDataSetChanged();

                                            // A new manager is built and attached after every
                                            // successful page. It wraps the same adapter and
                                            // layoutManager.
                                            RefreshAdapterManager swipe = RecyclerViewManager.create(adapter, layoutManager);
                                            swipe.mode = RefreshMode.BOTTOM;

                                            swipe.loadMoreListener = new OnLoadMoreListener() {
                                                @Override
                                                public void onLoadMore() {
                                                    // The counter moves forward before the request; a
                                                    // failed request sets it back.
                                                    page++;
                                                    // Every third page shows an ad
                                                    if (page > 1 && page % 3 == 0) {
                                                        // For example, load-more from page 5 makes page 6,
                                                        // and 6 % 3 is 0, so an ad is shown. The listener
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
                                                    // Loads the advanced page and then scrolls near the
                                                    // new end. Both vip branches use an offset of 50, so
                                                    // with 120 rows the list goes to position 70.
                                                    loadPage(page, new TvShowLoadCallback() {
                                                        public void onSuccess() {
                                                            Context mContext = getActivity();
                                                            SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                                                                    mContext.getPackageName(), 0);
                                                            Boolean vip = Boolean.valueOf(
                                                                    sharedPreferences.getBoolean("vip", Boolean.FALSE)
                                                            );
                                                            if (!vip) {
                                                                recyclerView.real().scrollToPosition(adapter.getItemCount() - 50);
                                                                recyclerView.real().smoothScrollToPosition(adapter.getItemCount() - 50);
                                                            } else {
                                                                recyclerView.real().scrollToPosition(adapter.getItemCount() - 50);
                                                                recyclerView.real().smoothScrollToPosition(adapter.getItemCount() - 50);
                                                            }
                                                        }
                                                    });
                                                }
                                            };
                                            swipe.refreshListener = new OnRefreshListener()

                                            {
                                                @Override
                                                public void onRefresh() {
                                                    // Refresh asks for page 0, which replaces the list.
                                                    loadPageFor(TvShowFragment.this, 0, new TvShowLoadCallback() {
                                                        public void onSuccess() {
                                                            Context mContext = getActivity();
                                                            SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                                                                    mContext.getPackageName(), 0);
                                                            Boolean vip = Boolean.valueOf(
                                                                    sharedPreferences.getBoolean("vip", Boolean.FALSE)
                                                            );
                                                            if (!vip) {
                                                                recyclerView.real().scrollToPosition(adapter.getItemCount() - 54);
                                                                recyclerView.real().smoothScrollToPosition(adapter.getItemCount() - 54);
                                                            } else {
                                                                recyclerView.real().scrollToPosition(adapter.getItemCount() - 50);
                                                                recyclerView.real().smoothScrollToPosition(adapter.getItemCount() - 50);
                                                            }
                                                        }
                                                    });

                                                }
                                            };
                                            // Attaching hands the adapter, mode and listeners to
                                            // the recycler view again.
                                            swipe.attach(recyclerView, getContext());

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
                // Only pages above 1 roll back. A failed page 4 sets page to 3, so the next
                // load-more asks for page 4 again. A failed page 1 or refresh (0) leaves the
                // counter unchanged.
                if (pageIndex > 1) {
                    page = pageIndex - 1;
                }
            }
        });
    }
}

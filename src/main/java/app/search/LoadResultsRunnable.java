/*
 * Runnable that fills the search fragment's genresView with a horizontal list of the given items
 * through a new CategoryAdapter.
 */
package app.search;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.CategoryAdapter;
import com.hd.moviespro.ui.searh.SearchFragment;

import java.util.ArrayList;

public class LoadResultsRunnable implements Runnable {
    public final SearchFragment fragment;
    public final ArrayList items;

    public LoadResultsRunnable(SearchFragment searchFragment, ArrayList arrayList) {
        this.fragment = searchFragment;
        this.items = arrayList;
    }

    @Override
    public void run() {
        // It changes genresView, so it has to run on the UI thread, for example through a Handler
        // or runOnUiThread.
        LinearLayoutManager manager = new LinearLayoutManager(this.fragment.getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.fragment.genresView.setLayoutManager(manager);
        CategoryAdapter categoryAdapter = new CategoryAdapter(this.fragment.getContext(), this.items);
        categoryAdapter.notifyDataSetChanged();
        this.fragment.genresView.setAdapter(categoryAdapter);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip a full relayout on each change.
        this.fragment.genresView.setHasFixedSize(true);
        this.fragment.genresView.setNestedScrollingEnabled(false);
    }
}

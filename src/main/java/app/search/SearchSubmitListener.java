/*
 * When a query is submitted, starts SearchActivity with the query under the extra "id". A second
 * extra holds the "search_movies" preference, or an empty string if it is unset, under a key
 * decoded from a Base64 constant. Text changes are acknowledged and otherwise ignored.
 */
package app.search;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import androidx.appcompat.widget.SearchView;

import com.hd.moviespro.activity.SearchActivity;
import com.hd.moviespro.ui.searh.SearchFragment;

import java.io.UnsupportedEncodingException;

public class SearchSubmitListener implements SearchView.OnQueryTextListener {
    public final SearchFragment fragment;

    public SearchSubmitListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning true marks each change as handled, so SearchView takes no default action while
        // the user types.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        String extraKey;
        Intent intent = new Intent(this.fragment.getContext(), SearchActivity.class);
        // NEW_TASK is needed because the start uses the fragment's context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            byte[] decode = Base64.decode("dXJs", Base64.DEFAULT);
            extraKey = null;
            try {
                extraKey = new String(decode, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (Exception ignored) {
            extraKey = "";
        }
        Context context = this.fragment.getContext();
        // The preferences file is named after the package and opened in private mode;
        // RateClickListener writes its "rate" flag to the same file.
        intent.putExtra(extraKey, context.getSharedPreferences(context.getPackageName(), 0).getString("search_movies", ""));
        intent.putExtra("id", query);
        this.fragment.startActivity(intent);
        // Returning true tells SearchView the submit is handled, so it does not run its own
        // default submit action.
        return true;
    }
}

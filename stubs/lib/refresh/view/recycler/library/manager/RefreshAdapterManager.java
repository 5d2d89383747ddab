// Stand-in for the RefreshRecyclerView library's RefreshAdapterManager (not served by any registry here).
// attach puts the layout manager and adapter on the view's RecyclerView and makes this manager's listeners the
// view's only ones.
package refresh.view.recycler.library.manager;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import refresh.view.recycler.library.listener.OnLoadMoreListener;
import refresh.view.recycler.library.listener.OnRefreshListener;
import space.sye.z.library.RefreshRecyclerView;

public class RefreshAdapterManager {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.LayoutManager layoutManager;
    public RefreshMode mode;
    public OnLoadMoreListener loadMoreListener;
    public OnRefreshListener refreshListener;

    public RefreshAdapterManager(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    public void attach(RefreshRecyclerView view, Context context) {
        view.manager = this;
        view.real().setLayoutManager(layoutManager);
        view.real().setAdapter(adapter);
        view.setEnabled(refreshListener != null);
    }
}

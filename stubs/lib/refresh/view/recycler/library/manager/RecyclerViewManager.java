// Stand-in for the RefreshRecyclerView library's RecyclerViewManager (not served by any registry here).
package refresh.view.recycler.library.manager;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewManager {
    public static RefreshAdapterManager create(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        return new RefreshAdapterManager(adapter, layoutManager);
    }
}

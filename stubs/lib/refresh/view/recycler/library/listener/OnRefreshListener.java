// Stand-in for the RefreshRecyclerView library's pull-to-refresh listener (not served by any registry here).
package refresh.view.recycler.library.listener;

public interface OnRefreshListener {
    void onRefresh();
}

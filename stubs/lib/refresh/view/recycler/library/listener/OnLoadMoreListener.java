// Stand-in for the RefreshRecyclerView library's load-more listener (not served by any registry here).
package refresh.view.recycler.library.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}

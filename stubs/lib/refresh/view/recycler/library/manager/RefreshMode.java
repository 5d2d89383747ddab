// Stand-in for the RefreshRecyclerView library's RefreshMode (not served by any registry here).
package refresh.view.recycler.library.manager;

public enum RefreshMode {
    NONE, TOP, BOTTOM, BOTH
}

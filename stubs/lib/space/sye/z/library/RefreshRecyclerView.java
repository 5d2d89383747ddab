// Stand-in for space.sye.z.library.RefreshRecyclerView (not served by any registry here): a SwipeRefreshLayout
// holding its RecyclerView, which real() gives. With an attached manager, a pull-down calls its refreshListener,
// and in BOTTOM mode each arrival at the end of the list calls its loadMoreListener once.
package space.sye.z.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import refresh.view.recycler.library.manager.RefreshAdapterManager;
import refresh.view.recycler.library.manager.RefreshMode;

public class RefreshRecyclerView extends SwipeRefreshLayout {
    private final RecyclerView recyclerView;
    public RefreshAdapterManager manager;
    private boolean atEnd;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setEnabled(false);
        setOnRefreshListener(() -> {
            setRefreshing(false);
            manager.refreshListener.onRefresh();
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean end = !recyclerView.canScrollVertically(1);
                if (end && !atEnd && manager != null && manager.mode == RefreshMode.BOTTOM && manager.loadMoreListener != null) {
                    manager.loadMoreListener.onLoadMore();
                }
                atEnd = end;
            }
        });
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView real() {
        return recyclerView;
    }
}

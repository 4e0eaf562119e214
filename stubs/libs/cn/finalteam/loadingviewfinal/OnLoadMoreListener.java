package cn.finalteam.loadingviewfinal;

/**
 * Stand-in for loadingviewfinal's listener (no registry serves loadingviewfinal): asked for the
 * next page when a list reaches its end.
 */
public interface OnLoadMoreListener {

    void loadMore();
}

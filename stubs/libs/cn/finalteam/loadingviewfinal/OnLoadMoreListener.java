package cn.finalteam.loadingviewfinal;

/**
 * Stand-in for loadingviewfinal's OnLoadMoreListener (no registry serves loadingviewfinal): told
 * when a list reaches its end.
 */
public interface OnLoadMoreListener {
    void loadMore();
}

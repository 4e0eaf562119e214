package cn.finalteam.loadingviewfinal;

/**
 * Stand-in for loadingviewfinal's load-more callback (no registry serves loadingviewfinal).
 */
public interface OnLoadMoreListener {
    void loadMore();
}

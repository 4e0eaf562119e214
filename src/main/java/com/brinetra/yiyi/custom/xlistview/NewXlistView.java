/*
 * A ListView with a stretchy image head and a pull-up load-more footer, both driven by touch
 * events. Dragging down while the first item shows sets the public headView's FrameLayout top
 * margin from the drag distance. On release, onRefresh is called and a MarginAnimation eases the
 * margin back to height. Dragging up at the last item grows the footer's bottom margin, and a
 * release past 50 triggers onLoadMore. A Scroller then brings that margin back to 0 through
 * computeScroll. The view listens to its own scrolling, forwards the events to an outside listener
 * and records the item counts the touch code uses.
 */
package com.brinetra.yiyi.custom.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

public class NewXlistView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Length in milliseconds of the Scroller run that returns the footer margin to 0.
     */
    private static final int SCROLL_DURATION = 400;

    /**
     * Divisor applied to upward finger movement on the footer: a 90 px drag adds 50 to the margin.
     */
    private static final float OFFSET_RATIO = 1.8f;
    /**
     * Marks which part the Scroller is animating; computeScroll only applies steps when the footer
     * is marked.
     */
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    /**
     * Footer bottom margin, in pixels, above which the footer shows state 1 and a release loads
     * more.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    private Scroller mScroller;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;
    /**
     * Set on a release at the top while refresh is enabled, and cleared only by stopRefresh.
     */
    private boolean mPullRefreshing = false;
    /**
     * True from startLoadMore until stopLoadMore or a call to setPullLoadEnable(true); while true,
     * repeat loads and drag state changes are blocked.
     */
    private boolean mPullLoading;
    private int mScrollBack;
    private XListViewFooter mFooterView;
    private boolean mEnablePullLoad;
    /**
     * Ensures the footer is added only once, at the first setAdapter.
     */
    private boolean mIsFooterReady = false;
    public boolean isLastPage;
    public boolean isLastItem;
    /**
     * Latest totalItemCount from onScroll; the touch code compares the last visible position with
     * this minus 1.
     */
    private int mTotalItemCount;
    /**
     * Full length in milliseconds of the head spring-back; resetHeaderHeight shortens it in
     * proportion to the overshoot.
     */
    public int duration = 300;
    private int mVisibleItemCount;
    public boolean flag;
    /**
     * for adjust head height
     */
    public ImageView headView;
    /**
     * Resting top margin of headView; larger margins are spring-back targets for resetHeaderHeight
     * and MarginAnimation.
     */
    public int height;
    public int minHeight;
    public int maxHeight;
    /**
     * mLastY y 轴方向的最后一个点 用来判断下滑上滑
     */
    private float mLastY = -1; // save event y
    /**
     * Raw Y that the current head pull is measured from.
     */
    float startTouchY;
    /**
     * cur_position
     * 当前listView最上边一条item，
     */
    public int cur_position;
    /**
     * touchFlag , incicate that user has touched the listview
     */
    public boolean touchFlag;
    /**
     * scrollFlag ,the scroll animation is scrolling
     */
    public boolean scrollFlag;
    /**
     * whether releasing at the top triggers a refresh
     */
    private boolean mEnablePullRefresh = true;
    private TextView mHeaderTimeView;
    private int mHeaderViewHeight;

    public NewXlistView(Context context) {
        super(context);
        initWithContext(context);
    }


    public NewXlistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public NewXlistView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    /**
     * The view registers itself through super because this class's own setOnScrollListener stores
     * outside listeners instead of replacing it.
     */
    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);

        //footer
        mFooterView = new XListViewFooter(context);
    }

    /**
     * ListView on older Android versions accepts footer views only before setAdapter, so the
     * footer is added on the first call.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            // add footer before adapter
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }


    /**
     * Enabling clears any pending load, shows the footer in state 0 and makes a footer tap load
     * more. Disabling hides the footer and drops its click handler.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(0);
            mFooterView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }


    public void setPullRefreshEnable(boolean enable) {
    }


    /**
     * Acts only while a refresh is pending, then springs the head back to height.
     */
    public void stopRefresh() {
        if (mPullRefreshing == true) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    /**
     * Acts only while a load is pending, then puts the footer back in state 0.
     */
    public void stopLoadMore() {
        if (mPullLoading == true) {
            mPullLoading = false;
            mFooterView.setState(0);
        }
    }


    public void setRefreshTime(String time) {
        // The head is a plain image here, with no time view to show it in.
        if (mHeaderTimeView != null) {
            mHeaderTimeView.setText(time);
        }
    }

    private void invokeOnScrolling(float y, float des) {
        if (mScrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) mScrollListener;

            l.onXScrolling(headView, y, des);
        }
    }

    private void updateHeaderHeight(float delta) {
        setSelection(0); // scroll to top each time
    }

    /**
     * Animates only when the head margin is above height. For example, with height 100, topMargin
     * 200 and duration 300, offsetP is 0.5 and dur is 150.
     */
    private void resetHeaderHeight() {
        if (headView != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) headView
                    .getLayoutParams();
            if (lp.topMargin > height) {
                // The share of the margin past height, e.g. 200 over a height of 100 gives 0.5.
                float offsetP = 1f - Math
                        .abs((float) height / lp.topMargin);
                // duration as animTime
                int dur = (int) (offsetP * duration);
                // A margin just past height can give 0: with height 1000 and margin 1001 the
                // product is 0.3, which truncates to 0, and the full duration is used then.
                dur = dur > 0 ? dur : duration;
                // A MarginAnimation already attached is reused. It is restarted from the current
                // margin only when not mid-run, so a running spring-back is not interrupted.
                MarginAnimation anim = (MarginAnimation) headView.getAnimation();
                if (anim == null) {
                    anim = new MarginAnimation(headView);
                    anim.setDuration(dur);
                    headView.startAnimation(anim);
                } else {
                    if (anim.isStart == false) {
                        anim.setStartY(lp.topMargin);
                        anim.setDuration(dur);
                        headView.startAnimation(anim);
                    }
                }
            }
            // Both flags are cleared even when no animation is needed.
            scrollFlag = false;
        }
        touchFlag = false;
    }

    /**
     * Adds delta to the footer's bottom margin. The state switches between 1 and 0 around the 50
     * px threshold only while loading is enabled and idle.
     */
    private void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) { // height enough to invoke load
                // more
                mFooterView.setState(1);
            } else {
                mFooterView.setState(0);
            }
        }
        mFooterView.setBottomMargin(height);

    }

    /**
     * Scrolls the margin from its current value to 0 over 400 ms. invalidate leads to
     * computeScroll, which applies each step.
     */
    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // A load already under way is not asked for again.
        if (mPullLoading) {
            return;
        }
        mPullLoading = true;
        // The footer shows state 2 for the whole load, until stopLoadMore.
        mFooterView.setState(2);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // mLastY of -1 means no gesture is tracked, so the first event after a reset seeds both
        // reference points.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
            startTouchY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The listener is told of every press, before any scrolling is decided.
                if (null != mListViewListener) {
                    mListViewListener.doSomethingOnclick();
                }
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive delta means the finger moved down since the previous event.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();

                if (getFirstVisiblePosition() == 0
                        && (deltaY > 0)) {
                    // the first item is showing, header has shown or pull down.
                    float curY = ev.getRawY();
                    // A start of 0 is treated as unset and taken from this event.
                    if (startTouchY == 0) {
                        startTouchY = curY;
                    }
                    // if curY is less than startTouchY, it's up scroll.
                    if (curY < startTouchY) {
                        startTouchY = curY;
                        scrollFlag = true;
                    } else {
                        // For example, with height 100 and the finger 200 px below the start,
                        // margin is 300 and topMargin becomes 75.
                        int margin = (int) (curY - startTouchY) + height;
                        if (!scrollFlag && ev.getRawY() > startTouchY) {
                            scrollFlag = true;
                        }
                        if (headView != null && scrollFlag) {
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) headView
                                    .getLayoutParams();
                            // rate of elasticity
                            lp.topMargin = margin > 0 ? margin / 4 : margin / 2;
                            headView.requestLayout();
                        }
                    }
                } else if (getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // last item, already pulled up or want to pull up.
                    updateFooterHeight(-deltaY / OFFSET_RATIO);
                } else {
                    // Elsewhere the footer is not being pulled, so it goes back to rest.
                    resetFooterHeight();
                }
                break;
            // Every other action, such as up or cancel, ends the gesture.
            default:
                mLastY = -1; // reset
                // Any release while the first item is visible sets mPullRefreshing and calls
                // onRefresh when refresh is enabled; no pull distance is checked.
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh) {
                        mPullRefreshing = true;
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                // Loading is asked for only if the footer margin passed 50, but the footer always
                // scrolls back.
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    // invoke load more.
                    if (mEnablePullLoad
                            && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // Each event still reaches ListView, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }


    /**
     * Only the footer margin is driven from the Scroller here; the head moves through
     * MarginAnimation.
     */
    public void computeScroll() {

        if (mScroller.computeScrollOffset()) {
            if (mScrollBack != SCROLLBACK_HEADER) {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Overrides ListView's setter so the view stays its own listener; the given listener receives
     * forwarded calls, and null stops forwarding.
     */
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The first visible position is recorded whenever scrolling stops, before the outside
        // listener is told.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            cur_position = getFirstVisiblePosition();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // getCount includes the footer once it is added, so this holds when the footer row is
            // visible.
            if (getLastVisiblePosition() == getCount() - 1) {
                if (mListViewListener != null) {
                    mListViewListener.doSomethingOnLastItemScroll();
                }
            }
            // return top of listview/(scroll by user)
            if (getFirstVisiblePosition() == 0) {
                if (mListViewListener != null) {
                    mListViewListener.doSomethingOnTopItemScroll();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The counts are stored for onTouchEvent and isLastPage.
        mTotalItemCount = totalItemCount;
        mVisibleItemCount = visibleItemCount;

        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
        // The value alternates at the bottom: with first 8, visible 2 and total 10, the first
        // callback sets true and an identical next one sets false.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount && isLastItem == false) {
            isLastItem = true;
        } else {
            isLastItem = false;
        }
    }

    /**
     * True when the remaining items fit in the visible count; for example, total 10, first 5 and
     * visible 5 give 5 <= 5, so true.
     */
    public boolean isLastPage() {
        if ((mTotalItemCount - getFirstVisiblePosition()) <= mVisibleItemCount) {
            isLastPage = true;
        } else {
            isLastPage = false;
        }
        return isLastPage;
    }


    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * you can listen ListView.OnScrollListener or this one. it will invoke
     * onXScrolling when header/footer scroll back.
     */
    public interface OnXScrollListener extends OnScrollListener {
        /**
         * Called with the head view and two float values; invokeOnScrolling passes them only to
         * listeners of this type.
         */
        public void onXScrolling(View view, float des, float delta);
    }

    /**
     * implements this interface to get refresh/load more event.
     */
    public interface IXListViewListener {
        /**
         * Called on each release with the first item visible while refresh is enabled; the caller
         * ends it with stopRefresh.
         */
        void onRefresh();

        /**
         * Called once per load from startLoadMore; the caller ends it with stopLoadMore.
         */
        void onLoadMore();

        /**
         * Called on every touch press.
         */
        void doSomethingOnclick();

        /**
         * Called when scrolling stops with the first item visible.
         */
        void doSomethingOnTopItemScroll();

        /**
         * Called when scrolling stops with the last row visible.
         */
        void doSomethingOnLastItemScroll();
    }

    /**
     * Moves headView's top margin linearly with interpolated time, from startY to height. For
     * example, from 200 toward 100, the margin is 150 at time 0.5.
     */
    class MarginAnimation extends Animation {

        private FrameLayout.LayoutParams params;
        View view;
        private int startY;
        int absHeight;
        boolean direction;
        public boolean isStart;
        /**
         * Highest time applied so far; the margin is updated only when the time moves past it.
         */
        float tmpTime;

        public MarginAnimation(View v) {
            view = v;
            params = (FrameLayout.LayoutParams) view.getLayoutParams();
            startY = params.topMargin;
            // Signed distance to travel, negative when springing down to height from a larger
            // margin.
            absHeight = height - startY;
        }

        public void setStartY(int topMargin) {
            startY = topMargin;
            absHeight = height - startY;
        }

        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            int currY = startY;
            int absH = absHeight;
            // isStart stays true while the animation runs and turns false at time 1;
            // resetHeaderHeight reads it to avoid restarting a running animation.
            isStart = true;
            if (interpolatedTime > 0 && interpolatedTime > tmpTime) {
                currY = (int) (absH * interpolatedTime) + startY;
                params.topMargin = currY;
                view.requestLayout();
                tmpTime = interpolatedTime;
            }
            if (interpolatedTime == 1) {
                isStart = false;
            }
        }
    }
}

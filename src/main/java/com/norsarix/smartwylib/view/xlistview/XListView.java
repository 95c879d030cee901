/*
 * Adds pull-down refresh and pull-up load-more to ListView. onTouchEvent divides finger movement
 * by OFFSET_RADIO and turns it into the header's visible height or the footer's bottom margin. On
 * release it decides whether to call onRefresh or onLoadMore, then animates back. Both snap-backs
 * share one Scroller, and computeScroll writes its current Y into whichever view mScrollBack
 * names, so a later startScroll replaces an earlier one. The list is its own scroll listener so it
 * can track the item count for the at-bottom test, and it forwards each callback to the listener
 * given to setOnScrollListener; callers end a refresh or load with stopRefresh or stopLoadMore.
 */
package com.norsarix.smartwylib.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.norsarix.smartwylib.R;

/**
 * 下拉刷新、上拉加载更多的列表（参照 Maxwin 的 XListView）。
 * 列表固定有一个头（下拉刷新头），所以点击事件的 position 要减 1 才是数据下标。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Tells computeScroll whether the Scroller's Y is the header height or the footer margin; it
	 * is set just before each startScroll.
	 */
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;
	private final static int SCROLL_DURATION = 400;
	/** 上拉超过这个距离松开就加载更多 */
	private final static int PULL_LOAD_MORE_DELTA = 50;
	/** 手指移动距离与头/脚变化的比例 */
	private final static float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means there is no base point; a release resets it, and the next event sets it, so a move
	 * that arrives without a seen DOWN gives a delta of 0 rather than a jump.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	private int mScrollBack;
	private AbsListView.OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;

	private XListViewHeader mHeaderView;
	private RelativeLayout mHeaderViewContent;
	private TextView mHeaderTimeView;
	/**
	 * Read from layout params rather than measured: releasing past this height starts a refresh,
	 * and a running refresh keeps the header at this height.
	 */
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private XListViewFooter mFooterView;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mIsFooterReady = false;

	/**
	 * ListView counts header and footer rows in this total, so a last visible position equal to
	 * mTotalItemCount - 1 means the final row, the footer once added, is on screen.
	 */
	private int mTotalItemCount;

	/** 刷新和加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// Registered through super because the override below only stores the caller's listener;
		// this registration keeps mTotalItemCount updated.
		super.setOnScrollListener(this);

		mHeaderView = new XListViewHeader(context);
		mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderViewHeight = mHeaderViewContent.getLayoutParams().height;
		addHeaderView(mHeaderView);

		// 默认不能上拉加载，脚先隐藏
		mFooterView = new XListViewFooter(context);
		mFooterView.hide();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 脚只加一次，放在最后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
			mFooterView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** 刷新结束，收起头 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			// Clearing the flag first makes resetHeaderHeight collapse the header to 0 rather than
			// keep it at full height.
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}

	/** 加载更多结束 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	/** 设置头上显示的上次更新时间 */
	public void setUpdateTime(String time) {
		mHeaderTimeView.setText(time);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		mScrollListener = l;
	}

	private void updateHeaderHeight(float delta) {
		// setVisiableHeight clamps a negative sum to 0; e.g. height 30 with delta -50 gives 0.
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		if (!mPullRefreshing) {
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
				mHeaderView.setState(XListViewHeader.STATE_READY);
			} else {
				mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		// Pins the list to its first row so the growing header shows instead of the rows
		// scrolling.
		setSelection(0);
	}

	/**
	 * With mHeaderViewHeight 60: not refreshing, height 90 animates to 0; refreshing, 90 animates
	 * to 60; refreshing, 40 stays where it is; height 0 does nothing.
	 */
	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		if (height == 0)
			return;
		// 正在刷新且头没有完全露出，不动
		if (mPullRefreshing && height <= mHeaderViewHeight)
			return;
		int finalHeight = 0;
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// E.g. margin 40 plus delta 15 is 55, which is above PULL_LOAD_MORE_DELTA 50, so the hint
		// switches to READY.
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (!mPullLoading) {
			if (height > PULL_LOAD_MORE_DELTA) {
				mFooterView.setState(XListViewFooter.STATE_READY);
			} else {
				mFooterView.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// The flag is set before the callback, so a listener that calls stopLoadMore synchronously
		// inside onLoadMore still resets the footer to NORMAL.
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch is tried first: at the top, with the header already out or the
			// finger moving down, a 36 px move grows the header by 20. Otherwise, at the last row,
			// an upward move or an already raised footer raises the footer by -deltaY / 1.8.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉：拉出头
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// 在底部上拉：拉高脚
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// UP, CANCEL and a second finger's pointer down or up events all land here, because
		// getAction() is not masked, and each counts as a release.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// The flag and state are set before onRefresh, so a synchronous stopRefresh call
				// finds them set.
				if (mEnablePullRefresh && !mPullRefreshing
						&& mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == mTotalItemCount - 1) {
				if (mEnablePullLoad && !mPullLoading
						&& mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Returns false once the animation ends; until then each frame copies the current Y into
		// the view, and postInvalidate requests the next frame.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}

/*
 * A vertical layout that puts a pull-down refresh header above a scrollable child, an AdapterView
 * or ScrollView found after inflation, and slides the header into view as the user drags down from
 * the child's top. onInterceptTouchEvent takes a gesture only when it is mostly vertical and
 * shouldIntercept finds the child at its top. onTouchEvent then changes the header's top margin
 * and, on release, either starts a refresh or hides the header again. The state becomes 3 when the
 * header is fully shown, 2 after backing off, and REFRESHING during a refresh; while REFRESHING,
 * new pulls are refused until resetHeader runs.
 */
package com.norbelix.tuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.util.StringUtils;

public class PullToRefreshView extends LinearLayout {

    /**
     * The other header states are written as the literals 2 and 3 in updateHeaderState and
     * resetHeader.
     */
    private static final int REFRESHING = 4;
    private static final String TAG = "PullToRefreshView";

    private PullToRefreshListener headerListener;
    private FooterRefreshListener footerListener;

    /**
     * 0 before the first pull, 3 when letting go would refresh, 2 after backing off or after
     * resetHeader, and REFRESHING while a refresh runs.
     */
    private int state;
    private int footerState;

    private LayoutInflater inflater;

    private ProgressBar progressBar;
    private ImageView arrowImage;
    private TextView tipText;
    private TextView updatedAtText;

    private RotateAnimation flipUp;
    private RotateAnimation flipDown;

    /**
     * The header's measured height. A top margin of -headerHeight hides it exactly.
     */
    private int headerHeight;
    /**
     * The raw screen y of the last handled event, shared by onInterceptTouchEvent and
     * onTouchEvent.
     */
    private int lastTouchY;
    private View headerView;
    private AdapterView adapterView;
    private ScrollView scrollView;
    private int threshold;
    /**
     * Set to 1 by shouldIntercept when the child is at its top for a downward drag. It decides
     * whether moves drag the header and how a release is handled.
     */
    private int atTop;
    private boolean disabled;
    /**
     * Set only by the attribute constructor; shouldIntercept reads the saved refresh times through
     * it.
     */
    Context context;
    private float lastX;
    private float lastY;

    /**
     * Summed absolute x and y movement since the down event, compared to tell sideways gestures
     * from vertical ones.
     */
    private float totalDx;
    private float totalDy;

    public PullToRefreshView(Context context) {
        super(context);
        // The header is created inside initAnimations, so in the layout editor no header is added.
        if (!isInEditMode()) {
            initAnimations();
        }
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (!isInEditMode()) {
            initAnimations();
        }
    }

    /**
     * Measures the header before layout so its height is known in time to hide it. A positive
     * fixed height is measured exactly; otherwise the height is unspecified, so the view takes its
     * natural height.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();

        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int width = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int height;
        int tempHeight = params.height;

        if (tempHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(tempHeight,
                    MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        view.measure(width, height);
    }

    /**
     * Returns true only for a downward drag (direction > 0) while the child is at its top and no
     * refresh is running, and sets atTop to 1 in that case. Before checking, it refreshes the
     * updated-at label from saved preferences.
     */
    private boolean shouldIntercept(int direction) {
        if ((this.state != REFRESHING)
                && (this.footerState != REFRESHING)) {
            if (this.adapterView != null) {
                // pageIndex picks which list screen's saved time is shown; any value other than 0
                // to 3 leaves the label as it was.
                if (com.norbelix.tuan.common.AppConstants.pageIndex == 0) {
                    String updatedTime = PrefsUtil.getString(this.context,
                            "tuan_list_refresh_time_type_tag",
                            "tuan_list_refresh_time_key_tag");

                    if (StringUtils.isNotEmpty(updatedTime))
                        updatedAtText.setText("更新于：" + updatedTime);
                    else {
                        updatedAtText.setText("");
                    }
                } else if (com.norbelix.tuan.common.AppConstants.pageIndex == 1) {
                    String updatedTime = PrefsUtil.getString(this.context,
                            "around_tuan_list_refresh_time_type_tag",
                            "around_tuan_list_refresh_time_key_tag");

                    if (StringUtils.isNotEmpty(updatedTime))
                        updatedAtText.setText("更新于：" + updatedTime);
                    else {
                        updatedAtText.setText("");
                    }
                } else if (com.norbelix.tuan.common.AppConstants.pageIndex == 2) {
                    String updatedTime = PrefsUtil.getString(this.context,
                            "theme_tuan_list_refresh_time_type_tag",
                            "theme_tuan_list_refresh_time_key_tag");

                    if (StringUtils.isNotEmpty(updatedTime))
                        updatedAtText.setText("更新于：" + updatedTime);
                    else {
                        updatedAtText.setText("");
                    }
                } else if (com.norbelix.tuan.common.AppConstants.pageIndex == 3) {
                    String updatedTime = PrefsUtil.getString(this.context,
                            "search_tuan_list_refresh_time_type_tag",
                            "search_tuan_list_refresh_time_key_tag");

                    if (StringUtils.isNotEmpty(updatedTime))
                        updatedAtText.setText("更新于：" + updatedTime);
                    else {
                        updatedAtText.setText("");
                    }
                }

                // direction is the raw y change since the down event; a positive value means the
                // finger moved down.
                if (direction > 0) {
                    View child = adapterView.getChildAt(0);

                    if (child == null) {
                        // 如果adapterView中没有数据,不拦截
                        return false;
                    }

                    // The first row sits exactly at the top of the list.
                    if ((adapterView.getFirstVisiblePosition() == 0) &&
                            (child.getTop() == 0)) {
                        this.atTop = 1;

                        return true;
                    }

                    // A first row within 8 px of the list's top padding also counts as at the top.
                    // For example, top 18 with padding 12 differs by 6.
                    int top = child.getTop();
                    int padding = adapterView.getPaddingTop();

                    if ((adapterView.getFirstVisiblePosition() == 0) &&
                            (Math.abs(top - padding) <= 8)) {
                        this.atTop = 1;

                        return true;
                    }
                }
            }

            // A ScrollView child shows the detail screen's saved refresh time instead.
            if (this.scrollView != null) {
                String updatedTime = PrefsUtil.getString(this.context,
                        "tuan_detail_refresh_time_type_tag",
                        "tuan_detail_refresh_time_key_tag");
                if (StringUtils.isNotEmpty(updatedTime)) {
                    updatedAtText.setText("更新于：" + updatedTime);
                } else {
                    updatedAtText.setText("");
                }

                View child = this.scrollView.getChildAt(0);

                // A ScrollView is at its top when scrollY is 0.
                if ((direction > 0)
                        && (this.scrollView.getScrollY() == 0)) {
                    this.atTop = 1;
                    return true;
                } else if (direction < 0) {
                    int height = child.getMeasuredHeight();
                    int h = getHeight();
                    int scrollY = this.scrollView.getScrollY();
                }
            }

            return false;
        } else {
            return false;
        }
    }

    private void initAnimations() {
        // RELATIVE_TO_SELF makes the arrow turn about its own centre. fillAfter keeps the
        // final angle after the animation ends.
        this.flipUp = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        // A linear interpolator turns the arrow at constant speed for the full 250 ms.
        this.flipUp.setInterpolator(new LinearInterpolator());
        this.flipUp.setDuration(250L);
        this.flipUp.setFillAfter(true);

        // flipDown turns the arrow back from -180 to 0 degrees when the pull drops below fully
        // shown.
        this.flipDown = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.flipDown.setInterpolator(new LinearInterpolator());
        this.flipDown.setDuration(250L);
        this.flipDown.setFillAfter(true);

        this.inflater = LayoutInflater.from(getContext());
        // Runs during construction, so the header is added before any children inflated from XML
        // and becomes child 0.
        createHeader();
    }

    /**
     * Moves the header by diff and updates the label. A top margin of 0 or more means the header
     * is fully shown, which gives state 3. Going back to a margin between -headerHeight and 0
     * from state 3 gives state 2. The state checks stop the flip animations from restarting on
     * every move.
     */
    private void updateHeaderState(int diff) {
        // applyPullOffset may leave the margin unchanged; the returned margin decides the label
        // either way.
        int top = applyPullOffset(diff);

        if ((top >= 0) && (this.state != 3)) {
            // Release to refresh
            this.tipText.setText(R.string.pull_to_refresh_release_label);
            this.updatedAtText.setVisibility(View.VISIBLE);
            // Clearing first makes the flip start from its own starting angle even if the other
            // flip is still running.
            this.arrowImage.clearAnimation();
            this.arrowImage.startAnimation(this.flipUp);
            this.state = 3;
        } else if ((top < 0) && (top > -this.headerHeight) && (this.state == 3)) {
            this.arrowImage.clearAnimation();
            this.arrowImage.startAnimation(this.flipDown);
            this.tipText.setText(R.string.pull_to_refresh_pull_label);
            this.state = 2;
        }
    }

    /**
     * Adds 30% of diff to the header's top margin and returns the margin. For example, with
     * headerHeight 100 and margin -100, a 50 px drag down gives -100 + 15 = -85.
     */
    private int applyPullOffset(int diff) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.headerView.getLayoutParams();
        // the header follows the finger at 30% of the distance
        float newTopMargin = lp.topMargin + diff * 0.3F;

        // When not pulling from the top (atTop 0), a downward move has no effect while the
        // margin's magnitude is at most headerHeight.
        if ((diff > 0) && (this.atTop == 0) &&
                (Math.abs(lp.topMargin) <= this.headerHeight)) {
            return lp.topMargin;
        } else if ((diff < 0) && (this.atTop == 1) &&
                (Math.abs(lp.topMargin) >= this.headerHeight)) {
            return lp.topMargin;
        } else {
            // The int cast truncates toward zero: -100 + 0.3 becomes -99, but 10 + 0.3 stays 10.
            lp.topMargin = ((int) newTopMargin);
            this.headerView.setLayoutParams(lp);
            invalidate();

            return lp.topMargin;
        }
    }

    private void createHeader() {
        // The header is inflated without attaching so that it can be added with its own params
        // below.
        this.headerView = this.inflater.inflate(R.layout.refresh_header, this, false);
        this.arrowImage = ((ImageView) this.headerView.findViewById(R.id.pull_to_refresh_image));
        this.tipText = ((TextView) this.headerView.findViewById(R.id.pull_to_refresh_text));
        this.updatedAtText = ((TextView) this.headerView.findViewById(R.id.pull_to_refresh_updated_at));
        this.progressBar = ((ProgressBar) this.headerView.findViewById(R.id.pull_to_refresh_progress));
        measureView(this.headerView);
        this.headerHeight = this.headerView.getMeasuredHeight();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                this.headerHeight);
        // A negative top margin equal to the header's height places it just above the layout's top
        // edge, out of view.
        params.topMargin = (-this.headerHeight);

        addView(this.headerView, params);
    }

    private void findScrollableChild() {
        int count = getChildCount();

        // The header is counted here, so at least one inflated child is needed besides it.
        if (count < 2) {
            throw new IllegalArgumentException(
                    "this layout must contain 2 child views,and AdapterView or ScrollView must in the second position!");
        }

        // Every child is checked; if several match, the last AdapterView and the last ScrollView
        // are the ones kept.
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);

            if ((view instanceof AdapterView)) {
                this.adapterView = ((AdapterView) view);
            }

            if ((view instanceof ScrollView)) {
                this.scrollView = ((ScrollView) view);
            }
        }

        if ((this.adapterView == null) && (this.scrollView == null)) {
            throw new IllegalArgumentException(
                    "must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * State 4 blocks new pulls until resetHeader runs. A margin of 0 shows the whole header. The
     * listener is called last, after the header already shows the refreshing label.
     */
    private void startRefresh() {
        this.state = REFRESHING;
        setHeaderTopMargin(0);
        this.arrowImage.setVisibility(View.GONE);
        this.arrowImage.clearAnimation();
        // The arrow drawable is removed during the refresh; resetHeader sets
        // ic_pulltorefresh_arrow again.
        this.arrowImage.setImageDrawable(null);
        this.progressBar.setVisibility(View.VISIBLE);
        this.tipText.setText(R.string.pull_to_refresh_refreshing_label);

        if (this.headerListener != null)
            this.headerListener.onRefresh(this);
    }

    private int getHeaderTopMargin() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.headerView.getLayoutParams();

        return params.topMargin;
    }

    private void setHeaderTopMargin(int top) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.headerView.getLayoutParams();
        params.topMargin = top;
        this.headerView.setLayoutParams(params);
        invalidate();
    }

    /**
     * Hides the header and restores the arrow and pull label. Until this is called after a
     * refresh, state stays REFRESHING and shouldIntercept refuses every new pull.
     */
    public void resetHeader() {
        setHeaderTopMargin(-this.headerHeight);
        this.arrowImage.setVisibility(View.VISIBLE);
        this.arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
        this.tipText.setText(R.string.pull_to_refresh_pull_label);
        this.progressBar.setVisibility(View.GONE);
        this.state = 2;
    }

    @Override
    protected void onFinishInflate() {
        // Runs after the XML children have been added, so the header and the scrollable child are
        // both present when they are searched for.
        super.onFinishInflate();

        if (!isInEditMode()) {
            findScrollableChild();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down resets both the pull origin and the movement sums for a new gesture.
                lastTouchY = y;
                totalDy = 0;
                totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float dx = Math.abs(moveX - lastX);
                float dy = Math.abs(moveY - lastY);
                totalDx += dx;
                totalDy += dy;
                lastX = moveX;
                lastY = moveY;
                // A mostly sideways drag stays with the child; for example, a summed dx of 30
                // against a dy of 12 is not intercepted.
                if (totalDx > totalDy) {
                    return false;
                }

                // lastTouchY is not updated here, so deltaY is the distance from the down point.
                // The first move handled by onTouchEvent also measures from there, and that whole
                // distance is applied at once.
                int deltaY = y - lastTouchY;
                return shouldIntercept(deltaY);
            default:
                break;
        }
        // Down and every other action return false, so the child receives the down event first.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.disabled) {
            int y = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    int top = getHeaderTopMargin();

                    // When pulling from the top, a release with the header fully shown (margin 0
                    // or more) starts a refresh; a shorter pull hides the header again.
                    if (this.atTop == 1) {
                        if (top >= 0) {
                            startRefresh();
                        } else {
                            setHeaderTopMargin(-this.headerHeight);
                        }

                    } else if (this.atTop == 0) {
                        // threshold stays 0 in this class, so here the header snaps back to hidden
                        // whenever the margin's magnitude is below headerHeight.
                        if (Math.abs(top) < this.headerHeight + this.threshold) {
                            setHeaderTopMargin(-this.headerHeight);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int deltaY = y - this.lastTouchY;

                    if (this.atTop == 1) {
                        Log.i(TAG, " pull down!parent view move!");
                        updateHeaderState(deltaY);
                    } else if (this.atTop == 0) {
                        Log.i(TAG, "pull up!parent view move!");
                    }

                    // Updated on every move so that each later delta is measured per event.
                    this.lastTouchY = y;

                    break;
            }

            return super.onTouchEvent(event);
        }

        // When disabled, every event is consumed and the header does not move.
        return true;
    }

    /**
     * A null value hides the label. Note that shouldIntercept rewrites the label's text from
     * preferences on its next check.
     */
    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null) {
            this.updatedAtText.setVisibility(View.VISIBLE);
            this.updatedAtText.setText(lastUpdated);
        } else {
            this.updatedAtText.setVisibility(View.GONE);
        }
    }

    public void setOnFooterRefreshListener(FooterRefreshListener listener) {
        this.footerListener = listener;
    }

    public void setOnHeaderRefreshListener(PullToRefreshListener headerRefreshListener) {
        this.headerListener = headerRefreshListener;
    }
}

package com.normero.yuanqu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Turns reader pages by touch. It stacks three page views: the next page (bottom) under the page shown,
 * and the previous page (top) above both, kept off the left edge. Dragging to the left pulls the shown
 * page away and uncovers the next; dragging to the right brings the previous page in. A drag of more than
 * a sixth of the width turns the page when let go, a shorter one springs back. After a turn the three
 * views move one place and the listener makes the view of the new next (or previous) page.
 */
public class FlipperLayout extends FrameLayout {
    private static final int FORWARD = 1, BACKWARD = -1;

    public View currentTopView, currentShowView, currentBottomView;
    private TouchListener touchListener;
    private final int touchSlop;
    private float downX, downY;
    /** FORWARD, BACKWARD, or 0 while the drag has no direction yet. */
    private int direction;
    /** A forward drag with no next page. */
    private boolean blocked;
    private boolean animating;
    /** Pages turned forward less pages turned back since initFlipperViews. */
    private int page;

    public FlipperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void initFlipperViews(TouchListener touchListener, View currentBottomView, View currentShowView, View currentTopView) {
        this.touchListener = touchListener;
        removeAllViews();
        this.currentBottomView = currentBottomView;
        this.currentShowView = currentShowView;
        this.currentTopView = currentTopView;
        addView(currentBottomView);
        addView(currentShowView);
        addView(currentTopView);
        page = 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (currentTopView != null && direction == 0 && !animating) {
            currentTopView.setTranslationX(-getWidth());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener == null || animating) {
            return true;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                direction = 0;
                blocked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                follow(dx);
                break;
            case MotionEvent.ACTION_UP:
                follow(dx);
                boolean turn = Math.abs(dx) > getWidth() / 6f;
                if (direction == FORWARD) {
                    settle(currentShowView, turn ? -getWidth() : 0, turn);
                } else if (direction == BACKWARD) {
                    settle(currentTopView, turn ? 0 : -getWidth(), turn);
                } else if (blocked) {
                    touchListener.lastPage();
                } else if (Math.abs(dx) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    touchListener.onClick(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (direction == FORWARD) {
                    settle(currentShowView, 0, false);
                } else if (direction == BACKWARD) {
                    settle(currentTopView, -getWidth(), false);
                }
                break;
        }
        return true;
    }

    /** Fixes the drag's direction once it passes the touch slop, then moves the page with the finger. */
    private void follow(float dx) {
        if (direction == 0 && !blocked && Math.abs(dx) > touchSlop) {
            if (dx < 0) {
                if (touchListener.whetherHasNextPage(page)) {
                    direction = FORWARD;
                } else {
                    blocked = true;
                }
            } else if (touchListener.currentIsLastPage()) {
                direction = BACKWARD;
            }
        }
        if (direction == FORWARD) {
            currentShowView.setTranslationX(Math.min(0, dx));
        } else if (direction == BACKWARD) {
            currentTopView.setTranslationX(-getWidth() + Math.max(0, dx));
        }
    }

    private void settle(View view, float x, final boolean turn) {
        final int turned = direction;
        animating = true;
        view.animate().translationX(x).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                animating = false;
                direction = 0;
                if (turn && turned == FORWARD) {
                    turnForward();
                } else if (turn) {
                    turnBackward();
                }
            }
        });
    }

    private void turnForward() {
        removeView(currentTopView);
        currentTopView = currentShowView;
        currentShowView = currentBottomView;
        page++;
        currentBottomView = touchListener.createView(0, 0);
        addView(currentBottomView, 0);
    }

    private void turnBackward() {
        removeView(currentBottomView);
        currentBottomView = currentShowView;
        currentShowView = currentTopView;
        page--;
        currentTopView = touchListener.createView(1, getChildCount());
        currentTopView.setTranslationX(-getWidth());
        addView(currentTopView);
    }

    public interface TouchListener {
        /**
         * The view of the page that now lies next: position 0 after a turn forward (the new next page),
         * otherwise after a turn back (the new previous page); row is where it goes in the stack.
         */
        View createView(int position, int row);

        /** Whether there is a page before the one shown. */
        boolean currentIsLastPage();

        /** Whether there is a page after the one shown; page counts turns since the views were set. */
        boolean whetherHasNextPage(int page);

        /** A tap that turned no page. */
        void onClick(View v);

        /** A drag forward with no page after the one shown. */
        void lastPage();
    }
}

package com.example.chaomianqiandao.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import app.callback.ScrollBackRunnable;
import app.callback.ScrollBackTask;
import app.ui.bounce.footer.DefaultFooter;

/**
 * Holds one list. A drag past the list's top or bottom moves the content with the finger and
 * scrolls back on release; past the bottom it pulls the footer, which loads and completes.
 */
public class BounceLayout extends FrameLayout {
    public final Scroller scroller;
    public final DefaultFooter footer;
    public View content;
    public float startY;

    public BounceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        footer = new DefaultFooter(context);
        footer.setCanTranslation(false);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        footer.setParent(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - startY;
            return dy > 0 && !content.canScrollVertically(-1) || dy < 0 && !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            scrollTo(0, (int) ((startY - event.getY()) / 2));
            if (getScrollY() > 0) {
                footer.onPull(-getScrollY());
            }
        } else if (getScrollY() > 0 && footer.triggerLoading()) {
            scrollTo(0, footer.getFooterHeight());
            postDelayed(() -> {
                footer.showCompleted();
                postDelayed(new ScrollBackRunnable(this), 500);
            }, 500);
        } else {
            post(new ScrollBackTask(this));
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            footer.onPull(-scroller.getCurrY());
            invalidate();
        }
    }
}

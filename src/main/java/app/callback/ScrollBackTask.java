/*
 * Runnable that animates a BounceLayout's vertical scroll from its current offset back to zero
 * over 300 ms, then invalidates it so drawing starts.
 */
package app.callback;

import com.example.chaomianqiandao.refresh.BounceLayout;

public class ScrollBackTask implements Runnable {
    public final BounceLayout bounceLayout;
    public ScrollBackTask(BounceLayout bounceLayout){
        this.bounceLayout = bounceLayout;
    }
    @Override
    public void run(){
        bounceLayout.scroller.startScroll(0, bounceLayout.getScrollY(), 0, -bounceLayout.getScrollY(), 300);
        bounceLayout.invalidate();
    }
}

/*
 * Abstract footer view for a bounce layout. Subclasses report and trigger loading, follow a pull
 * offset, give their height, show completion and attach themselves to a parent. canTranslate
 * starts true and is exposed for subclasses deciding whether to move the view.
 */
package app.ui.bounce.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseFooter extends FrameLayout {
  public boolean canTranslate = true;

  public BaseFooter(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public abstract boolean isLoading();

  public abstract boolean triggerLoading();

  public abstract void onPull(float dy);

  public abstract int getFooterHeight();

  public abstract void showCompleted();

  public void setCanTranslation(boolean canTranslate) {
    this.canTranslate = canTranslate;
  }

  public abstract void setParent(ViewGroup viewGroup);
}

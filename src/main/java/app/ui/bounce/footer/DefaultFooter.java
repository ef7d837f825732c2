/*
 * Footer that turns pull distance into a small state machine and swaps a progress bar and tip icon
 * to match. onPull stores the offset, which is negative when pulled up, and moves the view if
 * allowed. It switches between states 5 and 6 around minus footerHeight, except while state 7
 * holds. triggerLoading enters 7 once the pull passes that threshold. showCompleted sets 8 with
 * the completed icon. setParent adds the footer just below the parent's bottom edge.
 */
package app.ui.bounce.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.chaomianqiandao.R;

public class DefaultFooter extends BaseFooter {
	public int footerHeight;//footer 高度

	public int state;//底部 加载中状态
	public float translationY;//loadMore view 位移高度
	public ProgressBar progressBar;//加载中动画
	public ImageView tipImage;//加载完成 显示ICON
	public Context context;

	public DefaultFooter(Context context){
		super(context, null, 0);
		initView(context);
	}


	@Override
	public void showCompleted(){
		state = 8;
		tipImage.setBackgroundResource(R.drawable.completed);
		tipImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 触发加载 状态
	 */
	@Override
	public boolean triggerLoading(){
		// Example with footerHeight 100: in state 6, dy -120 starts loading and returns true,
		// while dy -80 returns false. State 8 returns false until onPull moves it back to 5.
		if((state == 6 || state == 7) && translationY <= -footerHeight){
			state = 7;
			tipImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			return true;
		}
		return false;
	}

	/**
	 * 回滚后是否为加载中状态
	 */
	@Override
	public boolean isLoading(){
		// This is exact float equality, so it holds only once the offset has settled exactly at
		// -footerHeight.
		return state == 7 && translationY == -footerHeight;
	}

	/**
	 * canTranslate 为true 时跟随位移
	 * 根据位移高度切换状态,加载中 则不切换
	 */
	@Override
	public void onPull(float dy){
		this.translationY = dy;
		if(canTranslate) setTranslationY(dy);
		// While loading, the offset is still recorded but the state and icons stay as they are.
		if(state == 7) return;//正在加载 返回
		//拉起高度位置
		if(dy >= 0){
			state = 5;//loadMore
			tipImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
		// Example with footerHeight 100: from state 5, dy -150 goes to 6, and a later dy of -50
		// drops back to 5 below.
		if(state == 5 && dy <= -footerHeight){
			state = 6;//  释放开始加载
			tipImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
		//下拉高度位置
		if(state == 6 && dy >= -footerHeight){
			state = 5;//loadMore
			tipImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}



	public final void initView(Context context){
		setBackgroundColor(Color.parseColor("#eeeeee"));
		this.context = context;
		// Read in pixels from a dimension resource. This value is used as the load threshold and
		// the hidden margin.
		footerHeight = context.getResources().getDimensionPixelSize(R.dimen.default_footer);
		state = 5;// loading_more
		View loadingView = LayoutInflater.from(context).inflate(R.layout.footer_default,this,false);
		this.addView(loadingView,new LayoutParams(LayoutParams.MATCH_PARENT,footerHeight));
		progressBar  = loadingView.findViewById(R.id.pb_loading);
		tipImage = loadingView.findViewById(R.id.iv_tip);
	}

	@Override
	public int getFooterHeight() {
		return footerHeight;
	}

	@Override
	public void setParent(ViewGroup parent)
	{
		LayoutParams footerParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		footerParam.gravity = Gravity.BOTTOM;
		// The negative margin pushes the footer below the parent's bottom edge, keeping it hidden
		// until it is translated upward.
		footerParam.bottomMargin = -footerHeight;
		parent.addView(this, footerParam);
	}
}

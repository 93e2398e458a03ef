/*
 * Builds a full-screen guide pager from drawable resources that a subclass registers inside
 * setImageResource, which onCreate calls before building one page per picture, with the last
 * picture wrapped together with an extra tagged image. A ViewPager shows the shared views list
 * through the inner adapter, and each page selection moves the focused dot through setCurDot,
 * which also updates currentIndex. The end callback runs either when the tagged image on the last
 * page is clicked or when a swipe left of over 100 pixels ends while currentIndex is the last
 * page. onCreate reads the setters once, so they only take effect if called before or inside
 * setImageResource.
 */
package com.pelmelix.core.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.pltpsuper.core.R;

import java.util.ArrayList;
import java.util.List;

public abstract class GuideTempletActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,View.OnTouchListener {
	/**the guide page views*/
    private List<View> views = new ArrayList<View>();
    /**the dots container*/
    private ImageView[] dots;
    /**the current index*/
    private int currentIndex;
    /**the current dot drawable resource*/
    private int dotFoucus = R.drawable.d1;
    /**the other dot drawable resource*/
    private int dotFoucusNot = R.drawable.d2;
    //保存panel x坐標
    private int lastX = 0;
    /**
     * Picture resources in page order, filled by addGuidePicture; its size is also the upper bound
     * checked in setCurDot.
     */
    private List<Integer> pics = new ArrayList<Integer>();
    /**
     * Background of the image laid over the last page; it stays 0 unless setEndActionPic is
     * called.
     */
    private int endViewId = 0;

    private ViewPagerAdapter viewPagerAdapter;
    private ViewPager viewPager;
	
    private ISlidingEndEvent ievent;
    private ImageView endView;
    /**
     * Set on both the last picture and the overlay; findViewWithTag returns the first match in
     * tree order, which is the full-page picture added first to the wrapper.
     */
    private static final String endViewTag = "endView";
    /**
     * Passed to LinearLayout.LayoutParams as pixels: dotLength is the dot width and dotWidth its
     * height.
     */
    private int dotLength = 30;
    private int dotWidth = 30;
    private int dotPadding = 10;
    protected void setFocusPicId(int picId){
    	this.dotFoucus = picId;
    }

    protected void setDotFocusNotPicId(int picId){
    	this.dotFoucusNot = picId;
    }
    
    protected void addGuidePicture(int picId){
    	pics.add(picId);
    }
    
    protected void setDotLength(int dotLength){
    	this.dotLength = dotLength;
    }
    
    protected void setDotWidth(int dotWidth){
    	this.dotWidth = dotWidth;
    }

    protected void setDotPadding(int dotPadding){
    	this.dotPadding = dotPadding;
    }
    
    protected void setSlidingEvent(ISlidingEndEvent ievent){
    	this.ievent = ievent;
    }
    
    protected void setEndActionPic(int picId){
    	this.endViewId = picId;
    }
    
    /**
     * Subclasses call addGuidePicture and the other setters here, because onCreate builds the
     * pages right after this returns.
     */
    protected abstract void setImageResource();
    
    /**
     * A layout resource for an optional header; 0 means no header is inflated.
     */
    protected int getTop(){
      	return 0;
      }
    
    /**
     * Runs only after setContentView, so the header views are already attached when a subclass
     * looks them up.
     */
    protected void setTopListener(){
    	
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	   	LayoutInflater inflater = getLayoutInflater();
	   	ViewGroup main = (ViewGroup) inflater.inflate(R.layout.activity_guide, null);
		
	   	ViewGroup group = (ViewGroup)main.findViewById(R.id.ll_dotGroup);
	   	// The dot row is built below but stays hidden.
	   	group.setVisibility(View.GONE);
	   	
	   	setImageResource();
	   	
	   	RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		for(int m = 0;m < pics.size();m++){
			ImageView iv = new ImageView(GuideTempletActivity.this);
			iv.setLayoutParams(mParams);
			iv.setBackgroundResource(pics.get(m));
			// With three pictures only m == 2 takes this path, so page 3 becomes a RelativeLayout
			// holding the picture and the overlay.
			if(m == pics.size()-1){
				iv.setTag(endViewTag);
			}
			if(m == pics.size()-1){
				RelativeLayout.LayoutParams wParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Keeps the overlay 100 pixels above the bottom edge, centred horizontally.
				wParams.setMargins(0, 0, 0, 100);
				wParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				wParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				endView = new ImageView(GuideTempletActivity.this);
				endView.setLayoutParams(wParams);
				endView.setBackgroundResource(endViewId);
				endView.setTag(endViewTag);
				
				RelativeLayout rl = new RelativeLayout(GuideTempletActivity.this);
				RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				rl.setLayoutParams(rlParams);
				rl.addView(iv);
				rl.addView(endView);
			    views.add(rl);
			}else{
				views.add(iv);
			}
		}
		
		// One dot per page; dot 0 starts focused to match the initial currentIndex of 0.
		dots = new ImageView[views.size()];
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(dotLength, dotWidth);
        lparams.setMargins(dotPadding, 0, dotPadding, 0);
        
		for (int i = 0; i < views.size(); i++) {
		    //iv指引小点
		    ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(lparams);
			dots[i] = imageView;
			
			if (i == 0) {
				dots[i].setBackgroundResource(getFoucusPicId());	
			} else {
				dots[i].setBackgroundResource(getFoucusNotPicId());
			}
			
			group.addView(imageView);
		}

		//实例化ViewPager
		viewPager = (ViewPager) main.findViewById(R.id.viewpager);
		// onTouch always returns false, so the pager still handles the same events and paging
		// keeps working.
		viewPager.setOnTouchListener(this);
		//实例化ViewPager适配器
		viewPagerAdapter = new ViewPagerAdapter(views);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setOnPageChangeListener(this);
		
		// 显示标题
		if (getTop() != 0) {
			View child = inflater.inflate(getTop(), null);
			LinearLayout layout2 = (LinearLayout) main.findViewById(R.id.tab_top);
			layout2.addView(child, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		setContentView(main);
		
		if (getTop() != 0) {
			setTopListener();
		}
	}
	
	class ViewPagerAdapter extends PagerAdapter{

		//界面列表
		private List<View> views;

		/**
		 * Holds the activity's list itself, so the adapter and the activity see the same pages.
		 */
		public ViewPagerAdapter (List<View> views){
			this.views = views;
		}

		//销毁position位置的界面
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(views.get(position));
		}
		@Override
		public void finishUpdate(View container) {
		}

		//获得当前界面数
		@Override
		public int getCount() {
			return views.size();
		}

		//初始化position位置的界面
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			// The click listener is attached each time the last page is instantiated, replacing
			// any earlier one.
			if(position == views.size() - 1){
				ImageView iv = (ImageView)views.get(position).findViewWithTag(endViewTag);
				if(iv != null){
					iv.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							if(ievent != null){
								Log.e("test", "ImageView Click slidingEndAction");
								ievent.slidingEndAction();
							}
						}
						
					});
				}
			}
			return views.get(position);
		}

		//判断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			super.restoreState(state, loader);
		}
		@Override
		public Parcelable saveState() {
			return super.saveState();
		}
		@Override
		public void startUpdate(View container) {
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setCurDot(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	private int getFoucusPicId() {
		return dotFoucus;
	}


	private int getFoucusNotPicId() {
		return dotFoucusNot;
	}
	   
	/**
	 * 设置当前指示点的位置
	 * @param positon 当前指示点
	 */
	private void setCurDot(int positon){
		// Skips out-of-range positions and repeats; at start, position 0 with currentIndex 0
		// returns at once because dot 0 is already focused.
		if (positon < 0 || positon > pics.size() - 1 || currentIndex == positon){
			return;  
		}  
		for(int i = 0; i < dots.length; i++) 
		{  
			if(i == positon)
			{ 
				dots[i].setBackgroundResource(getFoucusPicId()); 
		    }else{
		    	dots[i].setBackgroundResource(getFoucusNotPicId());
		    }    
		}  
		currentIndex = positon;  
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Records where the finger went down so ACTION_UP can measure the horizontal travel.
			lastX = (int) event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// Example: down at x=400 and up at x=250 gives 150 > 100, a leftward swipe, which
			// fires only on the last page and only if a callback is set.
			if(lastX - event.getX() > 100 && currentIndex == views.size() - 1 && ievent != null){
				Log.e("test", "onTouch slidingEndAction");
				ievent.slidingEndAction();
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event to the ViewPager, so this only observes touches.
		return false;
	}
	
	/**
	 * Implemented by subclasses and registered with setSlidingEvent to react when the guide
	 * reaches its end.
	 */
	public interface ISlidingEndEvent{
		void slidingEndAction();
	}
  
}

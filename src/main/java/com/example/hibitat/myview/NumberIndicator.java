/*
 * A horizontal layout holding one text label that shows "current/total" for a ViewPager.
 * setViewPager makes this view the pager's page-change listener, rebuilds the label and shows the
 * current page. Each later page selection rewrites the text.
 */
package com.example.hibitat.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hibitat.R;

/**
 * Viewpager指示器
 */
public class NumberIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;

    public NumberIndicator(Context context) {
        this(context, null);
    }

    public NumberIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * Null is ignored. setOnPageChangeListener replaces any listener already on the pager. The
     * pager must already have an adapter, because updateIndicator reads its count.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }

        mViewPager = viewPager;
        mViewPager.setOnPageChangeListener(this);

        InitChild();
        updateIndicator(mViewPager.getCurrentItem());
    }

    private void InitChild() {
        // Clears earlier children, so repeated calls leave exactly one label.
        removeAllViews();
        TextView tv = new TextView(getContext());
        tv.setTextColor(0xffffffff);

        int padding=dp2px(getContext(),10);
        // Vertical padding is half the horizontal: 10dp on the sides and 5dp on the top and
        // bottom.
        tv.setPadding(padding,padding>>1,padding,padding>>1);
        tv.setBackgroundResource(R.drawable.indicator);
        tv.setGravity(Gravity.CENTER);
        
        LayoutParams lp=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        addView(tv,lp);
    }

    private void updateIndicator(int position) {
        // The label is child 0. If it is missing, nothing is updated.
        TextView tv=(TextView) getChildAt(0);
        if(tv==null)
        	return ;
        int count=mViewPager.getAdapter().getCount();
        // Positions are zero-based, so page 0 of a five-page adapter shows "1/5".
        tv.setText(String.format("%d/%d", position+1,count));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
    
    private  int dp2px(Context context ,int dpValue){
    	
    	float scale=context.getResources().getDisplayMetrics().density;
    	
    	// The cast truncates, so density 1.5 with 10dp gives 15, and density 1.33 with 10dp gives
    	// 13.
    	return (int) (scale*dpValue);
    }
}

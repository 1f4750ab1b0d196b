/*
 * A toggle button that draws its normal content and then, while unchecked, adds a grey two-pixel
 * horizontal line across its vertical middle.
 */
package com.example.hibitat.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class MyToggle extends ToggleButton
{
   

   

    public MyToggle(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#b1b1b1"));
    }

    public MyToggle(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#b1b1b1"));
    }

    public MyToggle(Context context)
    {
        super(context);
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#b1b1b1"));
    }

   
    /**
     * Field initializers run before each constructor body after super returns, so paint already
     * exists when the constructors set its stroke and color.
     */
    private  Paint paint=new Paint();
     

    @Override
    protected void onDraw(Canvas canvas)
    {       
    	super.onDraw(canvas);
    	if(!isChecked()){
    		int w=getWidth();
    		// The line runs from the left padding plus half the width to the width minus the right
    		// padding minus a fifth of the width. With width 100 and no padding, that is 50 to 80.
    		int left=getPaddingLeft()+w/2;
    		int right=getWidth()-getPaddingRight()-w/5;
    		
    		canvas.drawLine(left, getHeight()/2, right, getHeight()/2, paint);		
    	}
    	
    }
}

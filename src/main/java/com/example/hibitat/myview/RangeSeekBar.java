package com.example.hibitat.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 价格区间选择条: two thumbs on one track from absoluteMin to absoluteMax. Positions are kept
 * as 0..1 fractions of the track and turned back into T (Integer, Long, Short, Byte, Float or
 * Double, the type of the constructor's min) when read.
 */
public class RangeSeekBar<T extends Number> extends View {

	/**
	 * Called on every move of a thumb, with both values already turned back into T.
	 */
	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	private final T absoluteMinValue;
	private final double absoluteMin, absoluteMax;
	private double normalizedMin = 0d, normalizedMax = 1d;
	/**
	 * The thumb being dragged: MIN, MAX or NONE.
	 */
	private int pressedThumb = NONE;
	private static final int NONE = 0, MIN = 1, MAX = 2;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float thumbRadius;
	private final float lineHeight;
	private OnRangeSeekBarChangeListener<T> listener;

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(context);
		this.absoluteMinValue = absoluteMinValue;
		absoluteMin = absoluteMinValue.doubleValue();
		absoluteMax = absoluteMaxValue.doubleValue();
		float density = context.getResources().getDisplayMetrics().density;
		// Sizes in dp turned into pixels, e.g. density 2 gives a 24 px radius and a 6 px line.
		thumbRadius = 12 * density;
		lineHeight = 3 * density;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * Values outside min..max go to the nearest end; the lower thumb stops at the upper one.
	 */
	public void setSelectedMinValue(T value) {
		normalizedMin = Math.min(normalizedMax, toNormalized(value));
		invalidate();
	}

	/**
	 * The upper thumb stops at the lower one.
	 */
	public void setSelectedMaxValue(T value) {
		normalizedMax = Math.max(normalizedMin, toNormalized(value));
		invalidate();
	}

	private double toNormalized(T value) {
		// Example: range 0..5000, value 1500 gives 0.3; 6000 gives 1.2 and is cut to 1.
		double n = (value.doubleValue() - absoluteMin) / (absoluteMax - absoluteMin);
		return Math.max(0d, Math.min(1d, n));
	}

	@SuppressWarnings("unchecked")
	private T toValue(double normalized) {
		// Whole number types are rounded, Float is narrowed and any other type comes back as
		// Double. Example: 0..5000 at 0.3 gives 1500.
		double v = absoluteMin + normalized * (absoluteMax - absoluteMin);
		if (absoluteMinValue instanceof Integer) {
			return (T) Integer.valueOf((int) Math.round(v));
		} else if (absoluteMinValue instanceof Long) {
			return (T) Long.valueOf(Math.round(v));
		} else if (absoluteMinValue instanceof Short) {
			return (T) Short.valueOf((short) Math.round(v));
		} else if (absoluteMinValue instanceof Byte) {
			return (T) Byte.valueOf((byte) Math.round(v));
		} else if (absoluteMinValue instanceof Float) {
			return (T) Float.valueOf((float) v);
		}
		return (T) Double.valueOf(v);
	}

	/**
	 * The track runs between the thumb centres at either end, inset by one thumb radius.
	 */
	private float toScreenX(double normalized) {
		// Example: width 400, radius 24: the track runs from 24 to 376 and 0.5 lands at 200.
		return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
	}

	private double toNormalizedX(float x) {
		// A touch left of the first thumb centre gives 0, right of the last gives 1.
		double n = (x - thumbRadius) / (getWidth() - 2 * thumbRadius);
		return Math.max(0d, Math.min(1d, n));
	}

	/**
	 * Takes the width offered (200dp when there is no limit) and the height of a thumb.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 200dp wide when the parent gives no limit.
		int width = (int) (200 * getResources().getDisplayMetrics().density);
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			width = MeasureSpec.getSize(widthMeasureSpec);
		}
		// The height spec is not read; the view is always one thumb tall plus its padding.
		int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cy = getHeight() / 2f;
		float minX = toScreenX(normalizedMin);
		float maxX = toScreenX(normalizedMax);

		// 轨道灰色, 选中区间绿色
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor("#b2b2b2"));
		// Grey spans the whole track; the green part between the thumbs is drawn over it.
		canvas.drawRect(thumbRadius, cy - lineHeight / 2, getWidth() - thumbRadius, cy + lineHeight / 2, paint);
		paint.setColor(Color.parseColor("#79c3a2"));
		canvas.drawRect(minX, cy - lineHeight / 2, maxX, cy + lineHeight / 2, paint);

		drawThumb(canvas, minX, cy, pressedThumb == MIN);
		drawThumb(canvas, maxX, cy, pressedThumb == MAX);
	}

	private void drawThumb(Canvas canvas, float x, float cy, boolean pressed) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(pressed ? Color.parseColor("#79c3a2") : Color.WHITE);
		// The fill and the ring share one radius, so each thumb is a circle with a ring half a
		// line wide.
		canvas.drawCircle(x, cy, thumbRadius - lineHeight, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(lineHeight / 2);
		paint.setColor(Color.parseColor("#79c3a2"));
		canvas.drawCircle(x, cy, thumbRadius - lineHeight, paint);
	}

	/**
	 * A touch takes the nearer thumb and moves it to the finger, also on ACTION_DOWN, and the
	 * listener hears every change while the finger moves.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressedThumb = nearestThumb(x);
			// Keeps a scrolling parent from taking over the drag once a thumb is held.
			getParent().requestDisallowInterceptTouchEvent(true);
			trackTouchEvent(x);
			break;
		case MotionEvent.ACTION_MOVE:
			trackTouchEvent(x);
			break;
		case MotionEvent.ACTION_UP:
			// The last finger position is applied before the thumb is let go.
			trackTouchEvent(x);
			pressedThumb = NONE;
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled drag keeps the thumb where it last moved and tells the listener nothing
			// more.
			pressedThumb = NONE;
			invalidate();
			break;
		default:
			break;
		}
		// Always true, so MOVE and UP keep arriving after DOWN.
		return true;
	}

	/**
	 * When both thumbs sit on one spot, a touch left of it (or on it) takes the lower thumb and
	 * a touch right of it the upper one.
	 */
	private int nearestThumb(float x) {
		float minDist = Math.abs(x - toScreenX(normalizedMin));
		float maxDist = Math.abs(x - toScreenX(normalizedMax));
		if (minDist == maxDist) {
			return x <= toScreenX(normalizedMin) ? MIN : MAX;
		}
		return minDist < maxDist ? MIN : MAX;
	}

	private void trackTouchEvent(float x) {
		double n = toNormalizedX(x);
		// ACTION_DOWN always picks MIN or MAX, so the else branch moves the upper thumb. The
		// thumbs may meet but never cross.
		if (pressedThumb == MIN) {
			normalizedMin = Math.min(n, normalizedMax);
		} else {
			normalizedMax = Math.max(n, normalizedMin);
		}
		invalidate();
		if (listener != null) {
			listener.onRangeSeekBarValuesChanged(this, toValue(normalizedMin), toValue(normalizedMax));
		}
	}
}

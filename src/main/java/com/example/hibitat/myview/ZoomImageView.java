package com.example.hibitat.myview;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的ImageView. A pinch scales the image around the fingers, between its first size
 * and four times that.
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

	private static final float MAX_SCALE = 4f;

	private ScaleGestureDetector detector;
	/**
	 * The matrix the scale type gave the image when the first pinch began.
	 */
	private Matrix base = new Matrix();
	private Matrix matrix = new Matrix();
	/**
	 * Zoom relative to the size the scale type gave the image before the first pinch.
	 */
	private float scale = 1f;

	public ZoomImageView(Context context) {
		super(context);
		detector = new ScaleGestureDetector(context, this);
	}

	/**
	 * All touches are taken so the second finger of a pinch arrives here; a pager around the
	 * view still takes over a one-finger swipe.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only with two or more fingers is the parent kept out; a one-finger drag can still go to
		// it.
		if (event.getPointerCount() > 1) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		detector.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if (getDrawable() == null) {
			return true;
		}
		if (getScaleType() != ScaleType.MATRIX) {
			// Starts from the current look of the image, e.g. its CENTER_CROP matrix.
			base.set(getImageMatrix());
			matrix.set(base);
			setScaleType(ScaleType.MATRIX);
		}
		float factor = detector.getScaleFactor();
		// Keeps the zoom in 1..4 and cuts the step to fit. Example: scale 3.5 with factor 1.5
		// would give 5.25, so 4 is used and the step becomes 4/3.5.
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		factor = target / scale;
		scale = target;
		if (scale == 1f) {
			// Back at the first size the image also goes back to its first place.
			matrix.set(base);
		} else {
			// Scaled around the point between the fingers, so that point stays put.
			matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		}
		setImageMatrix(matrix);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}

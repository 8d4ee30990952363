/*
 * A ViewPager that also feeds its touches to a gesture detector. Vertical drags become scrolling
 * of the hosting ProductDetailActivity's listView, and single taps become an OnTapListener call
 * with the current page. The constructor's context must be that activity or the cast in onScroll
 * fails, and setListener must be called before a tap arrives.
 */
package com.telderex.iwuse.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.telderex.iwuse.product.ProductDetailActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InsideViewPager extends ViewPager implements GestureDetector.OnGestureListener {
	float lastX = 0;
	float lastY = 0;
	private int totalScrollY = 0;
	private OnTapListener listener;
	private GestureDetector gestureDetector = new GestureDetector(this);

	private Context context;

	public InsideViewPager(Context context) {
		super(context);
		this.context = context;
	}

	public InsideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setListener(OnTapListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The detector sees each event first, then the pager handles it as usual, so page swiping
		// keeps working while drags also move the list.
		gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	public interface OnTapListener {
		public void onTap(int currentPosition);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {


		// The cast drops the fraction: 12.7 becomes 12, and the list's trackMotionScroll gets -12
		// for both arguments.
		int yDistance = (int) distanceY;
		// distanceY is the delta since the previous callback, which is what trackMotionScroll
		// moves the list by.
		totalScrollY = totalScrollY + yDistance;
		invokeMethod(
				((ProductDetailActivity) context).listView,
				"trackMotionScroll",
				new Object[] { -yDistance,-yDistance },
				new Class[] { int.class,int.class});
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		listener.onTap(getCurrentItem());
		return false;
	}

	/**
	 * Searches owner's class and then each superclass for a declared method with these parameter
	 * types, makes it accessible and returns the result of invoking it. A null owner, a method
	 * that is never found or any invocation error gives null, and such errors are only printed.
	 */
	public Object invokeMethod(Object owner, String methodName, Object[] args,
			Class[] classes) {
		if (owner != null) {
			Class<? extends Object> cls = owner.getClass();
			Method method = null;
			// Walk up the class hierarchy until the declared method is found
			while (cls != Object.class) {
				try {
					method = cls.getDeclaredMethod(methodName, classes);
					break;
				} catch (NoSuchMethodException e) {
				} catch (SecurityException e) {
				}
				cls = cls.getSuperclass();
			}
			if (method != null) {
				method.setAccessible(true);
				try {
					return method.invoke(owner, args);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

}

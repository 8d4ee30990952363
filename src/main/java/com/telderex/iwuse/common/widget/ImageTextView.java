/*
 * A TextView whose left, top, right and bottom compound drawables can be given pixel sizes from
 * XML attributes. The constructors first reset all eight sizes to -1, meaning unset, then read the
 * styled attributes. Each drawable present gets bounds from its side's sizes, and the four are
 * reapplied. A view built from code alone reads no attributes, so its drawables keep their own
 * bounds.
 */
package com.telderex.iwuse.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telderex.iwuse.R;

public class ImageTextView extends TextView {

	/**
	 * Pixel sizes per side; a side's bounds change only when both its width and its height differ
	 * from -1.
	 */
	private int leftHeight;
	private int leftWidth;
	private int rightHeight;
	private int rightWidth;
	private int topHeight;
	private int topWidth;
	private int bottomHeight;
	private int bottomWidth;

	public ImageTextView(Context context) {
		super(context);

		leftHeight = -1;
		leftWidth = -1;
		rightHeight = -1;
		rightWidth = -1;
		topHeight = -1;
		topWidth = -1;
		bottomHeight = -1;
		bottomWidth = -1;
	}

	public ImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		leftHeight = -1;
		leftWidth = -1;
		rightHeight = -1;
		rightWidth = -1;
		topHeight = -1;
		topWidth = -1;
		bottomHeight = -1;
		bottomWidth = -1;
		initAttributes(context, attrs, 0);
	}

	public ImageTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		leftHeight = -1;
		leftWidth = -1;
		rightHeight = -1;
		rightWidth = -1;
		topHeight = -1;
		topWidth = -1;
		bottomHeight = -1;
		bottomWidth = -1;
		initAttributes(context, attrs, defStyle);
	}

	private void initAttributes(Context context, AttributeSet attrs,
			int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ImageTextView, defStyle, 0);
		if (a != null) {
			int N = a.getIndexCount();
			for (int i = 0; i < N; i++) {
				int attr = a.getIndex(i);
				// Styleable indices 0 to 7 fill the fields in the order shown and any other index
				// is ignored; a dimension that cannot be read gives -1, so that side stays unset.
				switch (attr) {
				case 0:
					leftHeight = a.getDimensionPixelSize(attr, -1);
					break;
				case 1:
					leftWidth = a.getDimensionPixelSize(attr, -1);
					break;
				case 2:
					rightHeight = a.getDimensionPixelSize(attr, -1);
					break;
				case 3:
					rightWidth = a.getDimensionPixelSize(attr, -1);
					break;
				case 4:
					topHeight = a.getDimensionPixelSize(attr, -1);
					break;
				case 5:
					topWidth = a.getDimensionPixelSize(attr, -1);
					break;
				case 6:
					bottomHeight = a.getDimensionPixelSize(attr, -1);
					break;
				case 7:
					bottomWidth = a.getDimensionPixelSize(attr, -1);
					break;
				default:
					break;
				}
			}
			// Drawables come back ordered left, top, right, bottom, so the running counter matches
			// the positions setDrawableBounds switches on.
			Drawable drawables[] = getCompoundDrawables();
			int i = 0;
			Drawable drawableArray[] = drawables;
			int length = drawableArray.length;
			for (int index = 0; index < length;) {
				Drawable d = drawableArray[index];
				setDrawableBounds(d, i);
				i++;
				index++;
			}

			// setCompoundDrawables uses the bounds just set; for example, a left width and height
			// of 24 give the left drawable the bounds 0,0,24,24.
			setCompoundDrawables(drawables[0], drawables[1], drawables[2],
					drawables[3]);
		}
	}

	private void setDrawableBounds(Drawable drawable, int position) {
		if (drawable != null) {
			int width = -1;
			int height = -1;
			switch (position) {
			case 0:
				width = leftWidth;
				height = leftHeight;
				break;
			case 1:
				width = topWidth;
				height = topHeight;
				break;
			case 2:
				width = rightWidth;
				height = rightHeight;
				break;
			case 3:
				width = bottomWidth;
				height = bottomHeight;
				break;
			}
			// With only one of the two sizes given, the drawable keeps the bounds it already had.
			if (width != -1 && height != -1)
				drawable.setBounds(0, 0, width, height);
		}
	}
}

package com.brasadex.hearing.util.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet behaviour the user cannot drag: the sheet only moves when its state is set from code.
 */
public class LockedBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

	public LockedBottomSheetBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDraggable(false);
	}
}

/*
 * Supplies one lazily computed color for HearingTestActivity, chosen by kind. Kinds 0 and 2 read
 * the primary and pink colors from resources. Kinds 1 and 3 take those same two colors through the
 * activity's getters, so each base color is resolved only once, and give them a fixed alpha.
 */
package com.brasadex.hearing.ui.hearing_test;

import androidx.core.graphics.ColorUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.brasadex.hearing.R;

public final class ColorProvider extends Lambda implements Function0 {
	public final int kind;
	public final Object target;

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0:
				return Integer.valueOf(((HearingTestActivity) this.target).getResources().getColor(R.color.primary));
			case 1:
				HearingTestActivity hearingTestActivity = (HearingTestActivity) this.target;
				// The cast truncates 84.15f to 84, so the alpha is 84 out of 255, roughly 33%
				// opaque.
				return Integer.valueOf(ColorUtils.setAlphaComponent(hearingTestActivity.getPrimaryColor(), (int) 84.15f));
			case 2:
				return Integer.valueOf(((HearingTestActivity) this.target).getResources().getColor(R.color.pink));
			case 3:
				HearingTestActivity hearingTestActivity2 = (HearingTestActivity) this.target;
				return Integer.valueOf(ColorUtils.setAlphaComponent(hearingTestActivity2.getPinkColor(), (int) 84.15f));
			default:
				// Any kind other than 0 to 3 fails here with a NullPointerException.
				throw null;
		}
	}

	public ColorProvider(int kind, Object target) {
		super(0);
		this.kind = kind;
		this.target = target;
	}
}

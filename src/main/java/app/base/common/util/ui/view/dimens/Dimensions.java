package app.base.common.util.ui.view.dimens;

import app.audio.route.AudioUtils;

/**
 * Size conversions that need no Context: they use the system display metrics.
 */
public final class Dimensions {

	public static final Companion Companion = new Companion();

	public static final class Companion {

		public final float dpToPx(int dp) {
			return AudioUtils.dpToPx(dp);
		}
	}
}

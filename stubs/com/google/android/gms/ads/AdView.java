// Stand-in for Mobile Ads (not served): a banner view that shows a plain placeholder when loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

public final class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No ad is fetched here. A grey text placeholder, 50 dp high, replaces the children, whereas
     * Mobile Ads loads a served banner.
     */
    public void loadAd(AdRequest request) {
        Bundle admob = request.networkExtras.get(AdMobAdapter.class);
        boolean nonPersonalized = admob != null && "1".equals(admob.getString("npa"));
        TextView placeholder = new TextView(getContext());
        placeholder.setText(nonPersonalized ? "Ad (non-personalized)" : "Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        // A standard banner is 50 dp high.
        int height = Math.round(50 * getResources().getDisplayMetrics().density);
        removeAllViews();
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void destroy() {
        removeAllViews();
    }
}

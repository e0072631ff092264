package com.brasadex.hearing.data.model.remote.analytics;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public abstract class AnalyticsEventData {

    protected AnalyticsEventData() {
        super();
    }

    /**
     * The only public constructor. The marker is ignored and the call delegates to the protected
     * one.
     */
    public AnalyticsEventData(final DefaultConstructorMarker marker) {
        this();
    }
}

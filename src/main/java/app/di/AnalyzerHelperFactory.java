/*
 * Its invoke ignores both of its arguments and builds a new AnalyzerHelper on every call. super(2)
 * declares the two-argument arity, and INSTANCE is one shared instance.
 */
package app.di;

import com.brasadex.hearing.data.local.audio.analyzer.AnalyzerHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds AnalyzerHelper, which takes no collaborators. The parameters argument is ignored.
 */
public final class AnalyzerHelperFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final AnalyzerHelperFactory INSTANCE = new AnalyzerHelperFactory();

    public AnalyzerHelperFactory() {
        super(2);
    }

    @Override
    public AnalyzerHelper invoke(Object receiver, Object parameters) {
        return new AnalyzerHelper();
    }
}

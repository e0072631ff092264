package app.di;

import com.brasadex.hearing.data.local.audio.analyzer.AnalyzerHelper;

/**
 * Builds AnalyzerHelper, which takes no collaborators. The parameters argument is ignored.
 */
public final class AnalyzerHelperFactory extends c0.s.c.i implements c0.s.b.p {

    public static final AnalyzerHelperFactory INSTANCE = new AnalyzerHelperFactory();

    public AnalyzerHelperFactory() {
        super(2);
    }

    @Override
    public AnalyzerHelper f(Object receiver, Object parameters) {
        return new AnalyzerHelper();
    }
}

package app.di;

import app.data.json.adapter.MoshiHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds MoshiHelper, which takes no collaborators. The parameters argument is ignored.
 */
public final class MoshiHelperFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final MoshiHelperFactory INSTANCE = new MoshiHelperFactory();

    public MoshiHelperFactory() {
        super(2);
    }

    @Override
    public MoshiHelper invoke(Object receiver, Object parameters) {
        return new MoshiHelper();
    }
}

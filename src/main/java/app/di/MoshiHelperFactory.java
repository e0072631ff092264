package app.di;

import app.data.json.adapter.MoshiHelper;

/**
 * Builds MoshiHelper, which takes no collaborators. The parameters argument is ignored.
 */
public final class MoshiHelperFactory extends c0.s.c.i implements c0.s.b.p {

    public static final MoshiHelperFactory INSTANCE = new MoshiHelperFactory();

    public MoshiHelperFactory() {
        super(2);
    }

    @Override
    public MoshiHelper f(Object receiver, Object parameters) {
        return new MoshiHelper();
    }
}

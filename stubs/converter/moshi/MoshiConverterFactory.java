// Stand-in: retrofit2.converter.moshi.MoshiConverterFactory under the package the tree imports; hands on to the tree's own copy of the converter (g0.h0.a).
package converter.moshi;

import com.squareup.moshi.Moshi;

public final class MoshiConverterFactory {
    private MoshiConverterFactory() {
    }

    public static g0.h0.a.a create(Moshi moshi) {
        return new g0.h0.a.a(new g.g.a.y(moshi), false, false, false);
    }
}

// Façade: org.koin.core.parameter.DefinitionParameters (koin-core 2.2.3) under its shrunken name.
package f0.b.b.k;

import java.util.List;

import org.koin.core.parameter.DefinitionParameters;

public class a extends DefinitionParameters {
    /** values */
    public final List<Object> a;

    public a(List<Object> values) {
        super(values);
        this.a = getValues();
    }
}

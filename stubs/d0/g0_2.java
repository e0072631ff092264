// Façade: okhttp3.RequestBody under its shrunken name.
package d0;

import okhttp3.RequestBody;

public abstract class g0_2 extends RequestBody {
}

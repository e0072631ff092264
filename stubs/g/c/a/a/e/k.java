// Façade: MPAndroidChart data.CombinedData under its shrunken name; CombinedData implements it.
package g.c.a.a.e;

public interface k extends j {
}

// Façade: MPAndroidChart interfaces.datasets.IBarLineScatterCandleBubbleDataSet under its shrunken name (the
// type the project casts line and candle sets to alike); DataSet implements it.
package g.c.a.a.h.b;

public interface b extends d {
}

// Façade: MPAndroidChart interfaces.datasets.IDataSet under its shrunken name (setVisible is called by its real
// name); every DataSet is one.
package g.c.a.a.h.b;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public interface d extends IDataSet {
}

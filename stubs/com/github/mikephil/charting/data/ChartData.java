// Stand-in: MPAndroidChart data.ChartData: the data sets of one chart and their value ranges.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected final List<T> mDataSets = new ArrayList<>();
    protected float mXMin;
    protected float mXMax;
    protected float mYMin;
    protected float mYMax;

    @SafeVarargs
    protected ChartData(T... dataSets) {
        mDataSets.addAll(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    /** Recomputes the ranges of every data set and of the whole. */
    public void notifyDataChanged() {
        // With no data sets the bounds stay infinite; the library uses plus and minus
        // Float.MAX_VALUE instead.
        mXMin = Float.POSITIVE_INFINITY;
        mXMax = Float.NEGATIVE_INFINITY;
        mYMin = Float.POSITIVE_INFINITY;
        mYMax = Float.NEGATIVE_INFINITY;
        for (T set : mDataSets) {
            // Each set is rescanned here; the library's notifyDataChanged reads each set's cached
            // range.
            set.calcMinMax();
            mXMin = Math.min(mXMin, set.getXMin());
            mXMax = Math.max(mXMax, set.getXMax());
            mYMin = Math.min(mYMin, set.getYMin());
            mYMax = Math.max(mYMax, set.getYMax());
        }
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public void addDataSet(T set) {
        mDataSets.add(set);
        notifyDataChanged();
    }

    public boolean removeDataSet(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return false;
        }
        mDataSets.remove(index);
        notifyDataChanged();
        return true;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    /** Range of the sets on one axis side; the whole range when no set is on that side. */
    public float getYMin(YAxis.AxisDependency axis) {
        float min = Float.POSITIVE_INFINITY;
        boolean found = false;
        for (T set : mDataSets) {
            if (set.getAxisDependency() == axis) {
                found = true;
                min = Math.min(min, set.getYMin());
            }
        }
        return found ? min : mYMin;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        float max = Float.NEGATIVE_INFINITY;
        boolean found = false;
        for (T set : mDataSets) {
            if (set.getAxisDependency() == axis) {
                found = true;
                max = Math.max(max, set.getYMax());
            }
        }
        return found ? max : mYMax;
    }
}

// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only the members the app calls; the values are computed for real. Java, as in the library,
// so that getDataSetByIndex hands Kotlin a platform type.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets = new ArrayList<>();

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    /** The data set at the index, or null when there is none. */
    public LineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void addDataSet(LineDataSet dataSet) {
        // This stub skips a set already held; MPAndroidChart adds it again.
        if (!dataSets.contains(dataSet)) dataSets.add(dataSet);
    }

    public void addEntry(Entry entry, int dataSetIndex) {
        LineDataSet dataSet = getDataSetByIndex(dataSetIndex);
        if (dataSet != null) dataSet.getEntries().add(entry);
    }

    public int getEntryCount() {
        int count = 0;
        for (LineDataSet dataSet : dataSets) count += dataSet.getEntryCount();
        return count;
    }

    public void notifyDataChanged() {
        // the stand-in keeps no derived values to refresh
    }
}

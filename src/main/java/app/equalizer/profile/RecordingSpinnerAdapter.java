/*
 * Spinner adapter over recordings, each shown by its readable name. setItems rebuilds the entries
 * with a leading none entry, so position 0 stands for no recording and position n for the n-th
 * recording given.
 */
package app.equalizer.profile;

import android.content.Context;

import com.brasadex.hearing.R;
import com.brasadex.hearing.data.model.remote.recordings.RecordingModel;

import app.ui.spinner.SpinnerAdapter2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class RecordingSpinnerAdapter extends SpinnerAdapter2<RecordingModel> {

    // Each set bit of defaultsMask replaces the matching argument with its default.
    public RecordingSpinnerAdapter(ArrayList<RecordingModel> items, Context context,
                                   Integer[] disabledItems, int layoutResId,
                                   int textViewId, int defaultsMask) {
        // Bit 4 empties disabledItems, bit 8 uses view_spinner_item as layout and bit 0x10 uses
        // tvSpinnerText; for example mask 0x18 keeps disabledItems but replaces both ids.
        super(toPairs(items), context,
                (defaultsMask & 4) != 0 ? new Integer[0] : disabledItems,
                (defaultsMask & 8) != 0 ? R.layout.view_spinner_item : layoutResId,
                (defaultsMask & 0x10) != 0 ? R.id.tvSpinnerText : textViewId);
    }

    private static ArrayList<Pair<RecordingModel, String>> toPairs(
            ArrayList<RecordingModel> items) {

        // items is an ArrayList, so collectionSizeOrDefault returns its size and the new list is
        // sized exactly.
        ArrayList<Pair<RecordingModel, String>> list = new ArrayList<>(
                CollectionsKt.collectionSizeOrDefault(items, 10)
        );

        for (RecordingModel item : items) {
            list.add(new Pair<>(item, item.getReadableName()));
        }

        return list;
    }

    public final void setItems(List<RecordingModel> items) {
        clear();

        final ArrayList<RecordingModel> newItems = new ArrayList<>();
        final String none = getContext().getString(R.string.none);
        newItems.add(new RecordingModel(-1, none));
        newItems.addAll(items);

        // items and the shown names are rebuilt from the same list in the same order, keeping
        // positions aligned; for example two recordings give three entries.
        this.items = toPairs(newItems);

        Collection<String> names = new ArrayList<>(
                CollectionsKt.collectionSizeOrDefault(this.items, 10)
        );

        for (Pair<? extends RecordingModel, String> recording : this.items) {
            names.add(recording.getSecond());
        }

        addAll(names);
    }
}

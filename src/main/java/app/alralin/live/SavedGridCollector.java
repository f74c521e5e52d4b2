/*
 * Reacts to values from a flow on the scan model in one of two ways chosen by mode. Modes 0 and 1
 * read a Boolean and call resetSession when it is true. Mode 2 and any other mode read a Triple of
 * a grid list, a second list and a GridConfig, and pass them to loadSaved once the grid holds a
 * finite value.
 */
package app.alralin.live;

import io.mycompany.gradiometer.bluetooth.GridConfig;
import io.mycompany.gradiometer.bluetooth.AlraLinViewModel;

import java.util.Iterator;
import java.util.List;

public final class SavedGridCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int mode;
    public final AlraLinViewModel scanModel;

    public SavedGridCollector(AlraLinViewModel alraLinViewModel, int mode) {
        this.mode = mode;
        this.scanModel = alraLinViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.mode) {
            case 0:
                if (((Boolean) obj).booleanValue()) {
                    this.scanModel.resetSession();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                if (((Boolean) obj).booleanValue()) {
                    this.scanModel.resetSession();
                }
                return kotlin.Unit.INSTANCE;
            case 2: {
                kotlin.Triple triple = (kotlin.Triple) obj;
                List list = (List) triple.getFirst();
                List secondList = (List) triple.getSecond();
                GridConfig gridConfig = (GridConfig) triple.getThird();
                // An empty grid list ends the call without loading anything.
                if (list != null && list.isEmpty()) {
                    return kotlin.Unit.INSTANCE;
                }
                // Loads the saved grid once, as soon as it holds a finite value.
                Iterator it = list.iterator();
                search:
                while (it.hasNext()) {
                    for (float f : (float[]) it.next()) {
                        // This test is false for NaN and for both infinities, so only finite
                        // values count. With rows [NaN, Inf] and [NaN, 2.5], the scan skips the
                        // first row and stops at 2.5.
                        if (Math.abs(f) <= Float.MAX_VALUE) {
                            // This is a reference comparison. If getS1() of the current UI state
                            // is already this very list object, loadSaved is skipped, so the same
                            // list arriving again does not reload.
                            if (this.scanModel.getUi().getValue().getS1() != list) {
                                this.scanModel.loadSaved(gridConfig, list, secondList);
                            }
                            // The search ends at the first finite value whether or not loadSaved
                            // ran.
                            break search;
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                kotlin.Triple triple = (kotlin.Triple) obj;
                List list = (List) triple.getFirst();
                List secondList = (List) triple.getSecond();
                GridConfig gridConfig = (GridConfig) triple.getThird();
                if (list != null && list.isEmpty()) {
                    return kotlin.Unit.INSTANCE;
                }
                Iterator it = list.iterator();
                search:
                while (it.hasNext()) {
                    for (float f : (float[]) it.next()) {
                        if (Math.abs(f) <= Float.MAX_VALUE) {
                            if (this.scanModel.getUi().getValue().getS1() != list) {
                                this.scanModel.loadSaved(gridConfig, list, secondList);
                            }
                            break search;
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

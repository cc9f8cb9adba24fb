/*
 * Text watcher for the app picker's search box: each change filters the current static adapter on
 * the new text and resets the fast-scroll index bar text colour.
 */
package app.launcher;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Filtering is asynchronous; results reach the list through AppFilter.publishResults.
        AppListDialogFragment.adapter.getFilter().filter(sequence.toString());
        AppListDialogFragment.fastScroller.setIndexBarTextColor("#ffffff");
    }

    public SearchTextWatcher() {
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}

package app.launcher;

import java.util.Comparator;

/**
 * Sorts presets by shown title, ignoring case.
 */
public final class CollectionTitleComparator implements Comparator<CollectionPreset> {
    @Override
    public final int compare(CollectionPreset preset, CollectionPreset other) {
        // Titles that differ only in case compare as equal.
        return preset.title.compareToIgnoreCase(other.title);
    }
}

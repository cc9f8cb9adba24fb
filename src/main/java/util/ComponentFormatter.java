package util;

/**
 * Joins the parts of a stored list entry, e.g. "TAG_APP" "//" package "//" class.
 */
public final class ComponentFormatter {
    private ComponentFormatter() {
    }

    /**
     * No separator is added: the caller passes "//" as a part of its own. No parts give "". A null
     * part is appended as "null".
     */
    public static String format(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}

package app.launcher;

/**
 * Plain mutable holder for two strings, first and second.
 */
public final class StringPair {
    public String first, second;
}

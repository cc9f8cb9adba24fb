package app.launcher;

/**
 * One recent contact as read back from the contacts provider: what its tile shows and what a tap
 * needs to open it.
 */
public final class ContactItem {
    public String name;
    public String photoUri;
    /**
     * This field is paired with lookupKey to address the contact when its tile is tapped.
     */
    public long contactId;
    public String lookupKey;
}

/*
 * Plain data holder for an item's id, name, component, and grid row and column.
 */
package app.launcher;

public final class ItemInfo {

     public long id;
     public String name;
     public String packageName;
     public String className;
     public int row;
     public int column;
}

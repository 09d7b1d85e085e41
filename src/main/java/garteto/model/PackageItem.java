package garteto.model;

/**
 * One good of the special package: its id and kind ("bird", "item" or "theme").
 */
public class PackageItem {
    public int id;
    public String kind;

    public PackageItem(int id, String kind) {
        this.id = id;
        this.kind = kind;
    }
}

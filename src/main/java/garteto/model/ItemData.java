package garteto.model;

/**
 * An item pack: the folder of its atlas, and whether it ships in the APK.
 */
public class ItemData {
    public String packId;
    public String path;
    public boolean fromEmbed;
}

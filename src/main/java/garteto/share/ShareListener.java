package garteto.share;

/**
 * A screen that offers the share targets.
 */
public interface ShareListener {
    void shareToOther();
}

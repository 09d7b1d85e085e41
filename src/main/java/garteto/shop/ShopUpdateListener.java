/*
 * Implemented by views that GameSession.handleEvents asks to refreshStats after counters change.
 */
package garteto.shop;

public interface ShopUpdateListener {
    void refreshStats();
}

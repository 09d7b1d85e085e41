/*
 * Callback interface with one no-argument notification, onRefresh.
 */
package garteto.shop;

public interface RefreshListener {

   void onRefresh();
}

/*
 * Declares no fields or methods; an instance carries only its type.
 */
package garteto.model;

public class StoreItem {
}

/*
 * An empty interface, visible only within this package, declaring no methods.
 */
package garteto.shop;

interface ThumbnailHost {
}

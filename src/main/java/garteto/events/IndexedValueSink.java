/*
 * Declares a receiver for values addressed by an integer index, offering separate set and add
 * operations.
 */
package garteto.events;

public interface IndexedValueSink {
	void setValue(int index, Object value);
	void addValue(int index, Object value);
}

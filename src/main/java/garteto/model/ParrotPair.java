/*
 * Groups a father and a mother Parrot under a text label.
 */
package garteto.model;

public class ParrotPair {
    public Parrot father;
    public Parrot mother;
    public String label;
}

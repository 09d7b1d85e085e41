/*
 * Plain holder for the four integer edges of a rectangle, all set by its single constructor.
 */
package garteto.model;

public class Bounds {
    public int left;
    public int top = 0;
    public int right;
    public int bottom;

    public Bounds(int left, int top, int right, int bottom){
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}

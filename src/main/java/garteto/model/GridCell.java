/*
 * Stores a cell's row and column together with the RewardData instance it belongs to.
 */
package garteto.model;

public class GridCell {
    public int row;
    public int column;

    final RewardData owner;

    public GridCell(RewardData data, int row, int column) {
        owner = data;
        this.row = row;
        this.column = column;
    }
}

/*
 * Plain record of a breeding: two parent types, an elixir id, and the child's id and type.
 */
package garteto.model;

public class BreedRecord {
    public int firstParentType;
    public int secondParentType;
    public int elixirId;
    public int childId;
    public int childType;
}

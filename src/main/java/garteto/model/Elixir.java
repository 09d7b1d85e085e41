/*
 * Plain holder for one elixir entry, filled field by field by GameConfig.
 */
package garteto.model;

public class Elixir {
	public String name;
	public String description;
	public int itemId; 
	public int price;
}

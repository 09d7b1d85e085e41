/*
 * Holds one cage type from the game config: the level it needs, its price and its currency code.
 * It also holds index, its position in the config's cage list, which GameConfig sets after
 * construction rather than the constructor.
 */
package garteto.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Cage {
	
	final GameConfig owner;

	public Cage(GameConfig owner, JSONObject cageMap) throws JSONException {
		
		this.owner = owner;
		currencyType = 1;
		
		level = cageMap.getInt("level");
		price = cageMap.getInt("price");			
		setCurrencyType(cageMap.getString("type"));
	}
	
	// 1 for coins, 2 for any other currency
	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType.equals("coin") ? 1 : 2;
	}

	public int getCurrencyType() {
		return currencyType;
	}
	
	private int currencyType;	
	public int level;
	public int price;
	public int index;
}

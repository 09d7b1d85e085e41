/*
 * Holds one player goal, built either from a server JSON map or from a local database row, and
 * turns a description pattern into display text. The two constructors fill the same fields from
 * differently named sources; only the database row carries progress, status and sync state.
 * getFormattedDescription looks up bird, item and species names through ShopManager and the
 * GameSession's config, so its result depends on their loaded data. copyFrom refreshes descriptive
 * fields from another goal while keeping this one's id and progress.
 */
package garteto.model;

import android.database.Cursor;
import android.graphics.Bitmap;

import garteto.shop.GameSession;
import garteto.shop.ShopManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Goal {
	
    public long goalId;
	public String title;			
	public String description;			
	public int value;			
	public int count;			
	public int goalType;			
	public PlayerState reward;		
	public String imgUrl;			
	public int maxLevel;			
	public int position;			
	public int minLevel;			
	public int cage;			
	public String hint;			
	public boolean released;			
	public String statistics;			
	public int currentCount;			
	public int bonusCount;	
	/**
	 * JSON goals start at status 0; only database rows bring a stored status.
	 */
	public int status = 0;
	public int synched;
	public boolean claimed = false;
	
	private Bitmap icon;
	
	public Goal() {
		
	}
	
	public Goal(JSONObject map) throws JSONException {
		goalId = map.getLong("goal_id");
		title = map.getString("title");
		description = map.optString("description");
		value = map.optInt("value");
		count = map.optInt("count"); 
		goalType = map.getInt("goal_type");
		// The text of the reward key is parsed as its own JSON object and handed to PlayerState
		// together with this goal.
		reward = new PlayerState(this, new JSONObject(map.getString("reward")));
		imgUrl = map.optString("img_url"); 
		maxLevel = map.optInt("max_level");
		position = map.optInt("position");
		minLevel = map.optInt("min_level");
		cage = map.optInt("cage");
		hint = map.optString("hint");
		released = (map.getInt("released") == 1) ? true : false;
		statistics = map.optString("statistics");
		status = 0;
	}
	
	public Goal(Cursor cursor) throws JSONException {
		// Column names differ from the JSON keys (_id, type, cur_count). This row also supplies
		// currentCount, status and synched, which the JSON form leaves at 0.
		goalId = cursor.getLong(cursor.getColumnIndex("_id"));
		title = cursor.getString(cursor.getColumnIndex("title"));
		description = cursor.getString(cursor.getColumnIndex("description"));
		value = cursor.getInt(cursor.getColumnIndex("value"));
		count = cursor.getInt(cursor.getColumnIndex("count")); 
		goalType = cursor.getInt(cursor.getColumnIndex("type"));
		reward =  new PlayerState(this, new JSONObject(cursor.getString(cursor.getColumnIndex("reward"))));
		imgUrl = cursor.getString(cursor.getColumnIndex("img_url")); 
		maxLevel = cursor.getInt(cursor.getColumnIndex("max_level"));
		position = cursor.getInt(cursor.getColumnIndex("position"));
		minLevel = cursor.getInt(cursor.getColumnIndex("min_level"));
		cage = cursor.getInt(cursor.getColumnIndex("cage"));
		hint = cursor.getString(cursor.getColumnIndex("hint"));
		released = (cursor.getInt(cursor.getColumnIndex("released")) == 0) ? true : false;
		statistics = cursor.getString(cursor.getColumnIndex("statistics"));
		currentCount = cursor.getInt(cursor.getColumnIndex("cur_count"));
		status = cursor.getInt(cursor.getColumnIndex("status"));
		synched = cursor.getInt(cursor.getColumnIndex("synched"));
	}
	
	// Fills the pattern according to the goal type; returns null for unsupported types.
	public String getFormattedDescription(String stringPattern) {
		
		// Branches are tried in order, so the goal type 9 test and the value == 0 tests win over
		// the later type checks: a type 4 goal with value 0 formats only count, or count and cage.
		String formattedDescription = null;
		
		if (goalType == 9){
			formattedDescription = String.format(stringPattern, value);
		}
		else if (value == 0 && cage == 0){
			formattedDescription = String.format(stringPattern, count);
		}
		else if (value == 0 && cage != 0){
			formattedDescription = String.format(stringPattern, count, cage);
		} 
		else if (goalType == 1) {
			// Example: count 3, value 12 and cage 0 format the pattern with 3 and the title of the
			// bird found under id "12"; a non-zero cage is added as the third argument.
			if (cage == 0){
				formattedDescription = String.format(stringPattern, count, ShopManager.getInstance().findBirdById(String.valueOf(value)).getParrotTitle());
			}
			else {			
				formattedDescription = String.format(stringPattern, count, ShopManager.getInstance().findBirdById(String.valueOf(value)).getParrotTitle(), cage);
			}
		} 
		else if (goalType == 10) {
			if (cage == 0) {
				// speciesNames.get returns null for an unknown species id, and that null is passed
				// on as the format argument.
				formattedDescription = String.format(stringPattern, count, GameSession.getInstance().profile.config.speciesNames.get(value));
			} else {			
				formattedDescription = String.format(stringPattern, count, GameSession.getInstance().profile.config.speciesNames.get(value), cage);
			}
		} 
		else if (goalType == 6){
			if (cage == 0){
				formattedDescription = String.format(stringPattern, count, GameSession.getInstance().profile.config.speciesNames.get(value));
			}
			else {		
				formattedDescription = String.format(stringPattern, count, GameSession.getInstance().profile.config.speciesNames.get(value), cage);
			}		
		}		
		else if (goalType == 4) {
			// Type 4 never passes cage, even when it is non-zero.
			formattedDescription = String.format(stringPattern, count, ShopManager.getInstance().findItemById(String.valueOf(value)).getName());
		}
		else if (goalType == 2) {
			if (cage == 0){
				formattedDescription = String.format(stringPattern, count, ShopManager.getInstance().findItemById(String.valueOf(value)).getName());
			}
			else {
				formattedDescription = String.format(stringPattern, count, ShopManager.getInstance().findItemById(String.valueOf(value)).getName(), cage);
				
			}
		}	
		return formattedDescription;
	}
	
	public Bitmap getIcon() {
		return icon;
	}
	
	public void setIcon(Bitmap bitmap) {
		icon = bitmap;
	}
	
	/**
	 * Copies only descriptive fields and the reward reference, so the reward object becomes
	 * shared. goalId, value, count, cage, imgUrl, currentCount, status, synched, claimed and the
	 * icon keep this goal's values.
	 */
	public void copyFrom(Goal goal) {
		title = goal.title;			
		description = goal.description;			
		goalType = goal.goalType;			
		reward = goal.reward;		
		maxLevel = goal.maxLevel;			
		position = goal.position;			
		minLevel = goal.minLevel;			
		hint = goal.hint;			
		released = goal.released;			
		statistics = goal.statistics;	

	}
	
	
}

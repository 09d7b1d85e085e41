/*
 * Holds a friend's profile, read from one of two JSON shapes, together with the friend's cages.
 * The constructor picks the shape by whether first_name is present. It logs a parse error instead
 * of throwing, so fields after the failing key stay unset. loadCages fills cages and must run
 * before findCage.
 */
package garteto.model;

import java.util.ArrayList;

import com.taldetor.android.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendProfile {
	
	public FriendProfile(){}
	
	public FriendProfile(JSONObject friendProfileMap){
		try{
			
			// This shape also needs uid, last_name and pic_square; the other shape uses user_id
			// and name, leaves lastName empty and leaves picSquare null.
			if(friendProfileMap.has("first_name")){
				userId = friendProfileMap.getString("uid");
				firstName = friendProfileMap.getString("first_name");
				lastName = friendProfileMap.getString("last_name");
				picSquare = friendProfileMap.getString("pic_square");
			}
			else {
				userId = friendProfileMap.getString("user_id");
				firstName = friendProfileMap.getString("name");
				lastName = "";
			}
			
			experience = friendProfileMap.getInt("experience");
			level = friendProfileMap.getInt("level");
		}
		catch(JSONException e) {
			Logger.error("", e);
		}
	}
	
	public void loadCages(JSONObject friendProfileMap) throws JSONException {	
	
		// Replaces any earlier list. Only the first cage gets the whole map through load, so an
		// empty cages array makes get(0) throw.
		cages = new ArrayList();
		
		final JSONArray cagesJsonArray = friendProfileMap.getJSONArray("cages");
		for (int i = 0; i < cagesJsonArray.length(); i++){			
			final JSONObject cageJsonMap = cagesJsonArray.getJSONObject(i);
			final CageData cageData = new CageData(cageJsonMap, i);
			cages.add(cageData);
		}
		
		((CageData)cages.get(0)).load(friendProfileMap);
	}
	
	public CageData findCage(String cageId) {
		for(int i = 0; i < cages.size(); ++i) {
			CageData cage = (CageData)cages.get(i);
			
			if(cageId.equals(cage.userCageId)){
				return cage;
			}
		}			
		return null;
	}
	
	public String userId;	
	public boolean active = false;
	public ArrayList cages;
	
	public String firstName;
	public String lastName;
	public String picSquare;	
	public int level;
	public int experience;
}

/*
 * Reads one received gift from JSON and stops silently at the first missing or malformed field.
 * Fields after that field keep their defaults: 0, null, or the preset empty strings.
 */
package garteto.model;

import org.json.JSONObject;

public class Gift {	
	
	public Gift(JSONObject giftJsonMap){
		try{
			giftId = giftJsonMap.getInt("id");
			goodId = giftJsonMap.getInt("good_id");
			type = giftJsonMap.getString("type");
			claimTime = giftJsonMap.getInt("claim_time");
			expireTime = giftJsonMap.getInt("expire_time");
			senderId = giftJsonMap.getString("sender_id");
			
			message=giftJsonMap.optString("message","");
			
			if(null == message)
				message="";

			if(giftJsonMap.getString("sender_name")!=null)
				senderName = giftJsonMap.getString("sender_name");
		}
		catch(Exception e) { }
	}
	
	public int giftId;
	public int goodId;
	public String type;
	public int claimTime;
	public int expireTime;
	public String senderId;
	public String senderName = "";
	public String message = "";
	public String url = "";
}

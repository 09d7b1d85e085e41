/*
 * Timer callback that uploads the positions of the current cage's items. On each tick it builds a
 * JSON array with one object per item to save, rescaling x and y from the current screen size to a
 * reference size, and sends the array with ApiClient.saveItemPositions. A per-cage converted flag
 * in PreferenceStore decides whether all items are sent or only those marked needsSave; the flag
 * is set after the first upload.
 */
package garteto.birdland.events;

import com.taldetor.android.Logger;
import garteto.actors.Background;
import garteto.actors.Decoration;
import garteto.actors.GameObject;
import garteto.api.ApiClient;
import garteto.util.GameConfig;
import garteto.util.GameConstants;
import garteto.util.TimedTask;
import garteto.util.TimerListener;
import garteto.shop.GameSession;
import garteto.shop.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;

class ItemPositionSaver implements TimerListener
{
	final CageScreen screen;
	
	ItemPositionSaver(CageScreen screen) 
	{
		this.screen = screen;
	}
	
	@Override
	public void onTick(TimedTask action) 
	{
    	try{
    		if(screen.cageData != null ){
    			// Nothing is saved when the scale factor is 2 or when the cage data is not in the
    			// profile's birds list.
    			if(GameConfig.scaleFactor != 2){
    	        	if(GameSession.getInstance().profile.birds.contains(screen.cageData)){
	            		JSONArray array = new JSONArray();
	            		boolean converted = PreferenceStore.getInstance().isCageItemsPositionsConverted(screen.cageData.userCageId);
	            		Logger.log("greta", converted);
	            		for(int i=0; i < screen.items.size(); i++){
	                		GameObject item = (GameObject) screen.items.get(i);
	                		
	                		// Until the cage is marked converted, every item passes this check;
	                		// after that, only items with needsSave set do.
	                		if(!(item.needsSave || !converted)){
	                			continue;
	                		}
	                		if(item instanceof Background || item instanceof Decoration){
	                			continue;
	                		}
	                		item.needsSave = false;
	                		JSONObject obj = new JSONObject();
	                		int[] size = GameConstants.SCREEN_SIZES[1];
	                		
	
	                		// screenSize[1] is the width and screenSize[0] the height; for
	                		// example, 960 on a 1280-wide screen with a reference width of 800
	                		// gives 600.0.
	                		float x = (float)item.item.scaleX / GameConfig.screenSize[1] * (float)size[1]; 
	                		float y = (float)item.item.scaleY / GameConfig.screenSize[0] * (float)size[0]; 
	                		 
	                		
	                		
	                		StringBuilder positionBuilder = new StringBuilder();
	        				// Format is "dir:1,x:400.0,y:...,onOff:...". dir is 1 when the item is
	        				// not flipped (as a bought item comes) and 0 otherwise.
	        				positionBuilder.append("dir:").append(item.isFlipped() ? 0: 1).append(",x:").append(x).append(",y:").append(y).append(",onOff:").append(item.item.on);
	                		obj.put("position", positionBuilder);
	                		obj.put("user_item_id", item.item.userItemId);
	                		obj.put("user_cage_id", item.item.userCageId);
	                		array.put(obj);
	                	}
	            		
	            		// With nothing to save, no request is sent and the converted flag stays
	            		// unset.
	            		if(array.length() == 0){
	            			return;
	            		}
	            		
	            		
	            		ApiClient.saveItemPositions(array.toString(), null);
	            		if(!converted){
	            			PreferenceStore.getInstance().setCageItemsPositionsConverted(screen.cageData.userCageId, true);
	            		}
	    			}
	    			
	        	}
    		}
    	}catch(Exception e){
    		// Any exception thrown while building or sending the array is printed and the tick
    		// ends.
    		e.printStackTrace();
    	}

		
	}


}

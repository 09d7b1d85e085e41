/*
 * Reads a reward's type and value plus two id and count pairs, and wraps each pair in a GridCell
 * in the rewards list.
 */
package garteto.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardData {
   public ArrayList rewards;
   public String rewardType = "";
   public int rewardValue = 0;
   public int firstId = 0;
   public int secondId = 0;
   public int firstCount = 0;
   public int secondCount = 0;

   public RewardData(JSONObject object) throws JSONException {
      // Only the nested "reward" object is required and throws if absent; every other key falls
      // back to 0 or an empty string.
      JSONObject reward = object.getJSONObject("reward");
      this.rewards = new ArrayList();
      this.rewardType = reward.optString("type");
      this.rewardValue = reward.optInt("value");
      this.firstId = object.optInt("firstId");
      this.firstCount = object.optInt("firstCount");
      this.secondId = object.optInt("secondId");
      this.secondCount = object.optInt("secondCount");
      // The list always holds two cells, first then second, even when an id is 0.
      this.rewards.add(new GridCell(this, this.firstId, this.firstCount));
      this.rewards.add(new GridCell(this, this.secondId, this.secondCount));
   }
}

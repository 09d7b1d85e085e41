/*
 * Handles the server's reply to a reward request from ItemCatalog.removeItems, choosing a path by
 * the batch's reward type. An item is parsed, reported to GoalManager and added to the session
 * cage. It is then drawn through ItemSceneRunnable if its pack is already known, or through
 * AtlasLoadRunnable after its pack is registered. A bird is reported and then either drawn through
 * BirdAddRunnable or handed to a BirdDownloadTask thread. Errors surface as toasts posted through
 * runOnUiThread.
 */
package garteto.shop;

import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.api.ResponseListener;
import garteto.cagecache.FileUtils;
import garteto.birdland.events.CageScreen;
import garteto.model.CageItem;
import garteto.model.ItemData;
import garteto.model.Parrot;
import garteto.model.RewardData;
import garteto.birdland.screens.GameScreen;

class ItemResponseHandler implements ResponseListener {

   final ItemCatalog catalog;
   private final RewardData batch;


   ItemResponseHandler(ItemCatalog catalog, RewardData batch) {
      this.catalog = catalog;
      this.batch = batch;
   }

   @Override
   public void onError(String response, Exception error) {
      Logger.log((new StringBuilder("error in response get item e:")).append(error).append(" response: ").append(response).toString());
      error.printStackTrace();
      BirdlandGame.getInstance().activity.hideLoading();
      BirdlandGame.getInstance().runOnUiThread(new ToastTask(this));
   }

   @Override
   public void onSuccess(JSONObject response) {
      // Matched without regard to case, so a type such as Item also takes this branch.
      boolean isItem = this.batch.rewardType.equalsIgnoreCase("item");
      if(isItem) {
         try {
            CageItem item = new CageItem(response.getJSONObject("item"));
            GoalManager.getInstance().handleGoal(2, item.price, Integer.parseInt(item.itemId));
            GoalManager.getInstance().handleGoal(12, item.price);
            GoalManager.getInstance().handleGoal(4, item.price, Integer.parseInt(item.itemId));
            // Added before the pack is checked. The inner catch removes it again if the pack setup
            // fails.
            GameSession.getInstance().getCage().items.add(item);
            if(GameSession.getInstance().getCage().packs.containsKey(item.packId)) {
               BirdlandGame.getInstance().postToGameThread(new ItemSceneRunnable(this, item));
               BirdlandGame.getInstance().activity.hideLoading();
            } else {
               try {
                  ItemData resources = new ItemData();
                  JSONObject itemResources = response.getJSONObject("resources").getJSONObject("item");
                  // The pack counts as embedded only when the flag equals 1. A missing key reads
                  // as 0, so the pack's resources are copied into the cache.
                  int fromEmbedFlag = itemResources.optInt("from_embed", 0);
                  boolean fromEmbed;
                  if(fromEmbedFlag == 1) {
                     fromEmbed = true;
                  } else {
                     fromEmbed = false;
                  }

                  resources.fromEmbed = fromEmbed;
                  if(!resources.fromEmbed) {
                     FileUtils.copyResources(response.getJSONObject("resources"));
                  }

                  resources.packId = item.packId;
                  // The pack folder is the first image's path up to its last slash, so a/b/c.png
                  // gives a/b. An image path with no slash makes substring throw, and the inner
                  // catch handles that.
                  String image = itemResources.getJSONArray("images").getString(0);
                  int slash = image.lastIndexOf("/");
                  String path = image.substring(0, slash);
                  resources.path = path;
                  // Registered before the atlas load is posted, so a later purchase from the same
                  // pack takes the ItemSceneRunnable branch.
                  GameSession.getInstance().getCage().packs.put(item.packId, resources);
                  BirdlandGame.getInstance().postToGameThread(new AtlasLoadRunnable(this, resources, item));
                  BirdlandGame.getInstance().activity.hideLoading();
               } catch (Exception e) {
                  e.printStackTrace();
                  GameSession.getInstance().getCage().items.remove(item);
                  BirdlandGame.getInstance().activity.hideLoading();
                  BirdlandGame.getInstance().runOnUiThread(new ItemErrorToast(this));
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
            BirdlandGame.getInstance().activity.hideLoading();
            BirdlandGame.getInstance().runOnUiThread(new ParseErrorToast(this));
         }
      } else if(this.batch.rewardType.equalsIgnoreCase("bird")) {
         try {
            GameScreen scene = GameScreen.instance;
            Parrot bird = new Parrot(response.getJSONObject("parrot"));
            // A bird on the cage background with id 28 whose species is already unlocked is marked
            // hidden.
            if(CageScreen.instance.cageData.backgroundId.equals("28") && bird.isSpecieUnlocked()) {
               bird.hidden = true;
            }

            GoalManager.getInstance().handleGoal(10, bird.price, Integer.parseInt(bird.specie));
            GoalManager.getInstance().handleGoal(1, bird.price, Integer.parseInt(bird.parrotId));
            // A download is needed only when GameScreen has no atlas for this parrot id and the
            // bird is not embedded. BirdDownloadTask hides the loading indicator once the files
            // are saved.
            if(!scene.birdAtlases.containsKey(bird.parrotId) && !bird.fromEmbed) {
               Thread downloadThread = new Thread(new BirdDownloadTask(this, response, bird, scene));
               downloadThread.start();
            } else {
               Logger.log("adding bird:");
               BirdlandGame.getInstance().postToGameThread(new BirdAddRunnable(this, scene, bird));
               BirdlandGame.getInstance().activity.hideLoading();
            }
         } catch (JSONException e) {
            // Bird parse errors are logged, then shown as a toast.
            e.printStackTrace();
            BirdlandGame.getInstance().activity.hideLoading();
            BirdlandGame.getInstance().runOnUiThread(new ParseErrorToast(this));
         }
      } else {
         BirdlandGame.getInstance().activity.hideLoading();
      }
   }
}

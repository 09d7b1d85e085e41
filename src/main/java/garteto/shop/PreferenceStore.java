/*
 * Wraps one SharedPreferences file as a lazily created singleton that stores game settings,
 * account ids, counters, versions and one-off dialog flags. init must run first, because it opens
 * the file and creates the single Editor that the setters share. Before that, any getter or setter
 * that reaches the file throws NullPointerException. Most setters commit at once, but setUserId
 * only stages its value. Getters supply a default for absent keys, often -1 for unset numbers.
 */
package garteto.shop;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import garteto.model.UserProfile;
import garteto.util.GameConfig;
import com.badlogic.gdx.audio.Music;

public class PreferenceStore {

   private static PreferenceStore instance;
   private SharedPreferences.Editor editor;
   private SharedPreferences prefs;
   public boolean musicOn;
   public boolean soundOn;


   public static PreferenceStore getInstance() {
      // Created without a context, so prefs and editor stay null until init is called.
      if(instance == null) {
         instance = new PreferenceStore();
      }

      return instance;
   }

   public void init(Context context) {
      // Mode 0 is Context.MODE_PRIVATE. The editor made here is reused by all later writes, so any
      // staged but uncommitted value is written by the next commit from any setter.
      this.prefs = context.getSharedPreferences("activity.MainActivity", 0);
      this.editor = this.prefs.edit();
      // Both flags default to true when nothing has been saved yet.
      this.musicOn = this.prefs.getBoolean("preference.music", true);
      this.soundOn = this.prefs.getBoolean("preference.sound", true);
      // Mirrors the stored sound flag into GameConfig.soundEnabled.
      GameConfig.soundEnabled = this.soundOn;
   }

   /**
    * The Music object's playing state, not the saved flag, decides the toggle. Playing music is
    * paused and saved as off, and stopped music is started and saved as on. A null Music changes
    * neither the field nor the file.
    */
   public void toggleMusic(Music toggle) {
      if(toggle != null) {
         this.musicOn = toggle.isPlaying();
         boolean wasOn = this.musicOn;
         boolean nowOn;
         if(wasOn) {
            nowOn = false;
         } else {
            nowOn = true;
         }

         this.musicOn = nowOn;
         this.editor.putBoolean("preference.music", this.musicOn).commit();
         if(this.musicOn) {
            toggle.play();
         } else {
            toggle.pause();
         }
      }
   }

   /**
    * Same flow as toggleMusic, and afterwards copies the result into GameConfig.soundEnabled.
    */
   public void toggleSound(Music toggle) {
      if(toggle != null) {
         this.soundOn = toggle.isPlaying();
         boolean wasOn = this.soundOn;
         boolean nowOn;
         if(wasOn) {
            nowOn = false;
         } else {
            nowOn = true;
         }

         this.soundOn = nowOn;
         this.editor.putBoolean("preference.sound", this.soundOn).commit();
         if(this.soundOn) {
            toggle.play();
         } else {
            toggle.pause();
         }

         GameConfig.soundEnabled = this.soundOn;
      }
   }

   public int getCoins() {
      // These counters read -1 until saveUserState writes them, and resetCounters puts them back
      // to -1.
      return this.prefs.getInt("preference.coins", -1);
   }

   public int getFeathers() {
      return this.prefs.getInt("preference.feather", -1);
   }

   public int getExperience() {
      return this.prefs.getInt("preference.experience", -1);
   }

   public void setTxtQuality(int quality) {
      this.editor.putInt("preference.txt.quality", quality).commit();
   }

   /**
    * The caller supplies the default used while no quality is stored.
    */
   public int getImgQuality(int defaultQuality) {
      return this.prefs.getInt("preference.img.quality", defaultQuality);
   }

   public void setImgQuality(int quality) {
      this.editor.putInt("preference.img.quality", quality).commit();
   }

   public int getAnimQuality(int defaultQuality) {
      return this.prefs.getInt("preference.anim.quality", defaultQuality);
   }

   public void setAnimQuality(int quality) {
      SharedPreferences.Editor targetEditor = this.editor;
      // Builds the same key, preference.anim.quality, that getAnimQuality reads.
      StringBuilder key = (new StringBuilder("preference.")).append("anim.quality");
      targetEditor.putInt(key.toString(), quality).commit();
   }

   /**
    * Stages all three counters and commits once, so they are written together.
    */
   public void resetCounters() {
      this.editor.putInt("preference.coins", -1);
      this.editor.putInt("preference.feather", -1);
      this.editor.putInt("preference.experience", -1);
      this.editor.commit();
   }

   public String getUserId() {
      // An absent id reads as the string -1 here, but as null in getBirdlandUserId.
      return this.prefs.getString("preference.user.id", "-1");
   }

   public void setUserId(String userId) {
      // Only stages the value on the shared editor. It reaches the file with the next commit made
      // through that editor, such as by any other setter here.
      this.editor.putString("preference.user.id", userId);
   }

   public String getBirdlandUserId() {
      return this.prefs.getString("preference.birdland.user.id", (String)null);
   }

   public void setBirdlandUserId(String userId) {
      this.editor.putString("preference.birdland.user.id", userId).commit();
   }

   public void saveUserState() {
      // Does nothing unless both GameSession and the game instance exist.
      if(GameSession.getInstance() != null && BirdlandGame.getInstance() != null) {
         // Copies money, feather and experience into the counter keys, and userName and uid into
         // the two id keys. It also stores the current time in milliseconds under the last-in key,
         // then commits everything in one write.
         UserProfile profile = GameSession.getInstance().profile;
         int amount = profile.money;
         this.editor.putInt("preference.coins", amount);
         amount = profile.feather;
         this.editor.putInt("preference.feather", amount);
         amount = profile.experience;
         this.editor.putInt("preference.experience", amount);
         String id = profile.userName;
         this.editor.putString("preference.user.id", id);
         id = profile.uid;
         this.editor.putString("preference.birdland.user.id", id);
         long now = System.currentTimeMillis();
         // Uses the same key as getLastIn and setLastIn, so a save here replaces any time set
         // through setLastIn.
         this.editor.putLong("preference.last.in", now);
         this.editor.commit();
      }
   }

   public long getLastIn() {
      // Returns -1 when no time has been saved.
      return this.prefs.getLong("preference.last.in", -1L);
   }

   public void setLastIn(long time) {
      this.editor.putLong("preference.last.in", time);
      this.editor.commit();
   }

   public boolean isNotificationsOn() {
      // Changing any key string here would leave values saved under the old key unread, so each
      // getter and its setter must keep identical keys.
      return this.prefs.getBoolean("preference.notificatins.on", true);
   }

   public void setNotificationsOn(boolean on) {
      this.editor.putBoolean("preference.notificatins.on", on);
      this.editor.commit();
   }

   public boolean isSendNotifications() {
      return this.prefs.getBoolean("preference.send.notifications", true);
   }

   public void setSendNotifications(boolean send) {
      this.editor.putBoolean("preference.send.notifications", send);
      this.editor.commit();
   }

   public boolean isFirstTime() {
      // With no saved value this reads true, until setFirstTime stores false.
      return this.prefs.getBoolean("preference.is.first.time", true);
   }

   public void setFirstTime(boolean firstTime) {
      this.editor.putBoolean("preference.is.first.time", firstTime);
      this.editor.commit();
   }

   public boolean isWelcomeShown() {
      // Reads false until setWelcomeShown stores true.
      return this.prefs.getBoolean("preference.welcome.shown", false);
   }

   public void setWelcomeShown(boolean shown) {
      this.editor.putBoolean("preference.welcome.shown", shown).commit();
   }

   /**
    * The version getters here default to -1 while nothing is stored. getItemsDataVersion is the
    * exception.
    */
   public int getShopItemsVersion() {
      return this.prefs.getInt("preference.shop.items.version", -1);
   }

   public void setShopItemsVersion(int version) {
      this.editor.putInt("preference.shop.items.version", version).commit();
   }

   public int getGoalVersion() {
      return this.prefs.getInt("preference.goal.version", -1);
   }

   public void setGoalVersion(int version) {
      this.editor.putInt("preference.goal.version", version).commit();
   }

   public boolean isShowTooManyBirdTypesDialog() {
      // Reads true until a false value is saved. The breed variant below uses its own key with the
      // same default.
      return this.prefs.getBoolean("preference.show.too.many.bird.types.dialog", true);
   }

   public void setShowTooManyBirdTypesDialog(boolean show) {
      this.editor.putBoolean("preference.show.too.many.bird.types.dialog", show).commit();
   }

   public boolean isShowTooManyBreedDialog() {
      return this.prefs.getBoolean("preference.show.too.many.bird.types.breed.dialog", true);
   }

   public void setShowTooManyBreedDialog(boolean show) {
      this.editor.putBoolean("preference.show.too.many.bird.types.breed.dialog", show).commit();
   }

   public int getWallpaperShowCount() {
      return this.prefs.getInt("preference.wallpaper.show.count", 0);
   }

   public void incrementWallpaperShowCount() {
      // Reads, adds one and writes back: a stored 3 becomes 4, and an absent count starts from 0
      // and becomes 1.
      int count = this.getWallpaperShowCount() + 1;
      this.editor.putInt("preference.wallpaper.show.count", count).commit();
   }

   public boolean isJustConnected() {
      return this.prefs.getBoolean("preference.just.connected", false);
   }

   public void setJustConnected(boolean connected) {
      this.editor.putBoolean("preference.just.connected", connected).commit();
   }

   public boolean hasName() {
      return this.prefs.getBoolean("preference.has.name", false);
   }

   public void setHasName(boolean hasName) {
      this.editor.putBoolean("preference.has.name", hasName).commit();
   }

   public int getItemsDataVersion() {
      // Never returns less than 4: a stored 2 or an absent key gives 4, and a stored 6 gives 6.
      int version = 4;
      int stored = this.prefs.getInt("preference.items.data.version", version);
      if(stored >= version) {
         version = stored;
      }

      return version;
   }

   public void setItemsDataVersion(int version) {
      this.editor.putInt("preference.items.data.version", version).commit();
   }

   public int getCollectionVersion() {
      return this.prefs.getInt("preference.collection.version", -1);
   }

   public void setCollectionVersion(int version) {
      this.editor.putInt("preference.collection.version", version).commit();
   }

   public String getLanguage() {
      SharedPreferences preferences = this.prefs;
      // With no saved choice, the default locale's language code is returned, for example en.
      Locale locale = Locale.getDefault();
      return preferences.getString("preference.language", locale.getLanguage());
   }

   public void setLanguage(String language) {
      this.editor.putString("preference.language", language).commit();
   }

   /**
    * The language of the cached shop data.
    */
   public String getShopLanguage() {
      return this.prefs.getString("preference.shop.language", null);
   }

   public void setShopLanguage(String language) {
      // Kept apart from the preference.language key, so the language of the cached shop data can
      // differ from the chosen game language.
      this.editor.putString("preference.shop.language", language).commit();
   }

   public void setHasEasterItem(boolean hasItem) {
      this.editor.putBoolean("preference.has.easter_item", hasItem).commit();
   }

   public boolean isSawEasterDialog() {
      return this.prefs.getBoolean("preference.saw_easter_dialog", false);
   }

   public void setSawEasterDialog(boolean saw) {
      this.editor.putBoolean("preference.saw_easter_dialog", saw).commit();
   }

   public boolean isUnlockedConnected() {
      return this.prefs.getBoolean("preference.unlocked.connected", false);
   }

   public void setUnlockedConnected(boolean unlocked) {
      this.editor.putBoolean("preference.unlocked.connected", unlocked).commit();
   }

   public boolean isRouletteGoodsSynched() {
      return this.prefs.getBoolean("preference.roulette.goods.synched", false);
   }

   public void setRouletteGoodsSynched(boolean synched) {
      // ItemCatalog sets this after a successful loadItems and clears it in flush.
      this.editor.putBoolean("preference.roulette.goods.synched", synched).commit();
   }

   public int getRouletteSpinsCount() {
      // The spin count defaults to 0. The spin date is a separate string key with a fixed default.
      return this.prefs.getInt("preference.roulette.spins.count", 0);
   }

   public void setRouletteSpinsCount(int count) {
      this.editor.putInt("preference.roulette.spins.count", count).commit();
   }

   public String getRouletteSpinDate() {
      return this.prefs.getString("preference.roulette.spin.date.string", "2010-01-01");
   }

   public void setRouletteSpinDate(String date) {
      this.editor.putString("preference.roulette.spin.date.string", date).commit();
   }

   public int getSpecialCollectionRewardCursor() {
      return this.prefs.getInt("preference.special.collection.reward.cursor.new", 0);
   }

   public void setSpecialCollectionRewardCursor(int cursor) {
      this.editor.putInt("preference.special.collection.reward.cursor.new", cursor).commit();
   }

   public boolean isShowGooglePlusRestoreDialog() {
      // Both of these dialog flags default to false, unlike the two too-many dialog flags, which
      // default to true.
      return this.prefs.getBoolean("preference.show.google.plus.restore.dialog", false);
   }

   public void setShowGooglePlusRestoreDialog(boolean show) {
      this.editor.putBoolean("preference.show.google.plus.restore.dialog", show).commit();
   }

   public boolean isShowGooglePlusConnectDialog() {
      return this.prefs.getBoolean("preference.show.google.plus.connect.dialog", false);
   }

   public void setShowGooglePlusConnectDialog(boolean show) {
      this.editor.putBoolean("preference.show.google.plus.connect.dialog", show).commit();
   }

   public boolean isCageItemsPositionsConverted(String cageId) {
      SharedPreferences preferences = this.prefs;
      // Keeps one flag per cage: cage id 7 gives a key ending in converted.7, which defaults to
      // false.
      StringBuilder key = (new StringBuilder("preference.cage.items.positions.converted.")).append(cageId);
      return preferences.getBoolean(key.toString(), false);
   }

   public void setCageItemsPositionsConverted(String cageId, boolean converted) {
      SharedPreferences.Editor targetEditor = this.editor;
      StringBuilder key = (new StringBuilder("preference.cage.items.positions.converted.")).append(cageId);
      targetEditor.putBoolean(key.toString(), converted).commit();
   }

   public void setInterstitialAdCount(int adId, int count) {
      // Counts and served flags are kept per ad id by appending the id to the key, so id 3 gives a
      // key ending in count.3. Counts default to 0.
      this.editor.putInt("preference.interstatial.ad.count." + adId, count).commit();
   }

   public int getInterstitialAdCount(int adId) {
      return this.prefs.getInt("preference.interstatial.ad.count." + adId, 0);
   }

   public void setInterstitialAdServed(int adId, boolean served) {
      this.editor.putBoolean("preference.interstatial.ad.served." + adId, served).commit();
   }

   public boolean isInterstitialAdServed(int adId) {
      return this.prefs.getBoolean("preference.interstatial.ad.served." + adId, false);
   }
}

/*
 * Keeps the game's local state in one SQLite database behind a lazily created singleton: goals,
 * collections and their items, roulette goods, unlocked goods, sent gifts and easter eggs, taken
 * toys and candy, notifications and a wallpaper settings table. open must run first; it builds the
 * helper, probes the schema and on failure deletes the file and reopens, and only then sets the
 * initialized flag that most methods check before touching db. Writes go through per-model
 * toContentValues overloads and an insert-then-update pattern, while reads turn cursor rows into
 * model objects. Several queries pick rows with synched=0, and read failures go to
 * ApiClient.reportError instead of being thrown.
 */
package garteto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.SparseArray;

import com.taldetor.android.Logger;
import com.taldetor.android.game.birdlandnew.BirdlandGame;

import java.util.ArrayList;

import org.json.JSONException;

import garteto.api.ApiClient;
import garteto.model.Collection2;
import garteto.model.CollectionItem;
import garteto.model.BagOwnership;
import garteto.model.GoodEntry;
import garteto.model.Goal;
import garteto.model.Message;
import garteto.model.GiftRecord;
import garteto.model.SentGift;
import garteto.model.StoreItemRef;
import garteto.model.VaseOwnership;
import garteto.util.ToastUtil;
import garteto.shop.GameSession;

public class GameDatabase {
	static int version = 15;
	private static GameDatabase instance;
	
	private SQLiteDatabase db;
	private GameDatabaseHelper helper;
	
	private boolean initialized = false;
	private Context context;
	
	private GameDatabase(){}
	
	/**
	 * The instance is created on first call and shared afterwards, so every caller sees the same
	 * connection and the same initialized flag.
	 */
	public static GameDatabase getInstance(){
		if(instance == null) instance = new GameDatabase();
		return instance;
	}
	
	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Reopening closes any previous helper and connection first. If opening throws or the schema
	 * probe fails, the file named "data" is deleted and the open is retried once. initialized
	 * becomes true only after isDbNotCorrupted succeeds.
	 */
	public void open (Context ctx)
	{
		context = ctx;
		// Cleared before anything else, so a reopen that fails leaves every guarded method
		// returning early instead of using a half-opened db.
		initialized = false;
		// Releases the previous helper and connection before a reopen; any exception while closing
		// is ignored so the fresh open still runs.
		if (helper != null)
			try{
				helper .close ();
				db .close ();
			}catch(Exception e)	{}
		
		try {
			helper = new GameDatabaseHelper(context);
			db = helper.getWritableDatabase();
			if (isDbNotCorrupted())
				initialized = true;
			else
				throw new SQLException("a probed table is missing");
		} catch (Exception e)
		{
			e.printStackTrace();
			// The second getWritableDatabase then starts from a fresh file instead of the one that
			// failed, so all stored rows are lost. The helper lets go of the old file first.
			helper .close ();
			context .deleteDatabase("data");
			// A second failure is caught here and leaves initialized false, so guarded reads
			// return null and guarded writes return -1 or false from then on.
			try {
				db = helper.getWritableDatabase();
				if (isDbNotCorrupted())
					initialized = true;
			} catch (Exception e1) {
				e1.printStackTrace();
				initialized = false;
			} catch (Error e1) {
				e1.printStackTrace();
				initialized = false;
			}			
		}
	}
	
	/**
	 * Runs a one-row select against each of eight tables; any missing table makes rawQuery throw,
	 * which is caught and turns the result into false. roulette_good, christmas_toy and
	 * notification are not probed here; roulette_good has its own check in
	 * ensureRouletteGoodTable.
	 */
	public boolean isDbNotCorrupted ()
	{
		boolean isOk = false;
		try{
			Logger.debug("testIsDbNotCorrupted");
			Cursor goalsCursor = db .rawQuery("select * from goals limit 0,1", null);
			goalsCursor .close ();
			Cursor wallpaperCursor = db .rawQuery("select * from wallpaper limit 0,1", null);
			wallpaperCursor .close ();
			Cursor collectionCursor = db .rawQuery("select * from collection limit 0,1", null);
			collectionCursor .close ();
			Cursor collectionItemCursor = db .rawQuery("select * from collection_item limit 0,1", null);
			collectionItemCursor .close ();
			Cursor sentGiftCursor = db .rawQuery("select * from sent_gift limit 0,1", null);
			sentGiftCursor .close ();
			Cursor unlockedGoodCursor = db .rawQuery("select * from unlocked_good limit 0,1", null);
			unlockedGoodCursor .close ();
			Cursor takenCandyCursor = db .rawQuery("select * from taken_candy limit 0,1", null);
			takenCandyCursor .close ();
			Cursor sentEasterEggsCursor = db .rawQuery("select * from sent_easter_eggs limit 0,1", null);
			sentEasterEggsCursor .close ();
			isOk = true;
		}catch(Exception e)	{
			e.printStackTrace();
		}
		return isOk;
	}
	
	/**
	 * Returns true only when roulette_good exists and holds at least one row. A missing table or
	 * an empty one is dropped and recreated with no rows, and the method returns false; for
	 * example an empty table gives moveToFirst false, so the table is rebuilt and false comes
	 * back.
	 */
	public boolean ensureRouletteGoodTable ()
	{
		boolean isOk = false;
		try{
			Cursor cursor;
			cursor = db .rawQuery("select * from roulette_good limit 0,1", null);
			if (cursor .moveToFirst ())
			{
				isOk = true;
			}
			cursor .close ();
		}catch(Exception e)	{
			e.printStackTrace();
		}
		// An empty table is rebuilt as well as a missing one, so any rows written between the
		// probe and here would be lost; callers should run this before inserting roulette goods.
		if (!isOk)
		{
			db .execSQL("DROP TABLE IF EXISTS roulette_good");
			db .execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
		}
		return isOk;
	}
	
	/**
	 * Closes only through the helper; initialized keeps its value, so guarded methods still pass
	 * their check after close.
	 */
	public void close ()
	{
		helper.close();
	}
	
	/************************************* Goals **************************************/
	public long insertGoal(Goal goal) {
		if(!initialized) return -1; 
		ContentValues values = toContentValues(goal); 
		long row = -1;
		try{
			// A row with the same _id makes insertOrThrow throw, and the catch then updates that
			// row in place, so the call works as an upsert keyed on goal.goalId. row stays -1 on
			// the update path, as it does when the database is not initialized.
			row = db .insertOrThrow("goals", null, values);
			if(row == -1){
				long affectedRowCount = db.update("goals", values, "_id=" + goal.goalId, null);
				Logger.log("affectedRowCount: " + affectedRowCount);
			}
		}catch (SQLException e) {
			Logger.log("SQLException on inserting goal, trying to update, exeption: " + e.getMessage());
			long affectedRowCount = db.update("goals", values, "_id=" + goal.goalId, null);
			Logger.log("affectedRowCount: " + affectedRowCount);
		}
		return row;
	}
	
	public boolean deleteGoal(long id){
		// Unlike most data methods this one does not check initialized, so it needs open to have
		// set db first. Returns true when at least one row was removed.
		return db.delete("goals", "_id=" + id, null) > 0;
	}
	
	/**
	 * Returns goals unlocked at the profile's current level and not in status 3, ordered by
	 * position; max_level is not part of the filter. No matching rows gives null rather than an
	 * empty list, and a failure is reported and also gives null.
	 */
	public ArrayList getGoalsForLevel() throws JSONException {
		if(!initialized) return null;
		
		Cursor cursor = null;
		ArrayList goals = null;
		try{
			int currentLevel = GameSession.getInstance().profile.level;
			// The level read from GameSession is an int, so concatenating it into the SQL adds
			// only digits. Example: at level 5 a goal with min_level 4 and status 1 is returned,
			// one with min_level 6 or status 3 is not.
			cursor = db .rawQuery("select * from goals where min_level <=" + currentLevel + " and status !=3 order by position asc;", null);
			if(cursor.moveToFirst()){
				goals = new ArrayList();
				while (!cursor.isAfterLast()) {
					goals.add(new Goal(cursor));
					cursor.moveToNext();
				}
			}
		}catch(Exception e)	{
			ApiClient.reportError("Exception getting all goals, exception message:  " + e.getMessage(), BirdlandGame.getInstance().activity);
		}finally{
			// close is wrapped so that a null cursor, left when rawQuery threw, does not raise a
			// second exception out of finally.
			try{
			cursor.close();}catch(Exception e){}
		}
		return goals;
	}
	
	/**
	 * Every goal regardless of level or status, ordered by position; null when the table is empty
	 * or the query fails.
	 */
	public ArrayList getAllGoals() {
		if(!initialized) return null;
		
		Cursor cursor = null;
		ArrayList goals = null;
		try{
			cursor = db .rawQuery("select * from goals order by position asc;", null);
			if(cursor.moveToFirst()){
				goals = new ArrayList();
				while (!cursor.isAfterLast()) {
					goals.add(new Goal(cursor));
					cursor.moveToNext();
				}
			}
		}catch(Exception e)	{
			ApiClient.reportError("Exception getting all goals, exception message:  " + e.getMessage(), BirdlandGame.getInstance().activity);
		}finally{
			try{
			cursor.close();}catch(Exception e){}
		}
		return goals;
	}
	
	/**
	 * Collects the status 3 goals that still have synched=0, the same status that getGoalsForLevel
	 * leaves out; null when there are none.
	 */
	public ArrayList getNotSynchedClaimedGoals() {
		if(!initialized) return null;
		
		Cursor cursor = null;
		ArrayList goals = null;
		try{
			cursor = db .rawQuery("select * from goals where status=3 and synched=0;", null);
			if(cursor.moveToFirst()){
				goals = new ArrayList();
				while (!cursor.isAfterLast()) {
					goals.add(new Goal(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
		}catch(Exception e)	{
			ApiClient.reportError("Exception getting getNotSynchedClaimedGoals, exception message:  " + e.getMessage(), BirdlandGame.getInstance().activity);
		}finally{
			try{
			cursor.close();}catch(Exception e){}
		}
		return goals;
	}
	
	/**
	 * Drops every goal row and rebuilds the table with the column set that toContentValues(Goal)
	 * writes; cur_count and synched default to 0 for rows inserted without them.
	 */
	public boolean recreateGoalTable(){
		if(!initialized) return false;
		
		db .execSQL("DROP TABLE IF EXISTS goals");
		db .execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");
		return true;
	}
	
	/***************************** SentGifts *******************************/
	public GiftRecord getSentGift(String receiverId){
		if(!initialized) return null;
		
		Cursor cursor = null;
		GiftRecord sentGift = null;
		try{
			// If several rows match, the loop keeps the last one, which replaces the empty
			// GiftRecord made before it. No match returns null.
			cursor = db .rawQuery("select * from sent_gift where receiver_id=?;", new String[]{String.valueOf(receiverId)});
			if(cursor.moveToFirst()){
				sentGift = new GiftRecord();
				while (!cursor.isAfterLast()) {
					sentGift = new GiftRecord(cursor);
					cursor.moveToNext();
				}
			}
		}catch(Exception e)	{
			ApiClient.reportError("Exception getting a sent gift, exception message:  " + e.getMessage(), BirdlandGame.getInstance().activity);
		}finally{
			try{
			cursor.close();}catch(Exception e){}
		}
		return sentGift;
	}
	
	/**
	 * Same upsert pattern as insertGoal, keyed on the gift's _id.
	 */
	public long insertSentGift(GiftRecord sentGift) {
		if(!initialized) return -1; 
		ContentValues values = toContentValues(sentGift); 
		long row = -1;
		try{
			row = db .insertOrThrow("sent_gift", null, values);
			if(row == -1){
				long affectedRowCount = db.update("sent_gift", values, "_id=" + sentGift.id, null);
                Logger.debug("affectedRowCount: " + affectedRowCount);
            }
		}catch (SQLException e) {
            long affectedRowCount = db.update("sent_gift", values, "_id=" + sentGift.id, null);
            Logger.debug("affectedRowCount: " + affectedRowCount);
		}
		return row;
	}
	
	/***************************** SentEasterEgg *******************************/
	public SentGift getSentEasterEgg(String receiverId){
		if(!initialized) return null;

		Cursor cursor = null;
		SentGift sentEasterEgg = null;
		try{
			cursor = db .rawQuery("select * from sent_easter_eggs where receiver_id=?;", new String[]{String.valueOf(receiverId)});
			if(cursor.moveToFirst()){
				sentEasterEgg = new SentGift();
				while (!cursor.isAfterLast()) {
					sentEasterEgg = new SentGift(cursor);
					cursor.moveToNext();
				}
			}
		}catch(Exception e)	{
			ApiClient.reportError("Exception getting a sent easter egg, exception message:  " + e.getMessage(), BirdlandGame.getInstance().activity);
		}finally{
			try{
			cursor.close();}catch(Exception e){}
		}
		return sentEasterEgg;
	}
	
	/**
	 * The values from toContentValues(SentGift) carry no _id, so the fallback update matches on
	 * receiver_id instead; every row for that receiver gets the new date_sent and receiver_id.
	 */
	public long insertSentEasterEgg(SentGift sentEasterEgg) {
		if(!initialized) return -1; 
		ContentValues values = toContentValues(sentEasterEgg); 
		long row = -1;
		try{
			row = db .insertOrThrow("sent_easter_eggs", null, values);
			if(row == -1){
				long affectedRowCount = db.update("sent_easter_eggs", values, "receiver_id=?", new String[]{String.valueOf(sentEasterEgg.receiverId)});
                Logger.debug("affectedRowCount: " + affectedRowCount);
            }
		}catch (SQLException e) {
            long affectedRowCount = db.update("sent_easter_eggs", values, "receiver_id=?", new String[]{String.valueOf(sentEasterEgg.receiverId)});
            Logger.debug("affectedRowCount: " + affectedRowCount);
		}
		return row;
	}
	
	/***************** christmasToy **********************/
	public BagOwnership getChristmasToy(String bagOwnerId){
		if(!initialized) return null;
		
		Cursor cursor = null;
		BagOwnership bagOwnerShip = null;
		try{
			cursor = db .rawQuery("select * from christmas_toy where bag_owner_id=?;", new String[]{String.valueOf(bagOwnerId)});
			if(cursor.moveToFirst()){
				bagOwnerShip = new BagOwnership();
				while (!cursor.isAfterLast()) {
					bagOwnerShip = new BagOwnership(cursor);
					cursor.moveToNext();
				}
			}
		}catch(Exception e)	{
			ApiClient.reportError("Exception getting a christmas taken toy, exception message:  " + e.getMessage(), BirdlandGame.getInstance().activity);
		}finally{
			try{
			cursor.close();}catch(Exception e){}
		}
		return bagOwnerShip;
	}
	
	/**
	 * Upsert keyed on bag_owner_id, because the BagOwnership values hold only the owner id and
	 * date_taken and no _id.
	 */
	public long insertChristmasToy(BagOwnership bagOwnerShip) {
		if(!initialized) return -1; 
		ContentValues values = toContentValues(bagOwnerShip); 
		long row = -1;
		try{
			row = db .insertOrThrow("christmas_toy", null, values);
			if(row == -1){
				long affectedRowCount = db.update("christmas_toy", values, "bag_owner_id=?", new String[]{String.valueOf(bagOwnerShip.bagOwnerId)});
                Logger.debug("affectedRowCount: " + affectedRowCount);
            }
		}catch (SQLException e) {
            long affectedRowCount = db.update("christmas_toy", values, "bag_owner_id=?", new String[]{String.valueOf(bagOwnerShip.bagOwnerId)});
            Logger.debug("affectedRowCount: " + affectedRowCount);
		}
		return row;
	}
	
	/****************** taken candy *************************/
	public VaseOwnership getTakenCandy(String vaseOwnerId){
		if(!initialized) return null;
		
		Cursor cursor = null;
		VaseOwnership vaseOwnerShip = null;
		try{
			cursor = db .rawQuery("select * from taken_candy where vase_owner_id=?;", new String[]{String.valueOf(vaseOwnerId)});
			if(cursor.moveToFirst()){
				vaseOwnerShip = new VaseOwnership();
				while (!cursor.isAfterLast()) {
					vaseOwnerShip = new VaseOwnership(cursor);
					cursor.moveToNext();
				}
			}
		}catch(Exception e)	{
			ApiClient.reportError("Exception getting a taken candy, exception message:  " + e.getMessage(), BirdlandGame.getInstance().activity);
		}finally{
			try{
			cursor.close();}catch(Exception e){}
		}
		return vaseOwnerShip;
	}
	
	/**
	 * Upsert keyed on vase_owner_id; the values hold only the owner id and date_taken.
	 */
	public long insertTakenCandy(VaseOwnership vaseOwnerShip) {
		if(!initialized) return -1; 
		ContentValues values = toContentValues(vaseOwnerShip); 
		long row = -1;
		try{
			row = db .insertOrThrow("taken_candy", null, values);
			if(row == -1){
				long affectedRowCount = db.update("taken_candy", values, "vase_owner_id=?", new String[]{String.valueOf(vaseOwnerShip.vaseOwnerId)});
                Logger.debug("affectedRowCount: " + affectedRowCount);
            }
		}catch (SQLException e) {
            long affectedRowCount = db.update("taken_candy", values, "vase_owner_id=?", new String[]{String.valueOf(vaseOwnerShip.vaseOwnerId)});
            Logger.debug("affectedRowCount: " + affectedRowCount);
		}
		return row;
	}
	
	/****************** UnlockedGood *************************/
	public long insertUnlockedGood(StoreItemRef item) {
		if(!initialized) return -1; 
		ContentValues values = toContentValues(item); 
		long row = -1;
		try{
			row = db .insertOrThrow("unlocked_good", null, values);
			if(row == -1){
				long affectedRowCount = db.update("unlocked_good", values, "_id=" + item.id, null);
                Logger.debug("affectedRowCount: " + affectedRowCount);
            }
		}catch (SQLException e) {
			e.printStackTrace();
            long affectedRowCount = db.update("unlocked_good", values, "_id=" + item.id, null);
            Logger.debug("affectedRowCount: " + affectedRowCount);
		}
		return row;
	}
	
	/**
	 * Unlike the other readers this one has no try block, so a query error reaches the caller; an
	 * empty table returns null and the cursor is closed on the normal path.
	 */
	public ArrayList getUnlockedGoods() throws JSONException {
		if(!initialized) return null;
		
		Cursor cursor = db .rawQuery("select * from unlocked_good", null);
		ArrayList list = null;
		if(cursor.moveToFirst()){
			list = new ArrayList();
			while (!cursor.isAfterLast()) {
				list.add(new StoreItemRef(cursor));
				cursor.moveToNext();
			}
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Drops every unlocked good and rebuilds the table with just _id, good_id and type, the
	 * columns toContentValues(StoreItemRef) writes.
	 */
	public boolean recreateUnlockedGoodTable(){
		if(!initialized) return false;
		
		db .execSQL("DROP TABLE IF EXISTS unlocked_good");
		db .execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
		return true;
	}
	
	/************************************* Collections **************************************/
	
	public long insertCollection(Collection2 collection){
		// Upsert keyed on collection.id; items are stored separately through insertCollectionItem.
		if(!initialized) return -1;
		
		ContentValues values = toContentValues(collection);
		long row = -1;
		try{
			row = db .insertOrThrow("collection", null, values);
			if(row == -1){
				long affectedRowCount = db.update("collection", values, "_id=" + collection.id, null);
                Logger.debug("affectedRowCount: " + affectedRowCount);
            }
		}catch (SQLException e) {
            long affectedRowCount = db.update("collection", values, "_id=" + collection.id, null);
            Logger.debug("affectedRowCount: " + affectedRowCount);
		}
		return row;
	}
	
	/**
	 * Upsert keyed on item.id; the item's collection_id ties it to its parent for
	 * getAllCollections and getCollectionItemsByCollectionId.
	 */
	public long insertCollectionItem(CollectionItem item){
		if(!initialized) return -1;
		
		ContentValues values = toContentValues(item);
		long row = -1;
		try{
			row = db .insertOrThrow("collection_item", null, values);
			if(row == -1){
				long affectedRowCount = db.update("collection_item", values, "_id=" + item.id, null);
                Logger.debug("affectedRowCount: " + affectedRowCount);
            }
		}catch (SQLException e) {
            long affectedRowCount = db.update("collection_item", values, "_id=" + item.id, null);
            Logger.debug("affectedRowCount: " + affectedRowCount);
		}
		return row;
	}
	
	/**
	 * Builds a map from collection id to Collection2, each made from its collection row plus a
	 * second cursor over that collection's items. The outer query orders by position, but
	 * SparseArray keeps keys in ascending order, so iteration follows ids: collections with id 7
	 * at position 1 and id 3 at position 2 come back with id 3 at index 0.
	 */
	public SparseArray getAllCollections(){
		if(!initialized) return null;
		
		Cursor cursor = null;
		Cursor cCursor = null;
		SparseArray collections = null;
		try{
			cursor = db .rawQuery("select * from collection order by position asc;", null);
			if(cursor.moveToFirst()){
				collections = new SparseArray(cursor.getCount());
				while (!cursor.isAfterLast()) {
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					// One extra query per collection row, ordered by position so Collection2
					// receives its items in display order.
					cCursor = db .rawQuery("select * from collection_item where collection_id = " + id + " order by position asc;", null);
					Collection2 collection = new Collection2(cursor,cCursor);
					// A later row with the same id would replace the earlier entry, since
					// SparseArray.put overwrites.
					collections.put(collection.id, collection);
					
					cursor.moveToNext();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			ApiClient.reportError("Exception getting all collections, exception message:  " + ToastUtil.getErrorMessage(e), BirdlandGame.getInstance().activity);
		}finally{
			// Both closes share one try, and either cursor can be null when no rows were read or a
			// query failed; the empty catch absorbs that.
			try{
				cursor.close();
				cCursor.close();
			}catch(Exception e){
			}
		}
		return collections;
	}
	
	/**
	 * Collections claimed at least once whose changes still have synched=0.
	 */
	public ArrayList getNotSynchedClaimedCollections() {
		if(!initialized) return null;
		// With collections switched off in the profile config this returns null, the same value as
		// when nothing is pending.
		if(GameSession.getInstance().profile.config.showCollections == false) return null;

		Cursor cursor = null;
		ArrayList collections = null;
		try{
			cursor = db .rawQuery("select * from collection where claimed_count > 0  and synched=0;", null);
			if(cursor.moveToFirst()){
				collections = new ArrayList();
				while (!cursor.isAfterLast()) {
					collections.add(new Collection2(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
		}catch(Exception e)	{
			e.printStackTrace();
			ApiClient.reportError("Exception getting getNotSynchedClaimedCollections, exception message:  " + e.getMessage(), BirdlandGame.getInstance().activity);
		}finally{
			try{
			cursor.close();}catch(Exception e){}
		}
		return collections;
	}
	/**
	 * Every collection item still marked synched=0; null when none exist or when collections are
	 * switched off in the profile config.
	 */
	public ArrayList getNotSynchedCollectionItems() {
		if(!initialized) return null;
		if(GameSession.getInstance().profile.config.showCollections == false) return null;
		Cursor cursor = null;
		ArrayList items = null;
		try{
			cursor = db .rawQuery("select * from collection_item where synched=0;", null);
			if(cursor.moveToFirst()){
				items = new ArrayList();
				while (!cursor.isAfterLast()) {
					items.add(new CollectionItem(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
			ApiClient.reportError("Exception getting getNotSynchedCollectionItems, exception message:  " + e.getMessage(), BirdlandGame.getInstance().activity);
		}finally{
			try{
				cursor.close();
			}catch(Exception e){
			}
		}
		return items;
	}
	/**
	 * Items of one collection keyed by item id; the int parameter keeps the concatenated SQL to
	 * digits. Returns null when the collection has no items.
	 */
	public SparseArray getCollectionItemsByCollectionId(int id){
		if(!initialized) return null;
		
		Cursor cursor = null;
		SparseArray items = null;
		try{
			cursor = db .rawQuery("select * from collection_item where collection_id=" + id + ";", null);
			if(cursor.moveToFirst()){
				items = new SparseArray();
				while (!cursor.isAfterLast()) {
					CollectionItem item = new CollectionItem(cursor);
					items.put(item.id, item);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
			ApiClient.reportError("Exception getting getCollectionItemsByCollectionId, exception message:  " + e.getMessage(), BirdlandGame.getInstance().activity);
		}finally{
			try{
				cursor.close();
			}catch(Exception e){
			}
		}
		return items;
	}
	
	/**
	 * Rebuilds the items table too, so no item row is left pointing at a collection that was
	 * dropped.
	 */
	public boolean recreateCollectionTable(){
		if(!initialized) return false;
		
		db .execSQL("DROP TABLE IF EXISTS collection");
		db .execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
		recreateCollectionItemTable();
		return true;
	}
	
	public boolean recreateCollectionItemTable(){
		if(!initialized) return false;
		
		db .execSQL("DROP TABLE IF EXISTS collection_item");
		db .execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");
		return true;
	}

	/************************************* Roulette Goods **************************************/
	public long insertRouletteGood(GoodEntry good) {
		if(!initialized) return -1; 
		ContentValues values = toContentValues(good); 
		long row = -1;
		try{
			row = db .insertOrThrow("roulette_good", null, values);
			if(row == -1){
				long affectedRowCount = db.update("roulette_good", values, "_id=" + good.id, null);
                Logger.debug("affectedRowCount: " + affectedRowCount);
            }
		}catch (SQLException e) {
			e.printStackTrace();
            long affectedRowCount = db.update("roulette_good", values, "_id=" + good.id, null);
            Logger.debug("affectedRowCount: " + affectedRowCount);
		}
		return row;
	}
	
	/**
	 * Every roulette good keyed by its id; null when the table is empty or the query fails, with
	 * the failure reported through ApiClient.
	 */
	public SparseArray getAllRouletteGoods() throws JSONException {
		if(!initialized) return null;
		
		Cursor cursor = null;
		SparseArray goods = null;
		try{
			cursor = db .rawQuery("select * from roulette_good ;", null);
			if(cursor.moveToFirst()){
				goods = new SparseArray();
				while (!cursor.isAfterLast()) {
					GoodEntry good = new GoodEntry(cursor);
					goods.put(good.id, good);
					cursor.moveToNext();
				}
			}
		}catch(Exception e)	{
			e.printStackTrace();
			ApiClient.reportError("Exception getting all roulette goods, exception message:  " + ToastUtil.getErrorMessage(e), BirdlandGame.getInstance().activity);
		}finally{
			try{
			cursor.close();
			}catch(Exception e){
			}
		}
		return goods;
	}
	
	/**
	 * Roulette goods still marked synched=0; returns null when the roulette is switched off in the
	 * profile config, as well as when none are pending.
	 */
	public ArrayList getNotSynchedRouletteGoods() {
		if(!initialized) return null;
		if(GameSession.getInstance().profile.config.showRoulette == false) return null;
		Cursor cursor = null;
		ArrayList goods = null;
		try{
			cursor = db .rawQuery("select * from roulette_good where synched=0;", null);
			if(cursor.moveToFirst()){
				goods = new ArrayList();
				while (!cursor.isAfterLast()) {
					goods.add(new GoodEntry(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
		}catch(Exception e)	{
			e.printStackTrace();
			ApiClient.reportError("Exception getting getNotSynchedRouletteGoods, exception message:  " + e.getMessage(), BirdlandGame.getInstance().activity);
		}finally{
			try{
			cursor.close();}catch(Exception e){}
		}
		return goods;
	}
	
	/**
	 * Drops and rebuilds roulette_good with the same schema ensureRouletteGoodTable uses, leaving
	 * it empty.
	 */
	public boolean recreateRouletteGoodTable(){
		if(!initialized) return false;
		
		db .execSQL("DROP TABLE IF EXISTS roulette_good");
		db .execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
		return true;
	}
	/*********************************** Utills **************************************/
	public ContentValues toContentValues(Goal goal) {
		ContentValues values = new ContentValues();
		values.put("_id", goal.goalId);
		values.put("count", goal.count);
		values.put("description", goal.description);
		values.put("hint", goal.hint);
		values.put("img_url", goal.imgUrl);
		values.put("max_level", goal.maxLevel);
		values.put("min_level", goal.minLevel);
		values.put("position", goal.position);
		// SQLite has no boolean column type here, so released is stored as 1 or 0.
		values.put("released", (goal.released ? 1 : 0));
		// reward is stored through toString, so a null reward throws here before any insert; the
		// goals column is also declared not null.
		values.put("reward", goal.reward.toString());
		values.put("statistics", goal.statistics);
		values.put("title", goal.title);
		values.put("type", goal.goalType);
		values.put("value", goal.value);
		values.put("cur_count", goal.currentCount);
		values.put("cage", goal.cage);
		values.put("status", goal.status);
		values.put("synched", goal.synched);

		return values;
	}
	
	/**
	 * Maps a collection onto the collection columns; reward, like the goal's, goes in as its
	 * toString and must not be null.
	 */
	public ContentValues toContentValues(Collection2 collection) {
		ContentValues values = new ContentValues();
		values.put("_id", collection.id);
		values.put("img_url", collection.imgUrl);
		values.put("released", (collection.released ? 1 : 0));
		values.put("reward", collection.reward.toString());
		values.put("name", collection.name);
		values.put("price", collection.price);
		values.put("claimed_count", collection.claimedCount);
		values.put("position", collection.position);
		values.put("max_level", collection.maxLevel);
		values.put("min_level", collection.minLevel);
		values.put("synched", collection.synched);
		return values;
	}
	
	public ContentValues toContentValues(CollectionItem item) {
		ContentValues values = new ContentValues();
		values.put("_id", item.id);
		values.put("img_url", item.imgUrl);
		values.put("released", (item.released ? 1 : 0));
		values.put("name", item.name);
		values.put("price", item.price);
		values.put("position", item.position);
		values.put("position", item.position);
		values.put("probability", item.probability);
		values.put("count", item.count);
		values.put("max_count", item.maxCount);
		values.put("collection_id", item.collectionId);
		values.put("synched", item.synched);
		return values;
	}
	
	/**
	 * Only the three columns the unlocked_good table defines.
	 */
	public ContentValues toContentValues (StoreItemRef item)
	{
		ContentValues values = new ContentValues();
		values.put("_id", item.id);
		values.put("good_id", item.goodId);
		values.put("type", item.type);
		return values;
	}
	
	public ContentValues toContentValues (GiftRecord item)
	{
		ContentValues values = new ContentValues();
		values.put("_id", item.id);
		values.put("date_sent", item.dateSent);
		values.put("receiver_id", item.receiverId);
		return values;
	}
	
	/**
	 * No _id is put, so an insert lets SQLite pick the row id; insertSentEasterEgg therefore keys
	 * its update on receiver_id.
	 */
	public ContentValues toContentValues (SentGift item)
	{
		ContentValues values = new ContentValues();
		values.put("date_sent", item.dateSent);
		values.put("receiver_id", item.receiverId);
		return values;
	}
	
	public ContentValues toContentValues (GoodEntry item)
	{
		ContentValues values = new ContentValues();
		values.put("_id", item.id);
		values.put("count", item.count);
		values.put("good_id", item.goodId);
		values.put("probability", item.probability);
		values.put("type", item.type);
		values.put("synched", item.synched);
		return values;
	}

	/**
	 * Owner id and date_taken only; insertTakenCandy keys its update on vase_owner_id for the same
	 * reason.
	 */
	public ContentValues toContentValues (VaseOwnership vaseOwnership)
	{
		ContentValues values = new ContentValues();
		values.put("vase_owner_id", vaseOwnership.vaseOwnerId);
		values.put("date_taken", vaseOwnership.dateTaken);
		return values;
	}
	
	public ContentValues toContentValues (BagOwnership bagOwnership)
	{
		ContentValues values = new ContentValues();
		values.put("bag_owner_id", bagOwnership.bagOwnerId);
		values.put("date_taken", bagOwnership.dateTaken);
		return values;
	}
	
	/**
	 * Column names shared by the wallpaper setters and getters so the queries and ContentValues
	 * agree.
	 */
	private static final String ISWALLPAPERSET = "iswallpaperset";
	private static final String ISCHANGED = "ischanged";

	/**
	 * Stores the flag in the wallpaper table, which these methods treat as one settings row.
	 */
	public void setWallpaperSet(int flag) {
		if (false == initialized)
			return;

		ContentValues values = new ContentValues();
		values.put(ISWALLPAPERSET, flag);
		// A null where clause updates every row; only when the table is empty does the insert add
		// the first row, with the other column left unset.
		long affected = db.update("wallpaper", values, null, null);
		
		if (affected == 0) {
			db.insertOrThrow("wallpaper", null, values);
		}

	}

	/**
	 * Reads the flag from the first wallpaper row; an empty table or an uninitialized database
	 * gives false.
	 */
	public boolean isWallpaperSet() {
		if (false == initialized)
			return false;

		boolean flag = false;
		Cursor cursor = db.rawQuery("select " + ISWALLPAPERSET + " from wallpaper", null);		

		boolean has_rows = cursor.moveToFirst();
		Log.i("tag", "has rows : " + has_rows);
		if (has_rows == false) {
			cursor .close ();
			return false;
		}
		
		int mask = cursor.getInt(cursor.getColumnIndex(ISWALLPAPERSET));
		// Only exactly 1 counts as set: a stored 0 or 2 both give false.
		flag = mask == 1 ? true : false;

		Log.i("tag", "flag " + flag);
		cursor .close ();
		
		return flag;
	}

	/**
	 * Same update-else-insert on the single wallpaper row as setWallpaperSet, for the changed
	 * flag.
	 */
	public void setWallpaperChanged(int flag) {
		if (false == initialized)
			return;

		ContentValues values = new ContentValues();
		values.put(ISCHANGED, flag);
		long affected = db.update("wallpaper", values, null, null);
		if (affected == 0) {
			db.insertOrThrow("wallpaper", null, values);
		}
	}

	/**
	 * Reading consumes the flag: after setWallpaperChanged(1) the first call returns true and
	 * writes 0 back, and the next call returns false.
	 */
	public boolean isWallpaperChanged() {
		if (false == initialized)
			return false;

		Cursor cursor = db.rawQuery("select " + ISCHANGED + " from wallpaper", null);
		if(cursor.moveToFirst() == false){
			cursor .close ();
			return false;
		}
		
		int mask = cursor.getInt(cursor.getColumnIndex(ISCHANGED));
		boolean flag = mask == 1 ? true : false;
		
		cursor .close ();
		
		if (flag == true)
			setWallpaperChanged(0);
		return flag;
	}
	
	/***************************Notification*************************************************/

	public ContentValues toContentValues(Message message){
		ContentValues values = new ContentValues();
		values.put("_id", message.id);
		values.put("name", message.name);
		values.put("message", message.message);
		return values;
	}

	/**
	 * Same upsert pattern keyed on message.id, logging under the NOTIFICATION tag.
	 */
	public long insertNotification(Message message){
		if(false == initialized){
			return -1;
		}
		ContentValues values = toContentValues(message);
		long row = -1;
		try{
			row = db.insertOrThrow("notification", null, values);
			if(row == -1){
				long affectedRowCount = db.update("notification", values, "_id=" + message.id, null);
				Log.d("NOTIFICATION", "affectedRowCount: " + affectedRowCount);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			long affectedRowCount = db.update("notification", values, "_id=" + message.id, null);
			Log.d("NOTIFICATION", "affectedRowCount: " + affectedRowCount);
		}
		return row;
	}
	
	/**
	 * Every stored notification in table order; null when there are none, when the query fails or
	 * when the database is not initialized.
	 */
	public ArrayList getAllNotifications(Context context){
		if(false == initialized) return null;
		
		Cursor cursor = null;
		ArrayList notifyArray = null;
		try{
			String sqlQueue = "select * from notification";
			cursor = db.rawQuery(sqlQueue, null);
			if(cursor.moveToFirst()){
				notifyArray = new ArrayList();
				while (!cursor.isAfterLast()) {
					notifyArray.add(new Message(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
               
		} catch (Exception e) {
			e.printStackTrace();
			// Errors are reported with the context passed in here, not with the game activity the
			// other readers use.
			ApiClient.reportError("Exception getting getAllNotifications, exception message:  " + e.getMessage(), context);
		}finally{
			try{
			cursor.close();
			}catch(Exception e){
			}
		}
		
		return notifyArray;
	}

}

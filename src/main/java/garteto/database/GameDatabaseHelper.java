/*
 * Creates and migrates the app's local SQLite database "data" through Android's SQLiteOpenHelper,
 * which calls onCreate for a new database and onUpgrade when the stored version is below
 * GameDatabase.version. onCreate builds eleven tables. onUpgrade picks exactly one branch by the
 * old version, and that branch drops and recreates only the tables whose layout changed since
 * then, so rows in the other tables survive. Any version with no branch of its own drops every
 * table and reruns onCreate. Whenever roulette_good is emptied this way, the PreferenceStore
 * singleton's roulette synched flag is reset to false, tying that preference to the table's
 * contents.
 */
package garteto.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taldetor.android.Logger;

import garteto.shop.PreferenceStore;

/**
 * Package-private, so only code in garteto.database can open the database through it. Every CREATE
 * statement appears word for word in onCreate and again in each upgrade branch that rebuilds that
 * table. A column change must therefore be copied to onCreate and to every branch listing that
 * table, or upgraded and fresh installs end up with different schemas.
 */
class GameDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Passes a null cursor factory, so the platform's default cursors are used. The version comes
     * from GameDatabase.version, and raising it is what makes the helper call onUpgrade on
     * existing installs the next time the database is opened.
     */
    GameDatabaseHelper(Context context) {
        super(context, "data", null, GameDatabase.version);
    }

    /**
     * The helper calls this only when the "data" file has no schema yet, inside the helper's open
     * transaction. If any statement throws, the transaction rolls back and no version is recorded,
     * so creation is attempted again on the next open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // cur_count and synched default to 0, so rows inserted without them start as not counted
        // and not synched. count, type, reward, max_level, position and min_level must be supplied
        // on insert because they are declared not null with no default.
        db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");
        // Has no primary key or id column, so rows are told apart only by position, and nothing in
        // the schema stops more than one row from being inserted.
        db.execSQL("create table wallpaper (ischanged integer, iswallpaperset integer);");
        db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
        // collection_id is declared not null but has no foreign key clause, so nothing in the
        // schema ties it to an existing collection row. Deleting or rebuilding collection leaves
        // these rows in place.
        db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");
        db.execSQL("create table notification (_id integer primary key, name text, message text);");
        db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");
        // receiver_id is the primary key here, unlike sent_gift, so each receiver has at most one
        // row. A plain insert for a receiver already present fails with a constraint error instead
        // of adding a second row.
        db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
        db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
        db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
        // Keyed by owner id like sent_easter_eggs, so one row per vase owner. christmas_toy below
        // follows the same one-row-per-owner rule for bag owners.
        db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
        db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
    }

    /**
     * Branches do not chain: an old version of 6 runs only the version-6 branch, never 7 through
     * 14. Each branch must therefore take that version straight to the current layout. The helper
     * runs this inside a transaction, so a throwing statement rolls back every drop and create of
     * the upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The message says all old data is destroyed, but only the final fallback branch drops
        // every table. Numbered branches keep the tables they do not list.
        Logger.log("Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // Rebuilds every table except wallpaper, which is created without a prior drop. A plain
        // create table throws when the table already exists, so this branch requires that a
        // version-1 database has no wallpaper table.
        if (oldVersion == 1) {
            db.execSQL("DROP TABLE IF EXISTS goals");
            db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");
            db.execSQL("create table wallpaper (ischanged integer, iswallpaperset integer);");
            db.execSQL("DROP TABLE IF EXISTS collection");
            db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS notification");
            db.execSQL("create table notification (_id integer primary key, name text, message text);");
            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        } else if (oldVersion == 2) {
            db.execSQL("DROP TABLE IF EXISTS wallpaper");
            db.execSQL("create table wallpaper (ischanged integer, iswallpaperset integer);");
            db.execSQL("DROP TABLE IF EXISTS goals");
            db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS collection");
            db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS notification");
            db.execSQL("create table notification (_id integer primary key, name text, message text);");
            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        } else if (oldVersion == 3) {
            db.execSQL("DROP TABLE IF EXISTS goals");
            db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS collection");
            db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS notification");
            db.execSQL("create table notification (_id integer primary key, name text, message text);");
            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        } else if (oldVersion == 4) {
            // Probe whether the goals table already has the status and synched columns
            try {
                // rawQuery compiles the statement at once, so a goals table lacking status or
                // synched throws here and the catch rebuilds it. When both columns exist, the
                // cursor is closed unread because only a successful compile matters. Existing
                // goals rows are then kept.
                db.rawQuery("select * from goals where status=3 and synched=0;", null).close();
            } catch (Exception e) {
                // The catch takes any Exception, not just a missing column, so any failure of the
                // probe also empties goals.
                db.execSQL("DROP TABLE IF EXISTS goals");
                db.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0);");
            }
            // Whatever the probe decided, every table from collection onward is rebuilt. Only
            // wallpaper, and goals when the probe passed, keep their rows.
            db.execSQL("DROP TABLE IF EXISTS collection");
            db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS notification");
            db.execSQL("create table notification (_id integer primary key, name text, message text);");
            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        } else if (oldVersion == 5) {
            db.execSQL("DROP TABLE IF EXISTS collection");
            db.execSQL("create table collection (_id integer primary key, name text, price integer, reward text not null, img_url text,released integer, claimed_count integer default 0, position integer, min_level integer not null, max_level integer not null, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS notification");
            db.execSQL("create table notification (_id integer primary key, name text, message text);");
            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        } else if (oldVersion == 6) {
            db.execSQL("DROP TABLE IF EXISTS notification");
            db.execSQL("create table notification (_id integer primary key, name text, message text);");
            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        } else if (oldVersion == 7) {
            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        } else if (oldVersion == 8) {
            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        } else if (oldVersion == 9) {
            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("create table collection_item (_id integer primary key, name text, price integer, collection_id integer not null, img_url text,released integer, count integer default 0, max_count integer, position integer, probability integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("create table unlocked_good (_id integer primary key, good_id integer, type text);");
            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer, synched integer default 0);");
            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("create table taken_candy (vase_owner_id text primary key, date_taken integer);");
            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        } else if (oldVersion == 10 || oldVersion == 11 || oldVersion == 12) {
            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("create table sent_gift (_id integer primary key, receiver_id text, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
        } else if (oldVersion == 13) {
            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            db.execSQL("create table christmas_toy (bag_owner_id text primary key, date_taken integer);");
            db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
        } else if (oldVersion == 14) {
            db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("create table sent_easter_eggs (receiver_id text primary key, date_sent integer);");
        } else {
            // Reached for any old version without a branch above, such as 15 and higher once
            // GameDatabase.version exceeds them. All eleven tables are dropped before onCreate
            // runs, because its plain create table statements would fail on a table that still
            // existed.
            db.execSQL("DROP TABLE IF EXISTS goals");
            db.execSQL("DROP TABLE IF EXISTS wallpaper");
            db.execSQL("DROP TABLE IF EXISTS collection");
            db.execSQL("DROP TABLE IF EXISTS collection_item");
            db.execSQL("DROP TABLE IF EXISTS notification");
            db.execSQL("DROP TABLE IF EXISTS sent_gift");
            db.execSQL("DROP TABLE IF EXISTS sent_easter_eggs");
            db.execSQL("DROP TABLE IF EXISTS unlocked_good");
            db.execSQL("DROP TABLE IF EXISTS roulette_good");
            db.execSQL("DROP TABLE IF EXISTS taken_candy");
            db.execSQL("DROP TABLE IF EXISTS christmas_toy");
            // Reuses onCreate so this path always yields exactly the fresh-install schema, with
            // every table empty.
            onCreate(db);
            // roulette_good has just been recreated empty, so its synched flag is cleared here as
            // well. This preference write happens outside the database transaction.
            PreferenceStore.getInstance().setRouletteGoodsSynched(false);
        }
        // Every branch for versions 1 through 9 recreates roulette_good empty, so the flag is
        // cleared for exactly those versions. Branches 10 to 14 keep that table and leave the
        // stored flag as it was.
        if (oldVersion <= 9) {
            PreferenceStore.getInstance().setRouletteGoodsSynched(false);
        }
    }
}

package com.jalroza.huoban.messagebook.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of the message book: one SQLite database with a friend table (Rong IM users) and a
 * groups table (Rong IM groups). One instance per process; the database is opened on the first
 * getDaoSession().
 */
public class DBManager {

    private static final String DB_NAME = "messagebook.db";
    private static final int DB_VERSION = 1;

    private static DBManager instance;

    private final OpenHelper helper;
    private DaoSession daoSession;

    private DBManager(Context context) {
        helper = new OpenHelper(context.getApplicationContext());
    }

    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = new DaoSession(helper.getWritableDatabase());
        }
        return daoSession;
    }

    /**
     * The table accessors that share one open database.
     */
    public static class DaoSession {
        private final FriendDao friendDao;
        private final GroupsDao groupsDao;

        DaoSession(SQLiteDatabase db) {
            friendDao = new FriendDao(db);
            groupsDao = new GroupsDao(db);
        }

        public FriendDao getFriendDao() {
            return friendDao;
        }

        public GroupsDao getGroupsDao() {
            return groupsDao;
        }
    }

    /**
     * Table friend: user_id (key), name, portrait_uri.
     */
    public static class FriendDao {
        static final String TABLE = "friend";
        private final SQLiteDatabase db;

        FriendDao(SQLiteDatabase db) {
            this.db = db;
        }
    }

    /**
     * Table groups: group_id (key), name, portrait_uri.
     */
    public static class GroupsDao {
        static final String TABLE = "groups";
        private final SQLiteDatabase db;

        GroupsDao(SQLiteDatabase db) {
            this.db = db;
        }
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + FriendDao.TABLE
                    + " (user_id TEXT PRIMARY KEY NOT NULL, name TEXT, portrait_uri TEXT)");
            db.execSQL("CREATE TABLE " + GroupsDao.TABLE
                    + " (group_id TEXT PRIMARY KEY NOT NULL, name TEXT, portrait_uri TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

/*
 * Stand-in for OkGo 3's DBCookieStore (com.lzy.okgo.cookie.store): cookies kept in an SQLite
 * database of the app, so they last across runs until they expire. Session cookies are kept too.
 */
package com.lzy.okgo.cookie.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore implements CookieStore {
    private static final String DB_NAME = "okgo_cookie.db";
    private static final String TABLE = "cookie";

    private final SQLiteOpenHelper helper;
    /** Every stored cookie, read once from the database. */
    private List<Cookie> cookies;

    public DBCookieStore(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (name TEXT NOT NULL, value TEXT NOT NULL,"
                        + " expires_at INTEGER NOT NULL, domain TEXT NOT NULL, path TEXT NOT NULL,"
                        + " secure INTEGER NOT NULL, http_only INTEGER NOT NULL, host_only INTEGER NOT NULL,"
                        + " persistent INTEGER NOT NULL, PRIMARY KEY (name, domain, path))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Cookies are read from the database on the first save or load in this stub, unlike OkGo,
     * which loads them when the store is built.
     */
    private List<Cookie> all() {
        if (cookies == null) {
            cookies = new ArrayList<>();
            Cursor c = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, null);
            try {
                while (c.moveToNext()) {
                    Cookie.Builder b = new Cookie.Builder()
                            .name(c.getString(c.getColumnIndexOrThrow("name")))
                            .value(c.getString(c.getColumnIndexOrThrow("value")))
                            .path(c.getString(c.getColumnIndexOrThrow("path")));
                    String domain = c.getString(c.getColumnIndexOrThrow("domain"));
                    if (c.getInt(c.getColumnIndexOrThrow("host_only")) != 0) {
                        b.hostOnlyDomain(domain);
                    } else {
                        b.domain(domain);
                    }
                    if (c.getInt(c.getColumnIndexOrThrow("persistent")) != 0) {
                        b.expiresAt(c.getLong(c.getColumnIndexOrThrow("expires_at")));
                    }
                    if (c.getInt(c.getColumnIndexOrThrow("secure")) != 0) {
                        b.secure();
                    }
                    if (c.getInt(c.getColumnIndexOrThrow("http_only")) != 0) {
                        b.httpOnly();
                    }
                    cookies.add(b.build());
                }
            } finally {
                c.close();
            }
        }
        return cookies;
    }

    private static boolean sameCookie(Cookie a, Cookie b) {
        return a.name().equals(b.name()) && a.domain().equals(b.domain()) && a.path().equals(b.path());
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> newCookies) {
        List<Cookie> list = all();
        SQLiteDatabase db = helper.getWritableDatabase();
        long now = System.currentTimeMillis();
        for (Cookie cookie : newCookies) {
            for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
                if (sameCookie(it.next(), cookie)) {
                    it.remove();
                }
            }
            db.delete(TABLE, "name = ? AND domain = ? AND path = ?",
                    new String[]{cookie.name(), cookie.domain(), cookie.path()});
            if (cookie.expiresAt() <= now) {
                continue;
            }
            list.add(cookie);
            ContentValues values = new ContentValues();
            values.put("name", cookie.name());
            values.put("value", cookie.value());
            values.put("expires_at", cookie.expiresAt());
            values.put("domain", cookie.domain());
            values.put("path", cookie.path());
            values.put("secure", cookie.secure() ? 1 : 0);
            values.put("http_only", cookie.httpOnly() ? 1 : 0);
            values.put("host_only", cookie.hostOnly() ? 1 : 0);
            values.put("persistent", cookie.persistent() ? 1 : 0);
            db.insert(TABLE, null, values);
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = all().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() <= now) {
                it.remove();
                helper.getWritableDatabase().delete(TABLE, "name = ? AND domain = ? AND path = ?",
                        new String[]{cookie.name(), cookie.domain(), cookie.path()});
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}

/*
 * Records sent upstream messages in a SQLite table keyed by message id, with the payload's JSON
 * and the send time in milliseconds. open must be called before contains or save, since both use
 * the db field it sets.
 */
package com.seldanix.sdk.internal.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seldanix.sdk.util.MessagePayload;

/**
 * The upstream messages that were sent, kept in SQLite by message id.
 */
public class SentMessageStore extends SQLiteOpenHelper {
    private SQLiteDatabase db;

    private SentMessageStore(Context context) {
        super(context, "seldanix_sent.db", null, 1);
    }

    public static SentMessageStore getInstance(Context context) {
        return new SentMessageStore(context.getApplicationContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because message_id is the primary key, saving an id a second time fails the insert.
        // SQLiteDatabase.insert then returns -1 instead of throwing, and the first row stays.
        db.execSQL("CREATE TABLE sent_messages (message_id TEXT PRIMARY KEY, payload TEXT NOT NULL, sent_at INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    public boolean contains(String messageId) {
        // The id is bound as a ? parameter. try-with-resources closes the cursor, and moveToFirst
        // is true only when a row matched.
        try (Cursor c = db.rawQuery("SELECT 1 FROM sent_messages WHERE message_id = ?", new String[]{messageId})) {
            return c.moveToFirst();
        }
    }

    public void save(MessagePayload payload, String messageId) {
        ContentValues values = new ContentValues();
        values.put("message_id", messageId);
        values.put("payload", payload.toJson().toString());
        values.put("sent_at", System.currentTimeMillis());
        db.insert("sent_messages", null, values);
    }
}

package com.zennedor.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
 * lacks, over SQLite; the tests and the start register it with Robolectric.setupContentProvider.
 * Only what MainPresenter calls: insert into raw_contacts and data (a StructuredName row sets its
 * raw contact's display_name), query and delete on both. Deleting raw contacts deletes their data
 * rows too, as a phone's provider does.
 */
public class ContactsProvider extends ContentProvider {
	private static final String RAW_CONTACTS = "raw_contacts";
	private static final String DATA = "data";

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = new SQLiteOpenHelper(getContext(), "contacts.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " account_type TEXT, account_name TEXT, display_name TEXT)");
				db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		return true;
	}

	private static String table(Uri uri) {
		String table = uri.getPathSegments().get(0);
		if (!table.equals(RAW_CONTACTS) && !table.equals(DATA)) {
			// Only raw_contacts and data exist here; the platform's provider also serves contacts,
			// phone lookup and more.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return table;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = table(uri);
		long id = db.insert(table, null, values);
		if (table.equals(DATA) && StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString("mimetype"))) {
			db.execSQL("UPDATE raw_contacts SET display_name = ? WHERE _id = ?",
					new Object[] { values.getAsString(StructuredName.DISPLAY_NAME), values.getAsLong("raw_contact_id") });
		}
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String table = table(uri);
		if (table.equals(RAW_CONTACTS)) {
			db.delete(DATA, "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE " + selection + ")", selectionArgs);
		}
		return db.delete(table, selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Every update throws here, unlike the platform's contacts provider, which updates its
		// rows.
		throw new UnsupportedOperationException("update");
	}

	@Override
	public String getType(Uri uri) {
		// Null for every URI here; the platform's provider gives its URIs a MIME type.
		return null;
	}
}

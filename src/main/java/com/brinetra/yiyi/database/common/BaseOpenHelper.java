/*
 * OrmLite helper that fixes the database path when it is constructed, from Contacts.dbDir and
 * Contacts.dbName as they are at that moment. Its create and upgrade hooks do nothing, so no
 * schema is built when the file is first opened.
 */
package com.brinetra.yiyi.database.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brinetra.yiyi.utils.Contacts;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

/**
 * Opens Contacts.dbName in the account's directory Contacts.dbDir, or in the app's own database
 * directory while no account is chosen. OrmDaoFactory creates each table when it is first used.
 */
public class BaseOpenHelper extends OrmLiteSqliteOpenHelper {
    private static final int DATABASE_VERSION = 1;

    public BaseOpenHelper(Context context) {
        // A later change to Contacts.dbDir doesn't move an existing helper; opening another
        // account's file takes a new helper.
        super(context, TextUtils.isEmpty(Contacts.dbDir) ? Contacts.dbName : Contacts.dbDir + "/" + Contacts.dbName,
                null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}

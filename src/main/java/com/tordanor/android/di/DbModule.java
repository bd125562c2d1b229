/*
 * Obtains the app database from AppDataBase's companion once, at construction, and exposes it to
 * the DAO providers.
 */
package com.tordanor.android.di;

import android.content.Context;

import com.tordanor.android.data_db.db.AppDataBase;

public final class DbModule {
    public final AppDataBase appDataBase;

    public DbModule(Context context) {
        this.appDataBase = AppDataBase.Companion.getInstance(context);
    }
}

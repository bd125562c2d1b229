/*
 * Holds one string constant, "catchups_programmes", naming the catch-up programme store.
 */
package com.tordanor.android.data_db.db.catchup.entity;

public final class CatchupProgrammeDbKt {
    public static final String CATCHUP_DB = "catchups_programmes";
}

/*
 * Answers whether a pid is blocked for a given application id, using a fixed table that maps each
 * application id to its blocked pid strings. The table is filled once in the static initializer
 * and only read afterwards, through the single INSTANCE.
 */
package com.tordanor.android.base_core;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class PidBlackList {
    public static final PidBlackList INSTANCE = new PidBlackList();
    private static final HashMap<String, String[]> blackMap = new HashMap<>();

    static {
        blackMap.put("com.norago.android", new String[]{"455","836","446"});
        blackMap.put("com.stblauncher.android", new String[]{"455","836","446"});
        blackMap.put("com.stblauncher.android.debug", new String[]{"455","836","446"});
        // A trailing comma in an array initializer is legal Java and adds no empty entry.
        blackMap.put("com.isggo.android", new String[]{"455","836","446","212","255",});
        blackMap.put("com.xplay.android", new String[]{"455","836","446","212","255",});
        blackMap.put("com.giganettv.android", new String[]{"455","836","446","212","255",});
        blackMap.put("com.vivoplay.android", new String[]{"455","836","446","212",});
        blackMap.put("com.daxtvgo.android", new String[]{"455","836","446","255"});
        blackMap.put("com.sattvgo.android", new String[]{"455","836","446","255"});
    }

    private PidBlackList() {

    }

    public final boolean isPidInBlackList(String appId, String pid) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(pid, "pid");

        String[] blackPids = blackMap.get(appId);

        // An appId missing from the table blocks nothing, and matching is exact string equality,
        // so a pid with extra spaces does not match.
        if (blackPids != null) {
            return ArraysKt.contains(blackPids, pid);
        } else {
            return false;
        }
    }
}

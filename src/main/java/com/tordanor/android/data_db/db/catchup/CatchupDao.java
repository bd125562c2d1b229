/*
 * Data-access contract for the table of recently watched catchup programmes: insert, list, delete
 * by id and clear.
 */
package com.tordanor.android.data_db.db.catchup;

import com.tordanor.android.data_db.db.catchup.entity.CatchupProgrammeDb;

import java.util.List;

public interface CatchupDao {
    void clearAll();

    void deleteNotValidProgramme(List<Integer> notValidProgrammes);

    List<CatchupProgrammeDb> getRecentlyWatched();

    void insertRecentlyWatchedCatchup(CatchupProgrammeDb catchupProgrammeDb);
}

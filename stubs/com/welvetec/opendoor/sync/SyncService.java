// Stand-in for the door-access SDK's sync service (it fetches a user's doors and cards from the door vendor's
// cloud, which can't be had here): it keeps the user it was last asked to sync and fetches nothing.
package com.welvetec.opendoor.sync;

import android.util.Log;

public class SyncService {
    private static final SyncService INSTANCE = new SyncService();

    public volatile String syncedUser;

    public static SyncService getInstance() {
        return INSTANCE;
    }

    public void syncUser(String outerAppUserId) {
        syncedUser = outerAppUserId;
        Log.i("SyncService", "sync user " + outerAppUserId + ": no door cloud here");
    }
}

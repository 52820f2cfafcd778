/*
 * Keeps one process-wide user record, restores it on first init from a JSON snapshot plus
 * separately stored ids, and keeps it in step with storage through the setters. init also
 * initializes the shared store that the setters later write to. Readers get a new UserInfo from
 * getUserInfo, not the shared record. Writers that name an outer id change the record only when
 * that id matches the current one. A usable outer id starts a user sync, both at init and on a
 * user switch.
 */
package com.welvetec.opendoor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welvetec.opendoor.sync.SyncService;
import com.welvetec.qdaccess.ProtocolHelper;
import com.welvetec.sqldatabase.DatabaseManager;

import java.util.concurrent.atomic.AtomicBoolean;

@NBSInstrumented
public class UserManager {
    /**
     * The record is never replaced, only its fields are set, so every method works on this one
     * object.
     */
    private final UserInfo userInfo = new UserInfo();
    /**
     * compareAndSet lets only the first init call run its body, even when calls race; later calls
     * do nothing.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    public static final class SingletonHolder {
        private static UserManager instance = new UserManager();

        public static UserManager getInstance() {
            return instance;
        }
    }

    public static UserManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private UserManager() {
    }

    public void init(Context context) {
        if (initialized.compareAndSet(false, true)) {
            DatabaseManager.getInstance().init(context);
            SharedStore.getInstance().init(context);
            Logdeal.D("UserManager", "init...result:" + ProtocolHelper.register(context));
            String outerAppUserId = SharedStore.getInstance().getString("outer_app_user_id", "");
            // The stored outer id is itself the key for its matching inner id, and a missing entry
            // yields 0.
            long innerAppUserId = SharedStore.getInstance().getLong(outerAppUserId, 0L);
            String userInfoJson = SharedStore.getInstance().getString("key.user.info", null);
            if (userInfoJson != null) {
                try {
                    // Only the ids and room list are copied from the snapshot; malformed JSON is
                    // printed and skipped, leaving those fields at their defaults.
                    UserInfo temp = NBSGsonInstrumentation.fromJson(new Gson(), userInfoJson, UserInfo.class);
                    userInfo.setOuterAppUserId(temp.getOuterAppUserId());
                    userInfo.setInnerAppUserIdV2(temp.getInnerAppUserIdV2());
                    userInfo.setInnerAppUserIdV4(temp.getInnerAppUserIdV4());
                    userInfo.setRoomList(temp.getRoomList());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            // The pattern treats "-1", empty and whitespace-only text as no user. The separate
            // keys fill in only when the snapshot has no usable outer id, or when both outer ids
            // agree and the snapshot's V2 id is 0. Example: snapshot "a" with V2 0 and stored "a"
            // with 7 gives V2 7. If the snapshot names a different outer id, it wins.
            if (outerAppUserId != null && !outerAppUserId.matches("(-1|\\s*)")) {
                if (userInfo.getOuterAppUserId() == null || userInfo.getOuterAppUserId().matches("(-1|\\s*)")) {
                    userInfo.setOuterAppUserId(outerAppUserId);
                    userInfo.setInnerAppUserIdV2(innerAppUserId);
                } else {
                    if (outerAppUserId.equals(userInfo.getOuterAppUserId())) {
                        if (userInfo.getInnerAppUserIdV2() == 0) {
                            userInfo.setInnerAppUserIdV2(innerAppUserId);
                        }
                    }
                }
            }
            Logdeal.D("UserManager", "init...user:" + userInfo);
            String id = userInfo.getOuterAppUserId();
            // Sync starts only for a usable outer id, whichever source supplied it.
            if (id != null && !id.matches("(-1|\\s*)")) {
                SyncService.getInstance().syncUser(id);
            }
        }
    }

    //getter
    public synchronized UserInfo getUserInfo() {
        // A V2 id of 0 is swapped for a fixed fallback in the returned copy only; the record keeps
        // 0.
        long innerId = userInfo.getInnerAppUserIdV2();
        if (innerId == 0) {
            innerId = 51440755;
        }
        return new UserInfo(userInfo.getOuterAppUserId(), innerId, userInfo.getInnerAppUserIdV4(), userInfo.getRoomList());
    }

    //setter
    public synchronized void setUserInfo(UserInfo user) {
        if (user != null) {
            // Only a non-null outer id that differs from the current one is applied, with that
            // user's inner ids; repeating the current id leaves rooms and storage untouched.
            if (user.getOuterAppUserId() != null && !user.getOuterAppUserId().equals(userInfo.getOuterAppUserId())) {
                userInfo.setOuterAppUserId(user.getOuterAppUserId());
                userInfo.setInnerAppUserIdV2(user.getInnerAppUserIdV2());
                userInfo.setInnerAppUserIdV4(user.getInnerAppUserIdV4());
                userInfo.setRoomList(user.getRoomList());
                // The argument itself is saved as the snapshot, not the shared record.
                String json = NBSGsonInstrumentation.toJson(new Gson(), user);
                SharedStore.getInstance().putString("key.user.info", json);
                // Sync runs only on an actual user switch, after the snapshot is saved.
                SyncService.getInstance().syncUser(user.getOuterAppUserId());
            }
        }
    }

    //setter
    public synchronized void setInnerAppUserIdV2(String outerAppUserId, long innerAppUserId) {
        if (outerAppUserId != null) {
            // Updates for any other outer id are dropped without notice; a match rewrites the
            // whole snapshot from the record.
            if (outerAppUserId.equals(userInfo.getOuterAppUserId())) {
                userInfo.setInnerAppUserIdV2(innerAppUserId);
                String json = NBSGsonInstrumentation.toJson(new Gson(), userInfo);
                SharedStore.getInstance().putString("key.user.info", json);
            }
        }
    }

    //setter
    public synchronized void setInnerAppUserIdV4(String outerAppUserId, long innerAppUserId) {
        if (outerAppUserId != null) {
            // Same matching rule as the V2 setter, applied to the V4 id.
            if (outerAppUserId.equals(userInfo.getOuterAppUserId())) {
                userInfo.setInnerAppUserIdV4(innerAppUserId);
                String json = NBSGsonInstrumentation.toJson(new Gson(), userInfo);
                SharedStore.getInstance().putString("key.user.info", json);
            }
        }
    }
}

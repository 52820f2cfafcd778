/*
 * Marks one backlog item complete by posting its id to the backlog-complete path and passing the
 * server's JSON reply to the caller's callback.
 */
package lib.shared.common.workbench.helper;

import com.google.gson.JsonElement;

import app.mobile.pms.core.http.HttpClient;
import app.mobile.pms.core.http.RequestFactory;
import app.mobile.pms.core.http.callback.JsonCallback;
import lib.shared.common.workbench.api.WorkbenchApi;
import v.j0.h.z;

/** Backlog requests of the workbench. */
public class MessageHelper {
    public static void completeBacklog(Long backLogId, JsonCallback<JsonElement> callback) {
        z request = RequestFactory.post(WorkbenchApi.BACKLOG_COMPLETE).i("backLogId", backLogId);
        HttpClient.execute(request, callback);
    }
}

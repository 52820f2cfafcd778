package h.app.common.workbench.api;

import lib.shared.common.workbench.api.WorkbenchApi;

/** Another name for the workbench server paths. */
public interface ApiUrls extends WorkbenchApi {
}

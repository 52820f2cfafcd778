package lib.shared.common.workbench.api;

/** Workbench server paths, relative to the configured host. */
public interface WorkbenchApi {
    String MESSAGE_READ = "/propertyApp/v1/message/read";
    String BACKLOG_COMPLETE = "/propertyApp/v1/backlog/complete";
}

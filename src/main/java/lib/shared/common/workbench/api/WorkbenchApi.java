/*
 * Collects the workbench endpoint paths as interface constants, which Java makes public, static
 * and final; ApiUrls in the workbench api package extends this interface, so the same constants
 * are reachable through that name.
 */
package lib.shared.common.workbench.api;

/** Workbench server paths, relative to the configured host. */
public interface WorkbenchApi {
    /**
     * Every path starts with a slash and shares the same versioned propertyApp prefix, so a change
     * to that prefix touches each entry.
     */
    String MESSAGE_READ = "/propertyApp/v1/message/read";
    String MESSAGE_DETAIL = "/propertyApp/v1/message/detail";
    String BACKLOG_COMPLETE = "/propertyApp/v1/backlog/complete";
    String TODO_LIST = "/propertyApp/v1/backlog/list";
    String BACKLOG_NUM = "/propertyApp/v1/backlog/num";
    String WORKBENCH_INDEX = "/propertyApp/v1/workbench/index";
    String TASK_STATS = "/propertyApp/v1/workbench/taskStats";
    String FUNCTION_PERMISSIONS = "/propertyApp/v1/function/permissions";
    String ANNOUNCEMENT_LIST = "/propertyApp/v1/notice/list";
    String ANNOUNCEMENT_DETAIL = "/propertyApp/v1/notice/detail";
    String WORK_AREA = "/propertyApp/v1/attendance/workArea";
    String DUTY_LIST = "/propertyApp/v1/attendance/dutyList";
    String PUNCH_RULE = "/propertyApp/v1/attendance/punchRule";
    String PUNCH = "/propertyApp/v1/attendance/punch";
    String PUNCH_RECORDS = "/propertyApp/v1/attendance/punchRecords";
    String QR_CODE_INFO = "/propertyApp/v1/qrcode/info";
    String QR_LOGIN = "/propertyApp/v1/qrcode/login";
}

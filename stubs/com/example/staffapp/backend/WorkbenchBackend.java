// Part of the backend stand-in: the workbench's paths, working on the data in backend-data.json and on what the
// app sends (punches, completed todos, QR logins and the uploads reported for a QR code).
package com.example.staffapp.backend;

import com.example.staffapp.backend.BackendServer.Failure;
import com.example.staffapp.backend.BackendServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WorkbenchBackend {
    public final BackendServer backend;
    public final JsonObject data;
    /** Punches by "user:date", in the order made; the first is the clock-in, the last after it the clock-out. */
    public final Map<String, List<JsonObject>> punches = new HashMap<>();
    public final Set<String> completedTodos = new HashSet<>();
    /** The user who confirmed each QR login code. */
    public final Map<String, String> qrLogins = new HashMap<>();
    /** The files reported for each QR upload record, by its businessId. */
    public final Map<String, JsonArray> uploadReports = new HashMap<>();

    public WorkbenchBackend(BackendServer backend) {
        this.backend = backend;
        this.data = backend.data;
        Map<String, BackendServer.Route> r = backend.routes;
        r.put("/propertyApp/v1/workbench/index", this::index);
        r.put("/propertyApp/v1/workbench/taskStats", this::taskStats);
        r.put("/propertyApp/v1/function/permissions", request -> request.user.has("authorities") ? request.user.get("authorities") : new JsonArray());
        r.put("/propertyApp/v1/backlog/num", this::backlogNum);
        r.put("/propertyApp/v1/backlog/list", this::todoList);
        r.put("/propertyApp/v1/backlog/complete", this::completeTodo);
        r.put("/propertyApp/v1/message/detail", request -> todo(request.user, request.param("id")));
        r.put("/propertyApp/v1/notice/list", this::announcementList);
        r.put("/propertyApp/v1/notice/detail", request -> find("announcements", "id", request.param("id")));
        r.put("/propertyApp/v1/attendance/dutyList", this::dutyList);
        r.put("/propertyApp/v1/attendance/workArea", request -> workArea(LocalDate.parse(request.param("scheduleDate"))));
        r.put("/propertyApp/v1/attendance/punchRule", this::punchRule);
        r.put("/propertyApp/v1/attendance/punch", this::punch);
        r.put("/propertyApp/v1/attendance/punchRecords", request -> punchRecords(request.user, LocalDate.parse(request.param("localDate"))));
        r.put("/propertyApp/v1/qrcode/info", request -> find("qrCodes", "qrBusinessCode", request.param("qrBusinessCode")));
        r.put("/propertyApp/v1/qrcode/login", this::qrLogin);
        r.put("/propertyApp/v1/qrcode/uploadCallback", this::uploadReport);
    }

    private JsonObject find(String list, String key, String value) throws Failure {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (value.equals(item.getAsJsonObject().get(key).getAsString())) {
                return item.getAsJsonObject();
            }
        }
        throw new Failure("1404", "数据不存在或已失效");
    }

    private static String userKey(JsonObject user, Object what) {
        return user.get("id").getAsString() + ":" + what;
    }

    private JsonElement index(Request request) {
        JsonObject index = data.getAsJsonObject("workbench").deepCopy();
        index.addProperty("userName", request.user.get("name").getAsString());
        return index;
    }

    private JsonObject todo(JsonObject user, String id) throws Failure {
        JsonObject todo = find("todos", "id", id).deepCopy();
        todo.addProperty("status", completedTodos.contains(userKey(user, id)) ? 1 : 0);
        todo.addProperty("read", backend.readMessages.contains(userKey(user, id)));
        return todo;
    }

    private List<JsonObject> openTodos(JsonObject user) throws Failure {
        List<JsonObject> open = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("todos")) {
            JsonObject todo = todo(user, item.getAsJsonObject().get("id").getAsString());
            if (todo.get("status").getAsInt() == 0) {
                open.add(todo);
            }
        }
        return open;
    }

    private JsonElement todoList(Request request) throws Failure {
        JsonArray records = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("todos")) {
            JsonObject todo = todo(request.user, item.getAsJsonObject().get("id").getAsString());
            if (!request.params.containsKey("status") || request.params.get("status").equals(todo.get("status").getAsString())) {
                records.add(todo);
            }
        }
        return page(records, 1, Integer.MAX_VALUE);
    }

    private static JsonObject page(JsonArray all, int current, int size) {
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i >= 0 && i < all.size() && records.size() < size; i++) {
            records.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", all.size());
        return page;
    }

    private JsonElement completeTodo(Request request) throws Failure {
        String id = request.param("backLogId");
        if (todo(request.user, id).get("status").getAsInt() != 0) {
            throw new Failure("1405", "该待办已完成");
        }
        completedTodos.add(userKey(request.user, id));
        return new JsonPrimitive("ok");
    }

    private JsonElement backlogNum(Request request) throws Failure {
        int unread = 0;
        List<JsonObject> open = openTodos(request.user);
        for (JsonObject todo : open) {
            unread += todo.get("read").getAsBoolean() ? 0 : 1;
        }
        JsonObject num = new JsonObject();
        num.addProperty("backlogNum", open.size());
        num.addProperty("unreadNum", unread);
        return num;
    }

    private JsonElement taskStats(Request request) throws Failure {
        int toPunch = 0;
        for (JsonElement record : punchRecords(request.user, LocalDate.now())) {
            toPunch += record.getAsJsonObject().get("status").getAsInt() == 2 ? 1 : 0;
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("todayTaskNum", toPunch);
        stats.addProperty("todayTodoNum", openTodos(request.user).size());
        return stats;
    }

    private JsonElement announcementList(Request request) throws Failure {
        return page(data.getAsJsonArray("announcements"), Integer.parseInt(request.param("current")), Integer.parseInt(request.param("size")));
    }

    private JsonObject shift() {
        return data.getAsJsonObject("shift");
    }

    private boolean onDuty(LocalDate date) {
        return shift().getAsJsonArray("workDays").contains(new JsonPrimitive(date.getDayOfWeek().getValue()));
    }

    private JsonElement dutyList(Request request) throws Failure {
        JsonArray duties = new JsonArray();
        LocalDate end = LocalDate.parse(request.param("scheduleEndDate"));
        for (LocalDate day = LocalDate.parse(request.param("scheduleStartDate")); !day.isAfter(end); day = day.plusDays(1)) {
            if (onDuty(day)) {
                JsonObject duty = new JsonObject();
                duty.addProperty("scheduleDate", day.toString());
                duty.add("dutyName", shift().get("dutyName"));
                duties.add(duty);
            }
        }
        return duties;
    }

    private JsonObject workArea(LocalDate date) {
        JsonObject area = new JsonObject();
        if (onDuty(date)) {
            for (String key : new String[]{"majorId", "workScheduleDetailId", "workAreas", "workDutyTimes"}) {
                area.add(key, shift().get(key));
            }
        }
        return area;
    }

    private JsonElement punchRule(Request request) throws Failure {
        String[] parts = request.path.split("/");
        JsonObject rules = data.getAsJsonObject("punchRules");
        if (parts.length < 3 || !rules.has(parts[parts.length - 2])) {
            throw new Failure("1404", "该项目没有考勤规则");
        }
        return rules.get(parts[parts.length - 2]);
    }

    /** Today's shift punches (first duty time): clock-in then clock-out, each with its status and result. */
    private JsonArray punchRecords(JsonObject user, LocalDate date) {
        JsonArray records = new JsonArray();
        JsonObject area = workArea(date);
        if (!area.has("workDutyTimes")) {
            return records;
        }
        JsonObject times = area.getAsJsonArray("workDutyTimes").get(0).getAsJsonObject();
        List<JsonObject> made = punches.getOrDefault(userKey(user, date), new ArrayList<>());
        for (int type = 1; type <= 2; type++) {
            LocalTime at = LocalTime.parse(times.get(type == 1 ? "workTimeStart" : "workTimeEnd").getAsString());
            JsonObject punch = type == 1 ? (made.isEmpty() ? null : made.get(0)) : (made.size() < 2 ? null : made.get(made.size() - 1));
            JsonObject record = new JsonObject();
            record.addProperty("workType", type);
            record.addProperty("workTime", date + " " + at + ":00");
            record.addProperty("period", at.toString());
            if (punch != null) {
                LocalTime time = LocalTime.parse(punch.get("time").getAsString());
                record.addProperty("status", 1);
                record.addProperty("punchResult", type == 1 ? (time.isAfter(at) ? 4 : 1) : (time.isBefore(at) ? 5 : 1));
                record.add("punchTime", punch.get("time"));
                record.add("location", punch.get("location"));
            } else {
                record.addProperty("status", date.isBefore(LocalDate.now()) ? 3 : 2);
                record.addProperty("punchResult", date.isBefore(LocalDate.now()) ? 3 : 0);
            }
            records.add(record);
        }
        return records;
    }

    private JsonElement punch(Request request) throws Failure {
        LocalDate today = LocalDate.now();
        JsonObject area = workArea(today);
        if (!area.has("workAreas")) {
            throw new Failure("1301", "今日无排班，无需打卡");
        }
        boolean inProject = false;
        for (JsonElement place : area.getAsJsonArray("workAreas")) {
            inProject |= request.param("projectId").equals(place.getAsJsonObject().get("projectId").getAsString());
        }
        if (!inProject) {
            throw new Failure("1302", "不在排班项目，打卡失败");
        }
        String time = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        JsonObject punch = new JsonObject();
        punch.addProperty("time", time);
        punch.addProperty("location", request.params.getOrDefault("locationName", ""));
        punches.computeIfAbsent(userKey(request.user, today), key -> new ArrayList<>()).add(punch);
        return new JsonPrimitive(time);
    }

    private JsonElement qrLogin(Request request) throws Failure {
        JsonObject code = find("qrCodes", "qrBusinessCode", request.param("qrBusinessCode"));
        if (!"login".equals(code.get("qrBusinessType").getAsString()) || qrLogins.containsKey(code.get("qrBusinessCode").getAsString())) {
            throw new Failure("1202", "二维码已失效");
        }
        qrLogins.put(code.get("qrBusinessCode").getAsString(), request.user.get("id").getAsString());
        return new JsonPrimitive(true);
    }

    private JsonElement uploadReport(Request request) throws Failure {
        JsonArray files = JsonParser.parseString(request.param("fileUploadCallBackContentReqList")).getAsJsonArray();
        for (JsonElement file : files) {
            if (!backend.stored(file.getAsJsonObject().get("ossUrl").getAsString())) {
                throw new Failure("1203", "文件未上传");
            }
        }
        uploadReports.put(request.param("businessId"), files);
        return new JsonPrimitive("ok");
    }
}

/*
 * Converts server response entities into local database row objects, and stored pass-log rows into
 * server record entities, using static methods with no shared state. Each method returns a new
 * list sized to its input, and a null or empty input gives an empty list rather than null. Two
 * device converters map different server shapes, unit-based and area-based, onto the same
 * UserDoorDeviceInfo row. Two log converters split the stored UserPassLogV4 rows by pass_id into
 * PassRecord and RoomPassRecord lists.
 */
package com.welvetec.opendoor.data.convert;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welvetec.opendoor.data.remote.response.entity.CardInfo;
import com.welvetec.opendoor.data.remote.response.entity.DeviceAreaInfo;
import com.welvetec.opendoor.data.remote.response.entity.DoorDeviceInfo;
import com.welvetec.opendoor.data.remote.response.entity.PassRecord;
import com.welvetec.opendoor.data.remote.response.entity.RoomPassRecord;
import com.welvetec.opendoor.data.remote.response.entity.UnitInfo;
import com.welvetec.sqldatabase.UserCard;
import com.welvetec.sqldatabase.UserDoorDeviceInfo;
import com.welvetec.sqldatabase.UserPassLogV4;
import com.welvetec.sqldatabase.UserUnitInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器数据与sql数据转换工具
 */
@NBSInstrumented
public class DataConverter {
    /**
     * Builds one row per device and copies userId and userMobile unchanged into every row. Its
     * floors string holds the floor of each unit whose room the device's position contains, joined
     * by "#".
     */
    public static List<UserDoorDeviceInfo> toDoorDeviceInfos(String userId, String userMobile, List<DoorDeviceInfo> infos, List<UnitInfo> unitInfos) {
        int size = infos != null ? infos.size() : 0;
        List<UserDoorDeviceInfo> deviceInfos = new ArrayList<>(size);
        if (size > 0) {
            for (DoorDeviceInfo info : infos) {
                StringBuilder floorsSb = new StringBuilder();
                // Floors are gathered only when the device reports a positive floor_num and units
                // are given. Otherwise the floors string stays empty.
                if (info.floor_num > 0 && unitInfos != null && !unitInfos.isEmpty()) {
                    for (UnitInfo unitInfo : unitInfos) {
                        if (info.isPositionContainsRoom(unitInfo)) {
                            int floor = unitInfo.floor;
                            // Negative floors are skipped. Duplicates are kept, so two matching
                            // units on floor 3 give "3#3".
                            if (floor >= 0) {
                                floorsSb.append(floor)
                                        .append("#");
                            }
                        }
                    }
                    // Drops the trailing separator, so matching floors 3 and 5 build "3#5#" and
                    // end as "3#5". The length check keeps an empty builder from throwing.
                    if (floorsSb.length() > 0) {
                        floorsSb.deleteCharAt(floorsSb.length() - 1);
                    }
                }
                deviceInfos.add(new UserDoorDeviceInfo(userId, userMobile, info.province, info.city, info.project, info.deviceMac, info.open_time, info.wifi_rssi, info.bluetooth_rssi, info.version, info.position_str, info.gate_name, info.outer_project_id, info.level, info.floor_num, floorsSb.toString()));
            }
        }
        return deviceInfos;
    }

    /**
     * Keeps only logs with a positive pass_id. Logs with pass_id 0 go to toRoomPassRecords, and
     * negative ones go to neither method.
     */
    public static List<PassRecord> toPassRecords(List<UserPassLogV4> logs) {
        int size = logs != null ? logs.size() : 0;
        List<PassRecord> records = new ArrayList<>(size);
        if (size > 0) {
            for (UserPassLogV4 log : logs) {
                if (log.getPass_id() > 0) {
                    // A null or empty pass_mode is sent as "100", so every record carries a
                    // non-empty mode.
                    String mode = TextUtils.isEmpty(log.pass_mode) ? "100" : log.pass_mode;
                    records.add(new PassRecord(log.id, log.inner_app_user_id, log.device_mac, log.pass_id, log.auto_switch, log.pass_method, mode, log.pass_result_code, log.app_version, log.device_model, log.platform, log.platform_version, log.create_time));
                }
            }
        }
        return records;
    }

    /**
     * Copies each unit field for field and tags every row with the same userId.
     */
    public static List<UserUnitInfo> toUserUnitInfos(String userId, List<UnitInfo> unitInfos) {
        int size = unitInfos != null ? unitInfos.size() : 0;
        List<UserUnitInfo> userUnitInfos = new ArrayList<>(size);
        if (size > 0) {
            for (UnitInfo unitInfo : unitInfos) {
                userUnitInfos.add(new UserUnitInfo(userId, unitInfo.province, unitInfo.city, unitInfo.project, unitInfo.outer_project_id, unitInfo.group, unitInfo.outer_group_id, unitInfo.build, unitInfo.outer_build_id, unitInfo.unit, unitInfo.floor, unitInfo.project_group_build_unit_id, unitInfo.password_num));
            }
        }
        return userUnitInfos;
    }


    public static List<UserDoorDeviceInfo> toDoorDeviceInfosFromAreas(String userId, String userMobile, List<DeviceAreaInfo> infos) {
        int size = infos != null ? infos.size() : 0;
        List<UserDoorDeviceInfo> deviceInfos = new ArrayList<>(size);
        if (size > 0) {
            // One Gson instance is created per call and reused for every entry.
            Gson gson = new Gson();
            for (DeviceAreaInfo info : infos) {
                String areaList = NBSGsonInstrumentation.toJson(gson, info.area_list);
                // Only the first area's base_project_id is kept. A null or empty area_list leaves
                // it null.
                DeviceAreaInfo.AreaInfo areaInfo = info.area_list != null && !info.area_list.isEmpty() ? info.area_list.get(0) : null;
                String base_project_id = areaInfo != null ? areaInfo.base_project_id : null;
                deviceInfos.add(new UserDoorDeviceInfo(userId, userMobile, info.province_name, info.city_name, "", info.mac, info.open_time, info.wifi_rssi, info.bluetooth_rssi, info.firmware_version, info.position_str, info.gate_name, base_project_id, info.level, areaList, info.permission_type, 0, null));
            }
        }
        return deviceInfos;
    }

    public static List<RoomPassRecord> toRoomPassRecords(List<UserPassLogV4> logs) {
        int size = logs != null ? logs.size() : 0;
        List<RoomPassRecord> records = new ArrayList<>(size);
        if (size > 0) {
            for (UserPassLogV4 log : logs) {
                // Takes the logs whose pass_id is exactly 0, the counterpart of the positive ones
                // taken by toPassRecords.
                if (log.getPass_id() == 0) {
                    records.add(new RoomPassRecord(log.id, log.app_user_id, log.room_id, log.server_id, log.device_mac, log.create_time, log.pass_method, log.pass_result_code));
                }
            }
        }
        return records;
    }

    /**
     * Every card gets the same userId and type. Only the card number and timestamp come from each
     * CardInfo.
     */
    public static List<UserCard> toUserCards(String userId, UserCard.CardType type,List<CardInfo> cardInfos){
        int size = cardInfos != null ? cardInfos.size() : 0;
        List<UserCard> cards = new ArrayList<>(size);
        if (size > 0) {
            for (CardInfo info : cardInfos) {
                cards.add(new UserCard(userId,info.card_no,type,info.card_timestamp));
            }
        }
        return cards;
    }
}

package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pickup points: the points (table "medPoints"), each patient's seeded point ("patientPoints"),
 * the change requests ("pointChanges": submitted 0, approved 3 or rejected 6 by the project
 * office, open until the patient has read the result) and the change reasons ("options" of type 2).
 * A patient's point is the new one of the last approved request, else the seeded one.
 */
class MedPointRoutes {
    private static final String CITY_FILE = "src/main/assets/cpap_city.json";

    static void register(StubServer server) {
        server.route("common/option.do", request -> {
            JSONArray options = new JSONArray();
            for (int i = 0; i < server.table("options").size(); i++) {
                JSONObject option = server.table("options").getJSONObject(i);
                if (option.getString("type").equals(request.get("type"))) {
                    options.add(option);
                }
            }
            JSONObject list = new JSONObject();
            list.put("optionList", options);
            return list;
        });
        server.route("patient/getProvinceHasMedPoint.do", request -> {
            JSONArray provinces = new JSONArray();
            for (int i = 0; i < server.table("medPoints").size(); i++) {
                JSONObject point = server.table("medPoints").getJSONObject(i);
                JSONObject province = new JSONObject();
                province.put("provinceId", point.getLongValue("pointProvince"));
                province.put("provinceName", point.getString("provinceName"));
                if (!provinces.contains(province)) {
                    provinces.add(province);
                }
            }
            return provinces;
        });
        server.route("common/getMedPointApi.do", request -> {
            // A city comes as its place in the app's city list (its local id), a province as the id above.
            long city = Long.parseLong(request.get("city"));
            String field = city == 0 ? "pointProvince" : "pointCity";
            String value = city == 0 ? request.get("province") : cityCode(city);
            JSONArray points = new JSONArray();
            for (int i = 0; i < server.table("medPoints").size(); i++) {
                JSONObject point = server.table("medPoints").getJSONObject(i);
                if (point.getString(field).equals(value)) {
                    String pinyin = PinyinHelper.convertToPinyinString(point.getString("pointName"), "", PinyinFormat.WITHOUT_TONE).toUpperCase();
                    JSONObject row = (JSONObject) point.clone();
                    row.put("firstLetter", pinyin.matches("[A-Z].*") ? pinyin.substring(0, 1) : "#");
                    points.add(row);
                }
            }
            return points;
        });
        server.route("patient/getPointInfoByPatientId.do", request -> {
            JSONObject patient = request.patient();
            return patient == null ? StubServer.Reply.loggedOut() : currentPoint(server, patient);
        });
        server.route("patient/getNowDocOrMedPoint.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return StubServer.Reply.loggedOut();
            }
            JSONObject change = openChange(server, patient);
            JSONObject state = new JSONObject();
            if (change == null) {
                JSONObject point = currentPoint(server, patient);
                state.put("state", 0);
                if (point != null) {
                    state.put("objectId", point.get("pointId"));
                    state.put("objectName", point.get("pointName"));
                }
                return state;
            }
            for (String field : new String[]{"changeId", "projectDocResult", "time", "orgCheckTime", "reason"}) {
                state.put(field, change.get(field));
            }
            state.put("state", 1);
            state.put("objectId", change.get("newPointId"));
            state.put("objectName", server.find("medPoints", "pointId", change.get("newPointId")).get("pointName"));
            return state;
        });
        server.route("patient/changeNowDocOrMedPoint.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return StubServer.Reply.loggedOut();
            }
            int patientState = patient.getIntValue("state");
            JSONObject point = server.find("medPoints", "pointId", request.get("newObjectId"));
            JSONObject current = currentPoint(server, patient);
            if (patientState < 10 || patientState > 12) {
                return StubServer.Reply.fail(1, "当前状态不能发起变更");
            } else if (openChange(server, patient) != null) {
                return StubServer.Reply.fail(1, "您已有未完成的变更申请");
            } else if (point == null) {
                return StubServer.Reply.fail(1, "领药点不存在");
            } else if (request.get("changeReason") == null || request.get("changeReason").isEmpty()) {
                return StubServer.Reply.fail(1, "请选择变更原因");
            } else if (current != null && current.get("pointId").equals(point.get("pointId"))) {
                return StubServer.Reply.fail(1, "新领药点与当前领药点相同");
            }
            JSONArray changes = server.table("pointChanges");
            JSONObject change = new JSONObject();
            change.put("changeId", changes.size() + 1);
            change.put("patientId", patient.get("patientId"));
            change.put("newPointId", point.get("pointId"));
            change.put("changeReason", request.get("changeReason"));
            change.put("projectDocResult", 0);
            change.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            change.put("isRead", 0);
            changes.add(change);
            HomeRoutes.addMessage(server, patient.getIntValue("patientId"), 2, "领药点变更",
                    "您变更到" + point.getString("pointName") + "的申请已提交，等待项目办审核。", change.getLongValue("changeId"));
            return new StubServer.Reply(0, "提交成功", "");
        });
        server.route("patient/readChangeInfo.do", request -> {
            JSONObject patient = request.patient();
            JSONObject change = patient == null ? null : openChange(server, patient);
            if (change == null || !change.getString("changeId").equals(request.get("changeId"))) {
                return StubServer.Reply.fail(1, "没有这次变更申请");
            } else if (change.getIntValue("projectDocResult") == 0) {
                return StubServer.Reply.fail(1, "变更申请正在审核中");
            }
            change.put("isRead", 1);
            if (change.getIntValue("projectDocResult") == 3) {
                HomeRoutes.addMessage(server, patient.getIntValue("patientId"), 2, "领药点变更",
                        "您的领药点已变更为" + currentPoint(server, patient).getString("pointName") + "。", change.getLongValue("changeId"));
            }
            return "";
        });
    }

    /**
     * The patient's change request whose result the patient has not read yet, or null.
     */
    static JSONObject openChange(StubServer server, JSONObject patient) {
        for (int i = 0; i < server.table("pointChanges").size(); i++) {
            JSONObject change = server.table("pointChanges").getJSONObject(i);
            if (change.getIntValue("patientId") == patient.getIntValue("patientId") && change.getIntValue("isRead") == 0) {
                return change;
            }
        }
        return null;
    }

    /**
     * The new point of the patient's last approved request, else the seeded point, or null.
     */
    static JSONObject currentPoint(StubServer server, JSONObject patient) {
        JSONObject seeded = server.find("patientPoints", "patientId", patient.get("patientId"));
        Object pointId = seeded == null ? null : seeded.get("pointId");
        for (int i = 0; i < server.table("pointChanges").size(); i++) {
            JSONObject change = server.table("pointChanges").getJSONObject(i);
            if (change.getIntValue("patientId") == patient.getIntValue("patientId") && change.getIntValue("projectDocResult") == 3) {
                pointId = change.get("newPointId");
            }
        }
        return server.find("medPoints", "pointId", pointId);
    }

    /**
     * The code of the city at this place (from 1) in the app's city list, as the app numbers it.
     */
    static String cityCode(long localId) throws Exception {
        JSONArray provinces = JSON.parseArray(new String(Files.readAllBytes(Paths.get(CITY_FILE)), StandardCharsets.UTF_8));
        long place = 0;
        for (int i = 0; i < provinces.size(); i++) {
            JSONArray cities = provinces.getJSONObject(i).getJSONArray("citys");
            for (int j = 0; j < cities.size(); j++) {
                if (++place == localId) {
                    return cities.getJSONObject(j).getString("city_code");
                }
            }
        }
        return null;
    }
}

package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The "me" tab: the patient's programme figures, password change, doctor, contact details by
 * project, the FAQ, the patient's rule notes and the app versions.
 */
class MyRoutes {

    static void register(StubServer server) {
        server.route("patient/getPatientInfo.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return loggedOut();
            }
            JSONObject programme = server.find("programmes", "patientId", patient.get("patientId"));
            JSONObject info = new JSONObject();
            info.put("name", patient.get("name"));
            info.put("patientId", patient.get("patientId"));
            info.put("applyState", patient.get("stateString"));
            info.put("projectName", programme.get("projectName"));
            info.put("duration", ChronoUnit.DAYS.between(LocalDate.parse(programme.getString("joinDate")), LocalDate.now()));
            info.put("takeMedCount", count(server, "pickups", patient));
            info.put("followUpCount", count(server, "followUps", patient));
            return info;
        });
        server.route("patient/patientChangePW.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return loggedOut();
            }
            if (!patient.getString("password").equals(request.get("password"))) {
                return StubServer.Reply.fail(2, "原密码错误");
            }
            patient.put("password", request.get("newPassword"));
            return "修改成功";
        });
        server.route("patient/getMyDocInfo.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return loggedOut();
            }
            JSONObject link = server.find("myDoctors", "patientId", patient.get("patientId"));
            return link == null ? StubServer.Reply.fail(4, "暂未分配医生") : server.find("doctors", "doctorId", link.get("doctorId"));
        });
        server.route("patient/contactUs.do", request -> server.find("contacts", "flag", request.get("flag")));
        server.route("patient/getQuestionInfo.do", request -> page(server.table("questions"), request, "list"));
        server.route("patient/getBreakInfo.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return loggedOut();
            }
            return page(rows(server, "breakNotes", patient), request, "cpapNoteList");
        });
        server.route("patient/getVersionInfo.do", request -> {
            JSONObject reply = new JSONObject();
            reply.put("newestVersion", newest(server, request));
            for (Object version : versions(server, request)) {
                if (((JSONObject) version).getString("versionName").equals(request.get("versionName"))) {
                    reply.put("currentVersion", version);
                }
            }
            return reply;
        });
        server.route("common/getVersionInfo.do", request -> {
            JSONObject newest = newest(server, request);
            if (newest == null) {
                return StubServer.Reply.fail(5, "暂无版本信息");
            }
            JSONObject info = new JSONObject();
            info.put("version", newest.getString("versionName").replaceFirst("^v", ""));
            info.put("info", newest.get("versionMessage"));
            info.put("url", newest.get("downloadUrl"));
            info.put("isMustUpdate", newest.get("isMustUpdate"));
            return info;
        });
    }

    static StubServer.Reply loggedOut() {
        return StubServer.Reply.fail(3, "登录已失效，请重新登录");
    }

    /**
     * The rows of a per-patient table that belong to the patient.
     */
    static List<Object> rows(StubServer server, String table, JSONObject patient) {
        List<Object> rows = new ArrayList<>();
        for (Object row : server.table(table)) {
            if (patient.getString("patientId").equals(((JSONObject) row).getString("patientId"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    static int count(StubServer server, String table, JSONObject patient) {
        return rows(server, table, patient).size();
    }

    /**
     * Page pageNum (from 1) of pageSize rows, under the list name the app reads.
     */
    static JSONObject page(List<Object> rows, StubServer.Request request, String listName) {
        int pageSize = request.getInt("pageSize", 10);
        int pageNum = request.getInt("pageNum", 1);
        int from = Math.min(rows.size(), (pageNum - 1) * pageSize);
        JSONObject page = new JSONObject();
        page.put("pageNum", pageNum);
        page.put("pageSize", pageSize);
        page.put("pageCount", (rows.size() + pageSize - 1) / pageSize);
        page.put(listName, new JSONArray(rows.subList(from, Math.min(rows.size(), from + pageSize))));
        return page;
    }

    /**
     * The versions for the request's phone and client type, oldest first.
     */
    static List<Object> versions(StubServer server, StubServer.Request request) {
        List<Object> versions = new ArrayList<>();
        for (Object row : server.table("versions")) {
            JSONObject version = (JSONObject) row;
            if (version.getString("mobileType").equals(request.get("mobileType"))
                    && version.getString("clientType").equals(request.get("clientType"))) {
                versions.add(version);
            }
        }
        versions.sort((a, b) -> ((JSONObject) a).getIntValue("versionId") - ((JSONObject) b).getIntValue("versionId"));
        return versions;
    }

    static JSONObject newest(StubServer server, StubServer.Request request) {
        List<Object> versions = versions(server, request);
        return versions.isEmpty() ? null : (JSONObject) versions.get(versions.size() - 1);
    }
}

package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * Home: the next face-to-face visit, the banners, and each patient's messages, newest first,
 * paged and filtered by the patient's flag, with their read state.
 */
class HomeRoutes {

    static void register(StubServer server) {
        server.route("faceInfo/patientFaceTime.do", request -> {
            JSONObject patient = request.patient();
            JSONObject visit = patient == null ? null : server.find("faceTimes", "patientId", patient.get("patientId"));
            if (visit == null) {
                return StubServer.Reply.fail(1, "暂无面诊安排");
            }
            LocalDate date = LocalDate.parse(visit.getString("nextFaceDate"));
            JSONObject time = new JSONObject();
            time.put("nextFaceDate", visit.getString("nextFaceDate"));
            time.put("countDownTime", ChronoUnit.DAYS.between(LocalDate.now(), date));
            time.put("patientId", patient.get("patientId"));
            return time;
        });
        server.route("patient/getMessage.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return StubServer.Reply.loggedOut();
            }
            int size = request.getInt("per_page_num", 10);
            int page = request.getInt("page_no", 1);
            String flag = request.get("flag");
            JSONArray mine = new JSONArray();
            int unread = 0;
            int efang = 0;
            JSONArray messages = server.table("messages");
            for (int i = messages.size() - 1; i >= 0; i--) {
                JSONObject message = messages.getJSONObject(i);
                if (message.getIntValue("patientId") == patient.getIntValue("patientId")
                        && (!message.containsKey("flag") || message.getString("flag").equals(flag))) {
                    mine.add(message);
                    unread += message.getIntValue("isRead") == 0 ? 1 : 0;
                    efang += message.getIntValue("msgType") == 4 || message.getIntValue("msgType") == 5 ? 1 : 0;
                }
            }
            JSONObject home = new JSONObject();
            home.put("zongMsg", unread);
            home.put("efangMsg", efang);
            home.put("djmPatientMessage", mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size)));
            home.put("cpapBanners", server.table("banners"));
            return home;
        });
        server.route("common/readMessage.do", request -> {
            JSONObject patient = request.patient();
            JSONObject message = server.find("messages", "messageId", request.get("id"));
            if (patient == null || message == null || message.getIntValue("patientId") != patient.getIntValue("patientId")) {
                return StubServer.Reply.fail(1, "消息不存在");
            }
            message.put("isRead", 1);
            return "";
        });
    }

    /**
     * Tells the patient of a change, as the newest unread message.
     */
    static void addMessage(StubServer server, int patientId, int type, String title, String info, long relationId) {
        JSONArray messages = server.table("messages");
        int id = 1;
        for (int i = 0; i < messages.size(); i++) {
            id = Math.max(id, messages.getJSONObject(i).getIntValue("messageId") + 1);
        }
        JSONObject message = new JSONObject();
        message.put("messageId", id);
        message.put("patientId", patientId);
        message.put("msgType", type);
        message.put("msgTitle", title);
        message.put("msgInfo", info);
        message.put("msgTimeString", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        message.put("isRead", 0);
        message.put("relationId", relationId);
        messages.add(message);
    }
}

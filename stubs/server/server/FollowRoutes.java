package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Follow-ups: each patient's follow-ups (table "follows", keyed by patientId), the current one
 * (isCurrent 1) with its steps (followInfolist), the paged history, one record's table, cancelling,
 * and the prescription page.
 */
class FollowRoutes {
    /**
     * The last step after which the patient may still cancel: the doctor's review (step 2).
     */
    private static final int LAST_CANCELLABLE_STEP = 2;

    static void register(StubServer server) {
        server.route("patient/getBeginFollowInfo.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return StubServer.Reply.fail(3, "登录已失效，请重新登录");
            }
            JSONObject current = current(server, patient);
            JSONObject follow = new JSONObject();
            follow.put("userState", patient.getIntValue("state"));
            if (current == null) {
                follow.put("beginFollow", 1);
                follow.put("msgTitle", "您当前没有进行中的随访");
                follow.put("followInfolist", new JSONArray());
                return follow;
            }
            for (String field : new String[]{"followId", "state", "stateFlag", "msgTitle", "time", "diseaseName",
                    "lastGettime", "checkName", "dose", "isAgent", "followInfolist"}) {
                follow.put(field, current.get(field));
            }
            follow.put("msgState", current.getJSONArray("followInfolist").size());
            follow.put("cancelFollow", cancellable(current) ? 1 : 0);
            follow.put("beginFollow", 0);
            return follow;
        });
        server.route("faceInfo/checkIsFaceConsultation.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return StubServer.Reply.fail(3, "登录已失效，请重新登录");
            }
            JSONObject answer = new JSONObject();
            if (current(server, patient) != null) {
                answer.put("isCanInitiate", 2);
                return new StubServer.Reply(0, "您有进行中的随访，不能再发起", answer);
            }
            answer.put("isCanInitiate", 1);
            return answer;
        });
        server.route("patient/cancelFollow.do", request -> {
            JSONObject follow = own(server, request, request.get("followId"));
            if (follow == null || follow.getIntValue("isCurrent") != 1) {
                return StubServer.Reply.fail(1, "没有进行中的这次随访");
            }
            if (!cancellable(follow)) {
                return StubServer.Reply.fail(6, "随访已进入项目办审核，不能取消");
            }
            follow.put("isCurrent", 0);
            follow.put("state", "已取消");
            follow.put("stateFlag", 5);
            HomeRoutes.addMessage(server, follow.getIntValue("patientId"), 6, "取消随访", "您的随访已取消。", follow.getLongValue("followId"));
            return new StubServer.Reply(0, "随访已取消", "");
        });
        server.route("patient/getAllFollowList.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return StubServer.Reply.fail(3, "登录已失效，请重新登录");
            }
            List<JSONObject> all = new ArrayList<>();
            for (int i = 0; i < server.table("follows").size(); i++) {
                JSONObject follow = server.table("follows").getJSONObject(i);
                if (follow.getIntValue("patientId") == patient.getIntValue("patientId")) {
                    all.add(0, follow);
                }
            }
            int size = request.getInt("per_page_num", 10);
            int from = (request.getInt("page_no", 1) - 1) * size;
            JSONArray page = new JSONArray();
            for (JSONObject follow : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
                JSONObject row = new JSONObject();
                for (String field : new String[]{"followId", "time", "state", "stateFlag", "diseaseName", "checkName", "dose", "lastGettime"}) {
                    row.put(field, follow.get(field));
                }
                page.add(row);
            }
            JSONObject list = new JSONObject();
            list.put("followList", page);
            return list;
        });
        server.route("patient/lookOverFollow.do", request -> {
            JSONObject follow = own(server, request, request.get("id"));
            if (follow == null) {
                return StubServer.Reply.fail(1, "没有这次随访");
            }
            JSONObject patient = request.patient();
            JSONObject record = new JSONObject();
            for (String field : new String[]{"followId", "isHasCt", "isHasReport", "isHasVideo", "isConform",
                    "checkQuestion", "suggestDose", "suggestDoseUnitString"}) {
                record.put(field, follow.get(field));
            }
            JSONObject info = new JSONObject();
            info.put("age", patient.getIntValue("age"));
            info.put("address", follow.getString("address"));
            record.put("cpapPatientInfo", info);
            JSONObject table = new JSONObject();
            table.put("followList", record);
            for (String field : new String[]{"lastCtTime", "lastLiverFunctionTestSheet", "LastSuggestDose", "doctorComment",
                    "ctReportList", "LiverFunctionTestSheetList", "checkVedioList"}) {
                table.put(field, follow.get(field));
            }
            return table;
        });
        server.route("showrecipe/getRecipeByFollowId.do", request -> {
            if (!request.has("sign")) {
                return new StubServer.Page(403, "text/plain", "missing sign");
            }
            JSONObject follow = recipeFollow(server, request.getInt("type", 1), request.get("id"));
            if (follow == null) {
                return new StubServer.Page(404, "text/plain", "no such prescription");
            }
            JSONObject patient = server.find("patients", "patientId", follow.get("patientId"));
            String dose = follow.getString("suggestDose");
            return StubServer.Page.html("处方签",
                    "<p>患者：" + patient.getString("name") + "　" + patient.getString("gender") + "　" + patient.getString("age") + "岁</p>"
                    + "<p>随访编号：" + follow.get("followId") + (request.has("times") ? "　第" + request.get("times") + "次发药" : "") + "</p>"
                    + "<p>诊断：" + follow.getString("diseaseName") + "</p>"
                    + "<p>药品：多吉美（甲苯磺酸索拉非尼片）　剂量：" + (dose == null || dose.isEmpty() ? "待定" : dose + follow.getString("suggestDoseUnitString") + "/日") + "</p>"
                    + "<p>开具日期：" + follow.getString("time") + "</p>"
                    + "<p>打印时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(request.get("sendTime")) * 1000)) + "</p>");
        });
    }

    /**
     * The patient's follow-up in progress, or null.
     */
    static JSONObject current(StubServer server, JSONObject patient) {
        for (int i = 0; i < server.table("follows").size(); i++) {
            JSONObject follow = server.table("follows").getJSONObject(i);
            if (follow.getIntValue("patientId") == patient.getIntValue("patientId") && follow.getIntValue("isCurrent") == 1) {
                return follow;
            }
        }
        return null;
    }

    /**
     * Cancellable until a step past the doctor's review is recorded.
     */
    static boolean cancellable(JSONObject follow) {
        JSONArray steps = follow.getJSONArray("followInfolist");
        for (int i = 0; i < steps.size(); i++) {
            if (steps.getJSONObject(i).getIntValue("followNum") > LAST_CANCELLABLE_STEP) {
                return false;
            }
        }
        return true;
    }

    /**
     * The follow-up with this id if it belongs to the patient the request's token names.
     */
    static JSONObject own(StubServer server, StubServer.Request request, String followId) {
        JSONObject patient = request.patient();
        JSONObject follow = server.find("follows", "followId", followId);
        return patient == null || follow == null || follow.getIntValue("patientId") != patient.getIntValue("patientId") ? null : follow;
    }

    /**
     * A prescription names its follow-up (type 1, 2) or the dispensing step of one (type 4).
     */
    static JSONObject recipeFollow(StubServer server, int type, String id) {
        if (type != 4) {
            return server.find("follows", "followId", id);
        }
        for (int i = 0; i < server.table("follows").size(); i++) {
            JSONObject follow = server.table("follows").getJSONObject(i);
            JSONArray steps = follow.getJSONArray("followInfolist");
            for (int j = 0; j < steps.size(); j++) {
                if (id.equals(steps.getJSONObject(j).getString("dispenseId"))) {
                    return follow;
                }
            }
        }
        return null;
    }
}

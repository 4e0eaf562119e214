package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Follow-ups: each patient's follow-ups (table "follows", keyed by patientId), the current one
 * (isCurrent 1) with its steps (followInfolist), the paged history, one record's table, cancelling,
 * the prescription page, and starting or resubmitting one: what the next one needs (the patient's
 * doctor asks the question the video answers; a CT is due when none is newer than 90 days, a liver
 * test when none is newer than 30, both when resuming from a pause, state 11), the liveness check,
 * the follow-up with its uploaded CT, liver-test and video items, and the guide page.
 */
class FollowRoutes {
    /**
     * The last step after which the patient may still cancel: the doctor's review (step 2).
     */
    private static final int LAST_CANCELLABLE_STEP = 2;
    private static final int CT_DAYS = 90;
    private static final int LIVER_DAYS = 30;
    private static final String[] CT = {"ctReportList", "ctReport", "ctTime", "ctSize", "ctType"};
    private static final String[] LIVER = {"LiverFunctionTestSheetList", "LiverFunctionTestSheet",
            "LiverFunctionTestSheetTime", "LiverFunctionTestSheetSize", "LiverFunctionTestSheetType"};

    static void register(StubServer server) {
        server.route("patient/getBeginFollowInfo.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return StubServer.Reply.loggedOut();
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
                return StubServer.Reply.loggedOut();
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
                return StubServer.Reply.loggedOut();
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
        server.route("patient/beforeSubmitFollow.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return StubServer.Reply.loggedOut();
            }
            JSONObject link = server.find("myDoctors", "patientId", patient.get("patientId"));
            JSONObject doctor = link == null ? null : server.find("doctors", "doctorId", link.get("doctorId"));
            if (doctor == null) {
                return StubServer.Reply.fail(4, "暂未分配医生");
            }
            JSONObject visit = server.find("faceTimes", "patientId", patient.get("patientId"));
            JSONObject config = new JSONObject();
            config.put("doctor", doctor);
            config.put("doctorState", doctor.getIntValue("state"));
            config.put("question", doctor.getString("followQuestion"));
            config.put("isRequireVideo", doctor.getString("followQuestion") != null);
            config.put("needCt", needs(server, patient, CT, null) ? 1 : 0);
            config.put("needLiver", needs(server, patient, LIVER, null) ? 1 : 0);
            // The doctor is to be seen in person when the visit falls due within the month.
            config.put("isFaceConsultation", visit != null && visit.getString("nextFaceDate").compareTo(LocalDate.now().plusMonths(1).toString()) <= 0 ? 1 : 0);
            return config;
        });
        // The liveness photo stands for the patient's face only once the follow-up setting holds
        // the patient's ID card to compare it with.
        server.route("patient/checkAlive.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return StubServer.Reply.loggedOut();
            }
            if (request.files.get("photo") == null || request.files.get("photo").length == 0 || request.get("delta") == null) {
                return StubServer.Reply.fail(1, "活体检测数据不完整");
            }
            if (server.find("followSettings", "patientId", patient.get("patientId")) == null) {
                return StubServer.Reply.fail(7, "请先在随访设置中添加本人身份证");
            }
            return new StubServer.Reply(0, "认证成功", "");
        });
        // Type 1 starts a follow-up, type 2 resubmits the materials of the current one that failed.
        server.route("patient/submitFollowInfoV2.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return StubServer.Reply.loggedOut();
            }
            JSONObject follow = null;
            if (request.getInt("type", 1) == 2) {
                follow = own(server, request, request.get("followId"));
                if (follow == null || follow.getIntValue("isCurrent") != 1 || !failed(follow)) {
                    return StubServer.Reply.fail(1, "这次随访不需要补交材料");
                }
            } else if (current(server, patient) != null) {
                return StubServer.Reply.fail(1, "您有进行中的随访，不能再发起");
            }
            JSONArray ct = items(server, request.get("ctList"), CT);
            JSONArray liver = items(server, request.get("LiverFunctionTestSheetList"), LIVER);
            String videoList = request.get("checkVedioList");
            JSONObject video = videoList == null || videoList.isEmpty() ? null : JSONObject.parseObject(videoList);
            if (ct == null || liver == null || video != null && !(server.files.containsKey(video.getString("checkVedio"))
                    && server.files.containsKey(video.getString("coverUrl")))) {
                return StubServer.Reply.fail(1, "材料未上传完成");
            }
            if (ct.isEmpty() && needs(server, patient, CT, follow)) {
                return StubServer.Reply.fail(1, "请上传影像学报告");
            }
            if (liver.isEmpty() && needs(server, patient, LIVER, follow)) {
                return StubServer.Reply.fail(1, "请上传肝功能化验单");
            }
            if (follow == null) {
                follow = newFollow(server, patient);
            }
            String today = LocalDate.now().toString();
            JSONArray videos = new JSONArray();
            if (video != null) {
                JSONObject item = new JSONObject();
                item.put("url", video.getString("checkVedio"));
                item.put("videoPic", video.getString("coverUrl"));
                item.put("time", today);
                item.put("size", video.getString("checkVedioSize"));
                videos.add(item);
            }
            follow.put(CT[0], ct);
            follow.put(LIVER[0], liver);
            follow.put("checkVedioList", videos);
            follow.put("isHasCt", ct.isEmpty() ? 0 : 1);
            follow.put("isHasReport", liver.isEmpty() ? 0 : 1);
            follow.put("isHasVideo", videos.isEmpty() ? 0 : 1);
            follow.put("lastCtTime", newest(server, patient, CT[0], null));
            follow.put("lastLiverFunctionTestSheet", newest(server, patient, LIVER[0], null));
            follow.put("checkQuestion", request.get("question"));
            follow.put("isHepatectomy", request.get("isHepatectomy"));
            follow.put("state", "医生审核中");
            follow.put("stateFlag", 1);
            follow.put("msgTitle", "医生审核通过后将通知您领药");
            JSONObject step = new JSONObject();
            step.put("followNum", 1);
            step.put("followStatus", 1);
            step.put("followTime", today);
            follow.put("followInfolist", new JSONArray());
            follow.getJSONArray("followInfolist").add(step);
            return new StubServer.Reply(0, "提交成功", "");
        });
        // The materials of a follow-up, in the shapes the app sent them in.
        server.route("patient/getReplenishPageInfo.do", request -> {
            JSONObject follow = own(server, request, request.get("followId"));
            if (follow == null) {
                return StubServer.Reply.fail(1, "没有这次随访");
            }
            JSONObject materials = new JSONObject();
            materials.put("ctReport", sent(follow, CT));
            materials.put("LiverFunctionTestSheet", sent(follow, LIVER));
            materials.put("afp", new JSONArray());
            JSONArray videos = new JSONArray();
            for (int i = 0; i < follow.getJSONArray("checkVedioList").size(); i++) {
                JSONObject stored = follow.getJSONArray("checkVedioList").getJSONObject(i);
                JSONObject video = new JSONObject();
                video.put("checkVedio", stored.getString("url"));
                video.put("coverUrl", stored.getString("videoPic"));
                video.put("checkVedioType", "video/mp4");
                video.put("checkVedioSize", stored.getString("size"));
                videos.add(video);
            }
            materials.put("checkvedio", videos);
            return materials;
        });
        server.route("/commons/strategy.html", request -> StubServer.Page.html("随访攻略",
                "<p>1. 拍摄影像学报告（近" + CT_DAYS + "天内）和肝功能化验单（近" + LIVER_DAYS + "天内），并填写检查日期。</p>"
                + "<p>2. 按医生的问题录制小视频。</p><p>3. 提交前完成人脸识别，提交后等待医生审核。</p>"));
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
     * Whether the step the patient submitted or the doctor's review failed, so materials are due.
     */
    static boolean failed(JSONObject follow) {
        JSONArray steps = follow.getJSONArray("followInfolist");
        for (int i = 0; i < steps.size(); i++) {
            JSONObject step = steps.getJSONObject(i);
            if (step.getIntValue("followNum") <= LAST_CANCELLABLE_STEP && step.getIntValue("followStatus") == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new current follow-up of the patient, in the table, carrying over from the last one.
     */
    static JSONObject newFollow(StubServer server, JSONObject patient) {
        JSONObject last = null;
        int id = 1;
        for (int i = 0; i < server.table("follows").size(); i++) {
            JSONObject follow = server.table("follows").getJSONObject(i);
            id = Math.max(id, follow.getIntValue("followId") + 1);
            if (follow.getIntValue("patientId") == patient.getIntValue("patientId")) {
                last = follow;
            }
        }
        JSONObject follow = new JSONObject();
        follow.put("followId", id);
        follow.put("patientId", patient.get("patientId"));
        follow.put("isCurrent", 1);
        follow.put("time", LocalDate.now().toString());
        follow.put("diseaseName", patient.getIntValue("diseaseId") == 1 ? "肝癌" : "肾癌");
        follow.put("checkName", "");
        follow.put("dose", "");
        follow.put("isAgent", 0);
        follow.put("isConform", 0);
        follow.put("suggestDose", "");
        follow.put("suggestDoseUnitString", "mg");
        follow.put("doctorComment", "");
        follow.put("address", last == null ? "" : last.getString("address"));
        follow.put("lastGettime", last == null ? "" : last.getString("lastGettime"));
        follow.put("LastSuggestDose", last == null ? "" : last.getString("LastSuggestDose"));
        server.table("follows").add(follow);
        return follow;
    }

    /**
     * The items of the list the app sent (fields: key, time in seconds, size, type) as stored,
     * {url, time, size, type}; null when one was not uploaded.
     */
    static JSONArray items(StubServer server, String sent, String[] fields) {
        JSONArray items = new JSONArray();
        JSONArray list = sent == null || sent.isEmpty() ? new JSONArray() : JSONArray.parseArray(sent);
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (!server.files.containsKey(item.getString(fields[1]))) {
                return null;
            }
            JSONObject stored = new JSONObject();
            stored.put("url", item.getString(fields[1]));
            stored.put("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getLongValue(fields[2]) * 1000)));
            stored.put("size", item.getString(fields[3]));
            stored.put("type", item.getString(fields[4]));
            items.add(stored);
        }
        return items;
    }

    /**
     * The stored items of the list back in the shape the app sends them.
     */
    static JSONArray sent(JSONObject follow, String[] fields) throws Exception {
        JSONArray items = new JSONArray();
        for (int i = 0; i < follow.getJSONArray(fields[0]).size(); i++) {
            JSONObject stored = follow.getJSONArray(fields[0]).getJSONObject(i);
            JSONObject item = new JSONObject();
            item.put(fields[1], stored.getString("url"));
            item.put(fields[2], new SimpleDateFormat("yyyy-MM-dd").parse(stored.getString("time")).getTime() / 1000);
            item.put(fields[3], stored.getString("size"));
            item.put(fields[4], stored.getString("type"));
            items.add(item);
        }
        return items;
    }

    /**
     * The newest check date ("yyyy-MM-dd") in the list over the patient's follow-ups but the one
     * left out, or null.
     */
    static String newest(StubServer server, JSONObject patient, String list, JSONObject leftOut) {
        String newest = null;
        for (int i = 0; i < server.table("follows").size(); i++) {
            JSONObject follow = server.table("follows").getJSONObject(i);
            if (follow != leftOut && follow.getIntValue("patientId") == patient.getIntValue("patientId") && follow.get(list) != null) {
                for (int j = 0; j < follow.getJSONArray(list).size(); j++) {
                    String time = follow.getJSONArray(list).getJSONObject(j).getString("time");
                    newest = newest == null || time.compareTo(newest) > 0 ? time : newest;
                }
            }
        }
        return newest;
    }

    /**
     * Whether the patient's next follow-up needs a CT (or a liver test, liver cancer only): when
     * resuming from a pause, or when none is within its window.
     */
    static boolean needs(StubServer server, JSONObject patient, String[] fields, JSONObject leftOut) {
        if (fields == LIVER && patient.getIntValue("diseaseId") != 1) {
            return false;
        }
        String newest = newest(server, patient, fields[0], leftOut);
        return patient.getIntValue("state") == 11 || newest == null
                || newest.compareTo(LocalDate.now().minusDays(fields == CT ? CT_DAYS : LIVER_DAYS).toString()) < 0;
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

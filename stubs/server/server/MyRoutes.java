package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The "me" tab: the patient's programme figures, password change, doctor, contact details by
 * project, the FAQ, the patient's rule notes and the app versions; finding a doctor, the medical
 * review and the follow-up ID card, with FaceID's reading of the card.
 */
class MyRoutes {

    static void register(StubServer server) {
        server.route("patient/getPatientInfo.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return StubServer.Reply.loggedOut();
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
                return StubServer.Reply.loggedOut();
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
                return StubServer.Reply.loggedOut();
            }
            JSONObject link = server.find("myDoctors", "patientId", patient.get("patientId"));
            return link == null ? StubServer.Reply.fail(4, "暂未分配医生") : server.find("doctors", "doctorId", link.get("doctorId"));
        });
        server.route("patient/contactUs.do", request -> server.find("contacts", "flag", request.get("flag")));
        server.route("patient/getQuestionInfo.do", request -> page(server.table("questions"), request, "list"));
        server.route("patient/getBreakInfo.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return StubServer.Reply.loggedOut();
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
        registerDoctorsAndIdcard(server);
    }

    /**
     * Find a doctor, the medical review, the follow-up ID card and FaceID's ID-card OCR.
     */
    static void registerDoctorsAndIdcard(StubServer server) {
        // A doctor's province and city are those of the hospital the doctor works at.
        server.route("patient/getRegisterDoctors.do", request -> {
            List<Object> found = new ArrayList<>();
            for (Object row : server.table("doctors")) {
                JSONObject doctor = (JSONObject) row;
                JSONObject hospital = server.find("hospitals", "hospitalName", doctor.get("hospitalName"));
                String disease = request.get("diseaseType");
                if (doctor.getString("doctorName").contains(or(request.get("doctorName"), ""))
                        && same(request.get("provinceName"), hospital == null ? null : hospital.getString("provinceName"))
                        && same(request.get("cityName"), hospital == null ? null : hospital.getString("cityName"))
                        && same(request.get("hospitalName"), doctor.getString("hospitalName"))
                        && (disease == null || Arrays.asList(doctor.getString("carearea").split(",")).contains(disease))) {
                    found.add(doctor);
                }
            }
            return page(found, request, "list");
        });
        // cityId is the app's own row id of the city, which follows the order of its cpap_city.json.
        server.route("patient/getHospitalsByCity.do", request -> {
            List<Object> found = new ArrayList<>();
            for (Object row : server.table("hospitals")) {
                if (((JSONObject) row).getString("cityId").equals(request.get("cityId"))) {
                    found.add(row);
                }
            }
            return page(found, request, "list");
        });
        // The review as it was recorded, with the patient's own details; 6 while it is not yet reviewed.
        server.route("patient/getDjmMedicineInfo.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return StubServer.Reply.loggedOut();
            }
            JSONObject review = server.find("medicalReviews", "patientId", patient.get("patientId"));
            if (review == null) {
                return StubServer.Reply.fail(4, "暂无医学条件详情");
            }
            JSONObject info = new JSONObject();
            for (String field : new String[]{"patientId", "diseaseId", "bclcStage", "beginCureTimeString", "dose", "doseUnitString", "noAgreeReason", "isRccReport", "state"}) {
                info.put(field, review.get(field));
            }
            JSONObject person = new JSONObject();
            person.put("name", patient.get("name"));
            person.put("telephone", patient.get("telephone"));
            person.put("age", patient.getIntValue("age"));
            person.put("address", review.get("address"));
            info.put("cpapPatientInfo", person);
            JSONObject reply = new JSONObject();
            reply.put("djmmedicineinfo", info);
            JSONObject situations = review.getJSONObject("situationList");
            boolean hasSituation = false;
            for (String key : situations.keySet()) {
                hasSituation |= !situations.getJSONArray(key).isEmpty();
            }
            reply.put("hasSituationList", hasSituation ? 1 : 0);
            reply.put("situationList", situations);
            reply.put("hasReportList", review.getJSONArray("ReportList").isEmpty() ? 0 : 1);
            for (String list : new String[]{"ReportList", "LiverFunctionTestSheetList", "beforeImagList", "afterImagList", "otherList"}) {
                reply.put(list, review.get(list));
            }
            return review.getIntValue("state") == 1 ? new StubServer.Reply(6, "医学条件审核中", reply) : reply;
        });
        server.route("patient/showFollowSetting.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return StubServer.Reply.loggedOut();
            }
            JSONObject card = server.find("followSettings", "patientId", patient.get("patientId"));
            if (card == null) {
                return null;
            }
            JSONObject shown = new JSONObject();
            for (String field : new String[]{"patientName", "idcardNum", "idcardPhoto"}) {
                shown.put(field, card.get(field));
            }
            return shown;
        });
        // The card must be the patient's own, as registered; it replaces an earlier one.
        server.route("patient/addFollowSetting.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return StubServer.Reply.loggedOut();
            }
            if (!patient.getString("idcardNumber").equals(request.get("idcardNum"))) {
                return StubServer.Reply.fail(7, "身份证号与患者登记信息不一致");
            }
            server.table("followSettings").remove(server.find("followSettings", "patientId", patient.get("patientId")));
            JSONObject card = new JSONObject();
            card.put("patientId", patient.get("patientId"));
            for (String field : new String[]{"patientName", "idcardNum", "idcardPhoto", "idcardIcon"}) {
                card.put(field, request.get(field));
            }
            server.table("followSettings").add(card);
            return new StubServer.Reply(0, "身份证添加成功", card);
        });
        server.route("patient/deleteFollowSetting.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return StubServer.Reply.loggedOut();
            }
            JSONObject card = server.find("followSettings", "patientId", patient.get("patientId"));
            if (card == null) {
                return StubServer.Reply.fail(4, "暂未添加身份证");
            }
            server.table("followSettings").remove(card);
            return "删除成功";
        });
        // FaceID's reply is the card itself, or an error with HTTP 400, not the app's wrapper.
        server.route("/faceid/v1/ocridcard", request -> {
            // Unlike the FaceID service, which reads the printed card by OCR, this stub reads only
            // the bit pattern that cardText decodes from the first uploaded file. It always
            // reports the side as "front", whereas the real service also recognises the back of a
            // card.
            String[] text = request.files.isEmpty() ? null : cardText(ImageIO.read(new ByteArrayInputStream(request.files.values().iterator().next())));
            if (text == null) {
                return new StubServer.Page(400, "application/json", "{\"error_message\":\"NO_ID_CARD_FOUND\"}");
            }
            JSONObject idcard = new JSONObject();
            idcard.put("side", "front");
            idcard.put("name", text[0]);
            idcard.put("id_card_number", text[1]);
            return new StubServer.Page(200, "application/json;charset=utf-8", idcard.toJSONString());
        });
    }

    static String or(String value, String otherwise) {
        return value == null ? otherwise : value;
    }

    /**
     * Whether the row's value is the one asked for, when one is.
     */
    static boolean same(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }

    /**
     * What a card shows, as its image carries it (the OCR's reading): the text "name\nnumber" in
     * UTF-8, after a byte that counts it, one bit a cell of 8 x 8 pixels, row by row, dark for 1.
     * Null when the image carries no such text.
     */
    static String[] cardText(BufferedImage card) {
        if (card == null) {
            return null;
        }
        int columns = card.getWidth() / 8;
        byte[] bytes = new byte[columns * (card.getHeight() / 8) / 8];
        for (int bit = 0; bit < bytes.length * 8; bit++) {
            int rgb = card.getRGB(bit % columns * 8 + 4, bit / columns * 8 + 4);
            if ((rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff) < 384) {
                bytes[bit / 8] |= 0x80 >> bit % 8;
            }
        }
        int length = bytes.length == 0 ? 0 : bytes[0] & 0xff;
        String[] text = length == 0 || length >= bytes.length ? null
                : new String(bytes, 1, length, StandardCharsets.UTF_8).split("\n");
        return text != null && text.length == 2 ? text : null;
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

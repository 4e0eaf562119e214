package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.LocalDate;

import javax.imageio.ImageIO;

/**
 * Proxy medicine pickup: each patient's setting (table "agentSettings": the review of the
 * application, the agreement, on or off, the aided person's and the agent's ID cards), the
 * agreement page, and the pickups by the agent (table "dispenses"): the face check of the aided
 * person against the portrait of his card, then the patient's confirmation, which moves the
 * follow-up's timeline on.
 */
class AgentRoutes {
    /**
     * What the app gets of a setting; the portraits stay with the stand-in.
     */
    private static final String[] AGENT_FIELDS = {"agentSettingId", "checkState", "patientId", "projectId", "patientName",
            "patientIdcardNum", "patientIdcard", "isAgreeProtocol", "isOpen", "agentId", "agentName", "agentIdcardNum", "agentIdcard"};

    static void register(StubServer server) {
        server.route("/userProtocol.html", request -> StubServer.Page.html("代领药服务协议",
                "<p>开启代领药后，代领人可凭本人身份证在发药点代您领药；每次领药前须由您完成代领药安全认证并确认代领人信息。</p>"));
        server.route("agent/getAgentState.do", request -> {
            JSONObject setting = setting(server, request);
            return setting == null ? noSetting(request) : agent(setting);
        });
        server.route("agent/openAgent.do", request -> {
            JSONObject setting = setting(server, request);
            if (setting == null) {
                return noSetting(request);
            }
            if (setting.getIntValue("checkState") != 1) {
                return StubServer.Reply.fail(6, setting.getIntValue("checkState") == 0 ? "代领申请正在审核，暂不能开启" : "代领申请审核未通过，不能开启");
            }
            setting.put("isAgreeProtocol", 1);
            setting.put("isOpen", 1);
            return new StubServer.Reply(0, "代领药已开启", agent(setting));
        });
        server.route("agent/closeAgent.do", request -> {
            JSONObject setting = setting(server, request);
            if (setting == null) {
                return noSetting(request);
            }
            setting.put("isOpen", 0);
            return new StubServer.Reply(0, "代领药已关闭", "代领药已关闭");
        });
        server.route("agent/intoAuthentication.do", request -> {
            JSONObject setting = setting(server, request);
            String refused = setting == null ? "您尚未申请代领药" : refusal(setting);
            return refused == null ? "" : StubServer.Reply.fail(6, refused);
        });
        // The aided person is the patient himself, as registered.
        server.route("agent/checkPatient.do", request -> {
            JSONObject setting = own(server, request);
            if (setting == null) {
                return StubServer.Reply.fail(4, "没有这项代领药设置");
            }
            if (!request.patient().getString("idcardNumber").equals(request.get("idcardNum"))) {
                return StubServer.Reply.fail(7, "受助人须为患者本人，身份证号与登记信息不一致");
            }
            setCard(setting, "patient", request);
            return setting.getIntValue("patientId");
        });
        server.route("agent/checkAgentInfo.do", request -> {
            JSONObject setting = own(server, request);
            if (setting == null) {
                return StubServer.Reply.fail(4, "没有这项代领药设置");
            }
            if (request.patient().getString("idcardNumber").equals(request.get("idcardNum"))) {
                return StubServer.Reply.fail(7, "代领人不能是患者本人");
            }
            int agentId = 900;
            for (Object row : server.table("agentSettings")) {
                agentId = Math.max(agentId, ((JSONObject) row).getIntValue("agentId"));
            }
            setting.put("agentId", agentId + 1);
            setCard(setting, "agent", request);
            return new StubServer.Reply(0, "代领人添加成功", "");
        });
        server.route("agent/deleteAgentPatientInfo.do", request -> deleteCard(own(server, request), "patient", "尚未设置受助人"));
        server.route("agent/deleteAgentInfo.do", request -> deleteCard(own(server, request), "agent", "尚未设置代领人"));
        // The face check: the best frame of the liveness check must show the aided person of the
        // portrait on his card.
        server.route("agent/authentication.do", request -> {
            JSONObject setting = setting(server, request);
            String refused = setting == null ? "您尚未申请代领药" : refusal(setting);
            JSONObject dispense = dispense(server, request);
            if (refused == null && dispense == null) {
                refused = "没有这次发药";
            } else if (refused == null && dispense.getIntValue("confirmed") == 1) {
                refused = "本次发药已确认代领人";
            } else if (refused == null && !sameFace(request.files.get("photo"), server.files.get(setting.getString("patientPortrait")))) {
                refused = "人脸与受助人身份证照片不一致，请本人重新认证";
            }
            if (refused != null) {
                return StubServer.Reply.fail(6, refused);
            }
            dispense.put("agentId", setting.get("agentId"));
            JSONObject info = new JSONObject();
            for (String field : new String[]{"agentSettingId", "agentId", "agentName", "agentIdcardNum", "agentIdcard"}) {
                info.put(field, setting.get(field));
            }
            for (String field : new String[]{"dispenseId", "agentBox", "beginAgentTime", "endAgentTime"}) {
                info.put(field, dispense.get(field));
            }
            return info;
        });
        server.route("agent/confirmAgent.do", request -> {
            JSONObject setting = setting(server, request);
            JSONObject dispense = dispense(server, request);
            if (setting == null || dispense == null) {
                return StubServer.Reply.fail(4, "没有这次发药");
            }
            if (dispense.getIntValue("confirmed") == 1) {
                return StubServer.Reply.fail(6, "本次发药已确认代领人");
            }
            if (!dispense.containsKey("agentId")) {
                return StubServer.Reply.fail(6, "请先完成代领药安全认证");
            }
            if (!setting.getString("agentIdcardNum").equals(request.get("agentIdcardNum"))
                    || !setting.getString("agentId").equals(request.get("agentId"))) {
                return StubServer.Reply.fail(6, "代领人信息已变更，请重新认证");
            }
            dispense.put("confirmed", 1);
            dispense.put("agentName", request.get("agentName"));
            dispense.put("agentIdcardNum", request.get("agentIdcardNum"));
            JSONArray steps = server.find("follows", "followId", dispense.get("followId")).getJSONArray("followInfolist");
            JSONObject step = new JSONObject();
            step.put("followNum", steps.getJSONObject(steps.size() - 1).getIntValue("followNum") + 1);
            step.put("followStatus", 1);
            step.put("followTime", LocalDate.now().toString());
            step.put("followReason", "已确认代领人" + request.get("agentName"));
            step.put("dispenseId", dispense.get("dispenseId"));
            steps.add(step);
            return new StubServer.Reply(0, "确认成功", "");
        });
    }

    /**
     * The setting of the patient whose token the request carries, or null.
     */
    static JSONObject setting(StubServer server, StubServer.Request request) {
        JSONObject patient = request.patient();
        return patient == null ? null : server.find("agentSettings", "patientId", patient.get("patientId"));
    }

    /**
     * The request's agentSettingId if it is the patient's own setting, or null.
     */
    static JSONObject own(StubServer server, StubServer.Request request) {
        JSONObject setting = setting(server, request);
        return setting == null || !setting.getString("agentSettingId").equals(request.get("agentSettingId")) ? null : setting;
    }

    /**
     * The request's dispenseId if it is one of the patient's, or null.
     */
    static JSONObject dispense(StubServer server, StubServer.Request request) {
        JSONObject patient = request.patient();
        JSONObject dispense = server.find("dispenses", "dispenseId", request.get("dispenseId"));
        return patient == null || dispense == null || dispense.getIntValue("patientId") != patient.getIntValue("patientId") ? null : dispense;
    }

    static StubServer.Reply noSetting(StubServer.Request request) {
        return request.patient() == null ? StubServer.Reply.loggedOut() : StubServer.Reply.fail(4, "您尚未申请代领药");
    }

    /**
     * Why an agent may not pick up for the setting now, or null.
     */
    static String refusal(JSONObject setting) {
        if (setting.getIntValue("isOpen") != 1) {
            return "代领药功能未开启";
        }
        return isEmpty(setting.getString("patientName")) || isEmpty(setting.getString("agentName")) ? "请先设置受助人和代领人" : null;
    }

    static JSONObject agent(JSONObject setting) {
        JSONObject agent = new JSONObject();
        for (String field : AGENT_FIELDS) {
            agent.put(field, setting.get(field));
        }
        return agent;
    }

    /**
     * Keeps the card of the aided person ("patient") or the agent ("agent"): name, number, the keys
     * of the card's image and of its portrait.
     */
    static void setCard(JSONObject setting, String who, StubServer.Request request) {
        setting.put(who + "Name", request.get("name"));
        setting.put(who + "IdcardNum", request.get("idcardNum"));
        setting.put(who + "Idcard", request.get("idcard"));
        setting.put(who + "Portrait", request.get("idcardPhoto"));
    }

    static Object deleteCard(JSONObject setting, String who, String none) {
        if (setting == null) {
            return StubServer.Reply.fail(4, "没有这项代领药设置");
        }
        if (isEmpty(setting.getString(who + "Name"))) {
            return StubServer.Reply.fail(4, none);
        }
        for (String field : new String[]{"Name", "IdcardNum", "Idcard", "Portrait"}) {
            setting.put(who + field, "");
        }
        if (who.equals("agent")) {
            setting.put("agentId", 0);
        }
        return new StubServer.Reply(0, "删除成功", "");
    }

    static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Whether two photos show the same face: their 8 x 8 grey thumbnails differ by less than 24 a
     * cell on average.
     */
    static boolean sameFace(byte[] photo, byte[] portrait) throws IOException {
        int[] a = thumbnail(photo);
        int[] b = thumbnail(portrait);
        if (a == null || b == null) {
            return false;
        }
        int difference = 0;
        for (int i = 0; i < a.length; i++) {
            difference += Math.abs(a[i] - b[i]);
        }
        return difference < 24 * a.length;
    }

    static int[] thumbnail(byte[] photo) throws IOException {
        BufferedImage image = photo == null ? null : ImageIO.read(new ByteArrayInputStream(photo));
        if (image == null) {
            return null;
        }
        int[] sums = new int[64];
        int[] counts = new int[64];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                int cell = y * 8 / image.getHeight() * 8 + x * 8 / image.getWidth();
                sums[cell] += ((rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff)) / 3;
                counts[cell]++;
            }
        }
        for (int i = 0; i < sums.length; i++) {
            sums[i] = counts[i] == 0 ? 0 : sums[i] / counts[i];
        }
        return sums;
    }
}

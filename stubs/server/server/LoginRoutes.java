package server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.UUID;

/**
 * Log-in: a patient logs in with the MD5 of the password and gets a new token, which later
 * requests carry and log-in by token accepts. Also registration, the code sent by SMS and its
 * check, the password reset, the informed consent and the two pages the log-in screens open.
 */
class LoginRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        server.route("patient/patientLogin.do", request -> {
            JSONObject patient = server.find("patients", "telephone", request.get("mobile"));
            if (patient == null) {
                return StubServer.Reply.fail(1, "该手机号尚未注册");
            }
            if (!patient.getString("password").equals(request.get("password"))) {
                return StubServer.Reply.fail(2, "密码错误");
            }
            patient.put("token", UUID.randomUUID().toString());
            return user(patient);
        });
        server.route("patient/patientLoginByToken.do", request -> {
            JSONObject patient = request.patient();
            return patient == null ? StubServer.Reply.loggedOut() : user(patient);
        });
        // The text message goes to the smsCodes outbox; the reply names only the phone, and the
        // requests that need the code carry the one the user read.
        server.route("patient/VerificationCode.do", request -> {
            String mobile = request.get("mobile");
            if (mobile == null || !mobile.matches("^1\\d{10}$")) {
                return StubServer.Reply.fail(5, "请输入正确的手机号");
            }
            JSONObject code = new JSONObject();
            code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            code.put("phone", mobile);
            server.table("smsCodes").add(code);
            return new JSONObject().fluentPut("phone", mobile);
        });
        server.route("patient/checkVerificationCode.do", request ->
                texted(server, request.get("mobile"), request.get("code")) ? "" : wrongCode());
        server.route("patient/notpapRegister.do", request -> {
            String telephone = request.get("telephone");
            if (!texted(server, telephone, request.get("code"))) {
                return wrongCode();
            }
            if (server.find("patients", "telephone", telephone) != null) {
                return StubServer.Reply.fail(4, "该手机号已注册");
            }
            JSONObject patient = new JSONObject();
            patient.put("id", next(server, "id"));
            patient.put("patientId", next(server, "patientId"));
            patient.put("patientImid", "p" + patient.get("patientId"));
            patient.put("telephone", telephone);
            patient.put("password", request.get("password"));
            patient.put("name", request.get("patientName"));
            patient.put("idcardType", request.get("cardType"));
            patient.put("idcardNumber", request.get("cardNum"));
            for (String field : new String[]{"diseaseName", "diseaseGrade", "firstHospital", "firstDoctorName", "contactName", "contactPhone"}) {
                patient.put(field, request.get(field));
            }
            patient.put("flag", 1);
            patient.put("state", 1);
            patient.put("stateString", "审核中");
            patient.put("informedCheck", -1);
            patient.put("informedConsent", "/commons/informedConsent.html");
            patient.put("token", "");
            server.table("patients").add(patient);
            // A new patient joins the programme today and gets a first visit in three months.
            JSONObject programme = new JSONObject();
            programme.put("patientId", patient.get("patientId"));
            programme.put("projectName", "多吉美");
            programme.put("joinDate", LocalDate.now().toString());
            server.table("programmes").add(programme);
            JSONObject visit = new JSONObject();
            visit.put("patientId", patient.get("patientId"));
            visit.put("nextFaceDate", LocalDate.now().plusMonths(3).toString());
            server.table("faceTimes").add(visit);
            return "";
        });
        server.route("patient/patientForgetPW.do", request -> {
            if (!texted(server, request.get("mobile"), request.get("code"))) {
                return wrongCode();
            }
            JSONObject patient = server.find("patients", "telephone", request.get("mobile"));
            if (patient == null) {
                return StubServer.Reply.fail(1, "该手机号尚未注册");
            }
            patient.put("password", request.get("newPassword"));
            return "";
        });
        server.route("common/updateInformedForPatient.do", request -> {
            JSONObject patient = request.patient();
            if (patient == null) {
                return StubServer.Reply.loggedOut();
            }
            patient.put("informedCheck", 1);
            return "";
        });
        server.route("/commons/userProtocol.html", request -> StubServer.Page.html("用户服务协议",
                "<p>本协议是您与医益之间关于使用医益服务的约定。注册即表示您已阅读并同意本协议。</p>"));
        server.route("/commons/informedConsent.html", request -> StubServer.Page.html("知情同意书",
                "<p>您参加援助项目所提供的个人及病情信息仅用于援助审核与随访。</p>"));
    }

    /**
     * What the app gets of a patient: everything but the password.
     */
    static JSONObject user(JSONObject patient) {
        JSONObject user = (JSONObject) patient.clone();
        user.remove("password");
        return user;
    }

    /**
     * Whether the code is the last one texted to the phone.
     */
    private static boolean texted(StubServer server, String phone, String code) {
        for (int i = server.table("smsCodes").size() - 1; i >= 0; i--) {
            JSONObject sent = server.table("smsCodes").getJSONObject(i);
            if (sent.getString("phone").equals(phone)) {
                return sent.getString("code").equals(code);
            }
        }
        return false;
    }

    private static StubServer.Reply wrongCode() {
        return StubServer.Reply.fail(5, "请输入正确的验证码");
    }

    /**
     * One more than the largest value of the field among the patients.
     */
    private static int next(StubServer server, String field) {
        int max = 0;
        for (int i = 0; i < server.table("patients").size(); i++) {
            max = Math.max(max, server.table("patients").getJSONObject(i).getIntValue(field));
        }
        return max + 1;
    }
}

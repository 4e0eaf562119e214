package server;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * Log-in: a patient logs in with the MD5 of the password and gets a new token, which later
 * requests carry and log-in by token accepts.
 */
class LoginRoutes {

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
            return patient == null ? StubServer.Reply.fail(3, "登录已失效，请重新登录") : user(patient);
        });
    }

    /**
     * What the app gets of a patient: everything but the password.
     */
    static JSONObject user(JSONObject patient) {
        JSONObject user = (JSONObject) patient.clone();
        user.remove("password");
        return user;
    }
}

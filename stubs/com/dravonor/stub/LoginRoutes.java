package com.dravonor.stub;

import com.dravonor.stub.CloudServer.Account;
import com.dravonor.stub.CloudServer.ApiError;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the cloud server stand-in: the login server's paths (LoginApi). Codes "sent" by SMS are
 * printed and kept; {@link #sentCode} is the phone's inbox.
 */
public class LoginRoutes {
    private static final Map<String, String> SENT = new ConcurrentHashMap<>();
    private final CloudServer server;
    private final Random random = new Random();

    LoginRoutes(CloudServer server) {
        this.server = server;
        server.route("mobile_code/send", false, this::sendCode);
        server.route("mobile_code/check", false, r -> checkCode(r.string("mobile"), r.string("code")));
        server.route("user/register", false, this::register);
        server.route("oauth/token", false, this::login);
        server.route("user/password/reset", false, this::resetPassword);
    }

    /** The last code sent to a mobile number, as its owner would read it. */
    public static String sentCode(String mobile) {
        return SENT.get(mobile);
    }

    private Object sendCode(CloudServer.Request request) {
        String mobile = mobile(request.string("mobile"));
        String code = String.format("%06d", random.nextInt(1_000_000));
        SENT.put(mobile, code);
        System.out.println("[cloud server] SMS to " + mobile + ": code " + code);
        return null;
    }

    private boolean checkCode(String mobile, String code) {
        if (code == null || !code.equals(SENT.get(mobile))) {
            throw new ApiError("20007", "验证码错误");
        }
        return true;
    }

    private Object register(CloudServer.Request request) {
        String mobile = mobile(request.string("username"));
        if (server.accounts.containsKey(mobile)) {
            throw new ApiError("20002", "手机号码已注册");
        }
        checkCode(mobile, request.string("code"));
        SENT.remove(mobile);
        return server.addAccount(mobile, request.string("password")).toJson();
    }

    private Object login(CloudServer.Request request) {
        Account account = server.accounts.get(String.valueOf(request.string("username")));
        if (account == null || !account.password.equals(request.string("password"))) {
            throw new ApiError("20000", "用户名或密码错误");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", server.issueToken(account));
        answer.put("token_type", "Bearer");
        answer.put("userInfo", account.toJson());
        return answer;
    }

    private Object resetPassword(CloudServer.Request request) {
        String mobile = mobile(request.string("mobile"));
        Account account = server.accounts.get(mobile);
        if (account == null) {
            throw new ApiError("20003", "手机号码未注册");
        }
        checkCode(mobile, request.string("code"));
        SENT.remove(mobile);
        account.password = request.string("password");
        server.publishUser(account.userId, "modifyPassword", account.toJson());
        return true;
    }

    private static String mobile(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ApiError("20001", "手机号码错误");
        }
        return mobile;
    }
}

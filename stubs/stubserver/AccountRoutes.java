/* The stand-in server's account keys (see StubServer): log in, change the password, the profile. */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

class AccountRoutes {

    static void register(final StubServer server) {
        server.register("user/login", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                Account account = server.accountByName(request.param("username"));
                if (account == null || !account.password.equals(request.param("password"))) {
                    return StubServer.answer(7, "用户名或密码错误");
                }
                Map<String, Object> answer = StubServer.answer(0, "登录成功");
                answer.put("token", server.issueToken(account));
                return answer;
            }
        });
        server.register("user/modifypsw", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                Account account = server.accountByName(request.param("username"));
                if (account == null || !account.password.equals(request.param("oldpsw"))) {
                    return StubServer.answer(7, "原密码错误");
                }
                account.password = request.param("newpsw");
                return StubServer.answer(0, "密码修改成功");
            }
        });
        server.register("user/me", new StubServer.AccountRoute() {
            @Override
            public Object handle(StubServer.Request request, Account account) {
                Map<String, Object> me = new LinkedHashMap<>();
                me.put("user_id", account.user_id);
                me.put("usemoney", String.format("%.2f", account.usemoney));
                me.put("userimge", account.userimge);
                me.put("nikename", account.nikename);
                me.put("cityname", account.cityname);
                me.put("garde", account.garde);
                return me;
            }
        });
    }
}

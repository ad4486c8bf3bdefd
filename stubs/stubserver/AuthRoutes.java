/*
 * The stand-in server's auth keys (see StubServer): the Qiniu upload token, the real-name and
 * the WeChat-friends submissions. A submission is kept on its account as under review; an ID
 * number that already has a submission is refused with 操作失败.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AuthRoutes {

    /** One submission: name and idcard (real name) or wxnumber and friendcount (WeChat). */
    public static class Submission {
        public String kind;
        public String name;
        public String idcard;
        public int type;
        public String wxnumber;
        public String friendcount;
        public List<String> images;
        public String state = "审核中";
    }

    static void register(final StubServer server) {
        server.register("qiniu/uptoken", new StubServer.AccountRoute() {
            @Override
            public Object handle(StubServer.Request request, Account account) {
                String token = request.param("bucket") + ":" + UUID.randomUUID();
                server.uploadTokens.add(token);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("token", token);
                return answer;
            }
        });
        server.register("auth/realname", new StubServer.AccountRoute() {
            @Override
            public Object handle(StubServer.Request request, Account me) {
                String idcard = request.param("idcard");
                for (Account account : server.accounts) {
                    for (Submission old : account.submissions) {
                        if (old.idcard != null && old.idcard.equals(idcard)) {
                            return StubServer.answer(7, "操作失败");
                        }
                    }
                }
                Submission submission = submission(server, request, "realname");
                if (submission == null) {
                    return StubServer.answer(7, "图片不存在");
                }
                submission.name = request.param("name");
                submission.idcard = idcard;
                submission.type = Integer.parseInt(request.param("type"));
                return StubServer.answer(0, "提交成功");
            }
        });
        server.register("auth/wxfriends", new StubServer.AccountRoute() {
            @Override
            public Object handle(StubServer.Request request, Account account) {
                Submission submission = submission(server, request, "wxfriends");
                if (submission == null) {
                    return StubServer.answer(7, "图片不存在");
                }
                submission.wxnumber = request.param("wxnumber");
                submission.friendcount = request.param("friendcount");
                return StubServer.answer(0, "提交成功");
            }
        });
    }

    /** A new submission on the request's account, or null when an image was never uploaded. */
    private static Submission submission(StubServer server, StubServer.Request request, String kind) {
        String images = request.param("images");
        List<String> keys = images == null ? new ArrayList<String>() : Arrays.asList(images.split(","));
        if (keys.isEmpty() || !server.files.keySet().containsAll(keys)) {
            return null;
        }
        Submission submission = new Submission();
        submission.kind = kind;
        submission.images = keys;
        request.account().submissions.add(submission);
        return submission;
    }
}

/*
 * The stand-in server's keys behind the web screens (see StubServer): the share sign-in, one per
 * account and day, and the red packets of scanned tasks (seeded from redpackets.json), whose money
 * is split into equal shares, at most one per account.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class WebRoutes {

    /** One red packet: the money left, the shares left, who has robbed it. */
    static class Redpacket {
        String id;
        double money;
        int shares;
        final Set<String> robbedBy = new HashSet<>();
    }

    static void register(final StubServer server) {
        final Map<String, Redpacket> redpackets = new HashMap<>();
        List<Redpacket> seed = new Gson().fromJson(new InputStreamReader(
                        WebRoutes.class.getResourceAsStream("redpackets.json"), StandardCharsets.UTF_8),
                new TypeToken<List<Redpacket>>() {}.getType());
        for (Redpacket packet : seed) {
            redpackets.put(packet.id, packet);
        }
        server.register("sign/share", new StubServer.AccountRoute() {
            @Override
            public Object handle(StubServer.Request request, Account account) {
                String today = LocalDate.now().toString();
                boolean first = !today.equals(account.signDay);
                account.signDay = today;
                Map<String, Object> answer = StubServer.answer(0, first ? "签到成功" : "今天已签到");
                answer.put("Success", first ? 1 : 0);
                return answer;
            }
        });
        server.register("redpacket/rob", new StubServer.AccountRoute() {
            @Override
            public Object handle(StubServer.Request request, Account account) {
                Redpacket packet = redpackets.get(request.param("targetId"));
                if (packet == null) {
                    return StubServer.answer(7, "红包不存在");
                }
                boolean rob = packet.shares > 0 && packet.robbedBy.add(account.user_id);
                double price = 0;
                if (rob) {
                    price = Math.round(packet.money / packet.shares * 100) / 100.0;
                    packet.money -= price;
                    packet.shares--;
                }
                Map<String, Object> answer = StubServer.answer(0, rob ? "抢到红包" : "红包溜走啦");
                answer.put("IsRob", rob);
                answer.put("RobPrice", price);
                return answer;
            }
        });
    }
}

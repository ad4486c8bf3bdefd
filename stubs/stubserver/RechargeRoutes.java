/*
 * The stand-in server's recharge keys (see StubServer): make a WeChat recharge order for an amount
 * (kept unpaid on the account until a payment notice, which never comes here), and list the
 * account's recharge orders newest first, 20 a page.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

class RechargeRoutes {
    static final String PARTNER_ID = "1900000109";
    private static final String PAY_KEY = "stand-in-pay-key";
    private static final int PAGE_SIZE = 20;

    static void register(final StubServer server) {
        server.register("recharge/order", new StubServer.AccountRoute() {
            @Override
            public Object handle(StubServer.Request request, Account account) {
                int money;
                try {
                    money = Integer.parseInt(request.param("money"));
                } catch (RuntimeException e) {
                    money = 0;
                }
                if (money < 50 || money > 100000) {
                    return StubServer.answer(7, "充值金额应在50到100000元之间");
                }
                // 微信统一下单的结果: 预支付id和给客户端的签名参数
                Map<String, Object> pay = new TreeMap<>();
                pay.put("appid", PayRoutes.WX_APP_ID);
                pay.put("partnerid", PARTNER_ID);
                pay.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
                pay.put("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.put("package", "Sign=WXPay");
                pay.put("sign", PayRoutes.sign(pay, PAY_KEY));

                Map<String, Object> order = new LinkedHashMap<>();
                order.put("orderid", "CZ" + System.currentTimeMillis() + account.recharges.size());
                order.put("money", money);
                order.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                order.put("state", 0);
                order.putAll(pay);
                account.recharges.add(order);

                Map<String, Object> answer = StubServer.answer(0, "下单成功");
                answer.putAll(order);
                return answer;
            }
        });
        server.register("recharge/records", new StubServer.AccountRoute() {
            @Override
            public Object handle(StubServer.Request request, Account account) {
                String pageParam = request.param("page");
                int page = pageParam == null ? 1 : Math.max(1, Integer.parseInt(pageParam));
                List<Map<String, Object>> orders = account.recharges;
                List<Map<String, Object>> records = new ArrayList<>();
                for (int i = orders.size() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && records.size() < PAGE_SIZE; i--) {
                    Map<String, Object> record = new LinkedHashMap<>();
                    for (String key : new String[]{"orderid", "money", "time", "state"}) {
                        record.put(key, orders.get(i).get(key));
                    }
                    records.add(record);
                }
                return records;
            }
        });
    }
}

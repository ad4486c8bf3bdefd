/*
 * The stand-in server's pay keys (see StubServer): becoming an advertiser costs PRICE, paid from the
 * account's balance (usemoney) or through WeChat. Every pay makes an order on the account; a WeChat
 * order stays unpaid here and its answer carries the signed parameters of WeChat's PayReq.
 */
package stubserver;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class PayRoutes {
    public static final double PRICE = 100.0;
    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    public static final String WX_PARTNER_ID = "1900000001";
    private static final String WX_API_KEY = "stand-in-wx-api-key";

    /** One order of an account. */
    public static class Order {
        public String id;
        public String way;
        public double money;
        public String time;
        public boolean paid;
        public String prepayid;
        public String sign;
    }

    static void register(final StubServer server) {
        server.register("pay/advertiser/wallet", new StubServer.AccountRoute() {
            @Override
            public Object handle(StubServer.Request request, Account account) {
                if (account.usemoney < PRICE) {
                    return StubServer.answer(7, "余额不足,请先充值");
                }
                account.usemoney -= PRICE;
                Order order = newOrder(account, "余额支付");
                order.paid = true;
                Map<String, Object> answer = StubServer.answer(0, "支付成功");
                answer.put("data", order.id);
                return answer;
            }
        });
        server.register("pay/advertiser/wx", new StubServer.AccountRoute() {
            @Override
            public Object handle(StubServer.Request request, Account account) {
                Order order = newOrder(account, "微信支付");
                order.prepayid = "wx" + UUID.randomUUID().toString().replace("-", "");
                Map<String, String> params = new TreeMap<>();
                params.put("appid", WX_APP_ID);
                params.put("partnerid", WX_PARTNER_ID);
                params.put("prepayid", order.prepayid);
                params.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                params.put("package", "Sign=WXPay");
                order.sign = sign(params, WX_API_KEY);
                params.put("sign", order.sign);
                Map<String, Object> answer = StubServer.answer(0, "下单成功");
                answer.put("wxAppApiparam", new Gson().toJson(params));
                return answer;
            }
        });
    }

    private static Order newOrder(Account account, String way) {
        Order order = new Order();
        order.id = account.user_id + String.format("%04d", account.orders.size() + 1);
        order.way = way;
        order.money = PRICE;
        order.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        account.orders.add(order);
        return order;
    }

    /** WeChat's pay sign: MD5 of the sorted key=value pairs and the merchant's API key, upper case. */
    static String sign(Map<String, ?> sorted, String apiKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, ?> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append("key=").append(apiKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

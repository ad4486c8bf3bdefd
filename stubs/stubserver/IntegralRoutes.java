/*
 * The stand-in server's integral keys (see StubServer): the user's info, the integral ranking of a
 * segment (0 all time, 1 last 30 days, 2 last 7 days; summed from each account's records, highest
 * first, 20 a page, page from 0) and the user's own records. Seed records: integral.json by user id.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IntegralRoutes {
    static final int PAGE_SIZE = 20;
    /** Days each ranking segment looks back. */
    static final int[] SEGMENT_DAYS = {Integer.MAX_VALUE, 30, 7};

    /** One change of an account's points. */
    public static class Record {
        public String remark;
        public int integral;
        public int days_ago;

        public Record(String remark, int integral, int daysAgo) {
            this.remark = remark;
            this.integral = integral;
            this.days_ago = daysAgo;
        }
    }

    static void register(final StubServer server) {
        Map<String, List<Record>> seed = new Gson().fromJson(new InputStreamReader(
                IntegralRoutes.class.getResourceAsStream("integral.json"), StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Record>>>() {}.getType());
        for (Account account : server.accounts) {
            if (seed.containsKey(account.user_id)) {
                account.integrals.addAll(seed.get(account.user_id));
            }
        }
        server.register("user/info", new StubServer.AccountRoute() {
            @Override
            public Object handle(StubServer.Request request, Account account) {
                int pathStart = account.userimge.indexOf('/', "http://".length()) + 1;
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("headserverurl", account.userimge.substring(0, pathStart));
                info.put("headurl", account.userimge.substring(pathStart));
                info.put("nickname", account.nikename);
                return info;
            }
        });
        server.register("integral/rank", new StubServer.AccountRoute() {
            @Override
            public Object handle(StubServer.Request request, Account me) {
                int type = Integer.parseInt(request.param("type"));
                int page = Integer.parseInt(request.param("page"));
                if (type < 0 || type >= SEGMENT_DAYS.length || page < 0) {
                    return StubServer.answer(6, "参数错误");
                }
                final Map<Account, Integer> sums = new LinkedHashMap<>();
                for (Account account : server.accounts) {
                    int sum = 0;
                    for (Record record : account.integrals) {
                        sum += record.days_ago < SEGMENT_DAYS[type] ? record.integral : 0;
                    }
                    if (sum > 0) {
                        sums.put(account, sum);
                    }
                }
                List<Account> ranked = new ArrayList<>(sums.keySet());
                Collections.sort(ranked, new Comparator<Account>() {
                    @Override
                    public int compare(Account a, Account b) {
                        return sums.get(b) - sums.get(a);
                    }
                });
                List<Map<String, Object>> rows = new ArrayList<>();
                for (int i = page * PAGE_SIZE; i < Math.min(ranked.size(), (page + 1) * PAGE_SIZE); i++) {
                    Account account = ranked.get(i);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("rank", i + 1);
                    row.put("uid", account.user_id);
                    row.put("nickname", account.nikename);
                    row.put("headimg", account.userimge);
                    row.put("integral", sums.get(account));
                    rows.add(row);
                }
                return rows;
            }
        });
        server.register("integral/records", new StubServer.AccountRoute() {
            @Override
            public Object handle(StubServer.Request request, Account account) {
                List<Record> records = new ArrayList<>(account.integrals);
                Collections.sort(records, new Comparator<Record>() {
                    @Override
                    public int compare(Record a, Record b) {
                        return a.days_ago - b.days_ago;
                    }
                });
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Record record : records) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("remark", record.remark);
                    row.put("integral", record.integral);
                    row.put("time", format.format(new Date(System.currentTimeMillis() - record.days_ago * 86400000L)));
                    rows.add(row);
                }
                return rows;
            }
        });
    }
}

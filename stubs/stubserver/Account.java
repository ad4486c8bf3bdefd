/* One account of the stand-in server (see StubServer), as seeded from accounts.json. */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Account {
    public String user_id;
    public String username;
    public String password;
    public String nikename;
    public String cityname;
    public int garde;
    public double usemoney;
    public String userimge;
    public boolean frozen;
    /** Points records (IntegralRoutes, seeded from integral.json). */
    public List<IntegralRoutes.Record> integrals = new ArrayList<>();
    /** Orders made by the pay keys (PayRoutes). */
    public final List<PayRoutes.Order> orders = new ArrayList<>();
    /** Recharge orders made on the server (RechargeRoutes), oldest first. */
    public List<Map<String, Object>> recharges = new ArrayList<>();
    /** 本账号的邀请码 */
    public String invitecode;
    /** 注册时填的邀请码(邀请人的invitecode), 可为空 */
    public String inviter;
    /** The day of the last share sign-in (yyyy-MM-dd), or null. */
    public String signDay;
    /** Auth submissions (AuthRoutes), none in the seed. */
    public List<AuthRoutes.Submission> submissions = new ArrayList<>();
}

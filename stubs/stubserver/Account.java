/* One account of the stand-in server (see StubServer), as seeded from accounts.json. */
package stubserver;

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
    /** 本账号的邀请码 */
    public String invitecode;
    /** 注册时填的邀请码(邀请人的invitecode), 可为空 */
    public String inviter;
}

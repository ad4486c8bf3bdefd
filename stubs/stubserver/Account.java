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
    /** The day of the last share sign-in (yyyy-MM-dd), or null. */
    public String signDay;
}

/* One account of the stand-in server (see StubServer), as seeded from accounts.json. */
package stubserver;

import java.util.ArrayList;
import java.util.List;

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
    /** Auth submissions (AuthRoutes), none in the seed. */
    public List<AuthRoutes.Submission> submissions = new ArrayList<>();
}

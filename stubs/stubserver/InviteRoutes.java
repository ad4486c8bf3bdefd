/*
 * The stand-in server's invite keys (see StubServer): the account's invite code with its QR image
 * (drawn here from the code and served on the image host) and reward total, and the friends list:
 * the accounts whose inviter field holds this account's code. Each invited friend earns 1 yuan.
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

class InviteRoutes {
    static final double REWARD_PER_FRIEND = 1.0;

    static void register(final StubServer server) {
        server.register("user/invite", new StubServer.AccountRoute() {
            @Override
            public Object handle(StubServer.Request request, Account account) {
                String key = "invite/" + account.invitecode + ".png";
                if (!server.files.containsKey(key)) {
                    server.files.put(key, qrImage(account.invitecode));
                }
                Map<String, Object> invite = new LinkedHashMap<>();
                invite.put("code", account.invitecode);
                invite.put("codeurl", "http://" + StubServer.IMAGE_HOST + "/" + key);
                invite.put("sumtaskprice", String.format("%.2f", friends(server, account).size() * REWARD_PER_FRIEND));
                return invite;
            }
        });
        server.register("user/friends", new StubServer.AccountRoute() {
            @Override
            public Object handle(StubServer.Request request, Account account) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Account friend : friends(server, account)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("user_id", friend.user_id);
                    item.put("nikename", friend.nikename);
                    item.put("cityname", friend.cityname);
                    item.put("userimge", friend.userimge);
                    list.add(item);
                }
                return list;
            }
        });
    }

    /** The accounts registered with this account's invite code. */
    static List<Account> friends(StubServer server, Account account) {
        List<Account> friends = new ArrayList<>();
        for (Account other : server.accounts) {
            if (account.invitecode != null && account.invitecode.equals(other.inviter)) {
                friends.add(other);
            }
        }
        return friends;
    }

    /** A 25x25-module QR-like PNG (4 px a module): finder squares in three corners, the rest from the code. */
    static byte[] qrImage(String code) {
        int n = 25;
        int scale = 4;
        Random random = new Random(code.hashCode());
        BufferedImage image = new BufferedImage(n * scale, n * scale, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                boolean black = random.nextBoolean();
                int[][] corners = {{0, 0}, {n - 7, 0}, {0, n - 7}};
                for (int[] c : corners) {
                    int dx = x - c[0];
                    int dy = y - c[1];
                    if (dx >= 0 && dx < 7 && dy >= 0 && dy < 7) {
                        black = Math.max(Math.abs(dx - 3), Math.abs(dy - 3)) != 2;
                    }
                }
                for (int i = 0; i < scale * scale; i++) {
                    image.setRGB(x * scale + i % scale, y * scale + i / scale, black ? 0x000000 : 0xFFFFFF);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}

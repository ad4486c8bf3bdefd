/*
 * The stand-in of Qiniu's upload host (see StubServer): a multipart form with token, key and file.
 * A token must have been handed out by the API's upload-token key; the file is stored under its
 * key (the file's hash when none is given) and served on the image host.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

public class UploadRoutes {
    static final String KEY = "upload";
    static void register(final StubServer server) {
        server.register(KEY, new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) {
                byte[] file = request.parts.get("file");
                if (file == null || !server.uploadTokens.contains(request.token)) {
                    return null;
                }
                String hash = hash(file);
                String key = request.parts.containsKey("key")
                        ? new String(request.parts.get("key"), StandardCharsets.UTF_8) : hash;
                server.files.put(key, file);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("hash", hash);
                answer.put("key", key);
                return answer;
            }
        });
    }

    private static String hash(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

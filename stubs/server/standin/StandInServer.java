// Stand-in for the app's outside servers: the remote-config service, the movie API, the favourites and share
// services, and the fixed player, subtitle and test hosts. One dispatcher answers a plain server (the addresses in
// remote config) and an HTTPS tunnel proxy that the JVM's https proxy settings send the fixed hosts to. It works on
// /standin-data.json (stubs/data) and encrypts every encrypted field at answer time from the plain data.
package standin;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer extends Dispatcher {
    private static StandInServer instance;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The live remote config; answers follow its "encode". */
    public final Map<String, String> config = new ConcurrentHashMap<>();
    /** Every request seen, as Host header + path and query. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final MockWebServer plain = new MockWebServer();
    private final MockWebServer tunnel = new MockWebServer();
    private final List<JSONObject> posts = new ArrayList<>();
    private final Map<String, Map<String, JSONObject>> favourites = new HashMap<>();
    private final Set<String> shares = new HashSet<>();
    private JSONObject aes;
    private final byte[] placeholder = StandInServer.class.getResourceAsStream("/placeholder.png").readAllBytes();
    private SSLSocketFactory trust;

    public static synchronized StandInServer start() {
        try {
            if (instance == null) {
                instance = new StandInServer();
            }
            // Each Robolectric sandbox has its own server, and Robolectric puts its own default hostname verifier
            // back before each test: point the JVM at this one on every start.
            System.setProperty("remoteconfig.url", instance.base() + "remoteconfig");
            // Harness only: fixed https hosts go through the tunnel, which presents a certificate from this CA.
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(instance.tunnel.getPort()));
            HttpsURLConnection.setDefaultSSLSocketFactory(instance.trust);
            HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> true);
            return instance;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private StandInServer() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        plain.setDispatcher(this);
        plain.start(loopback, 0);
        HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0).build();
        HeldCertificate leaf = new HeldCertificate.Builder().signedBy(ca).build();
        tunnel.setDispatcher(this);
        tunnel.useHttps(new HandshakeCertificates.Builder().heldCertificate(leaf, ca.certificate()).build().sslSocketFactory(), true);
        tunnel.start(loopback, 0);

        JSONObject data = new JSONObject(new String(StandInServer.class.getResourceAsStream("/standin-data.json").readAllBytes(), UTF_8).replace("{base}", base()));
        JSONObject values = data.getJSONObject("config");
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            config.put(key, values.getString(key));
        }
        // The stored forms the app undoes: key_1 Base64, key_2 encrypted with it, key_3 twice Base64, key_4 Base64 of
        // encrypted with key_3; key_5 and key_7 are used as they are to decrypt key_6 and key_8.
        aes = data.getJSONObject("aes");
        config.put("key_1", b64(key(1)));
        config.put("key_2", enc(key(1), key(2)));
        config.put("key_3", b64(b64(key(3))));
        config.put("key_4", b64(enc(key(3), key(4))));
        config.put("key_5", key(5));
        config.put("key_6", enc(key(5), key(6)));
        config.put("key_7", key(7));
        config.put("key_8", enc(key(7), key(8)));
        JSONArray list = data.getJSONArray("posts");
        for (int i = 0; i < list.length(); i++) {
            posts.add(list.getJSONObject(i));
        }
        trust = new HandshakeCertificates.Builder().addTrustedCertificate(ca.certificate()).build().sslSocketFactory();
    }

    public String base() {
        return "http://127.0.0.1:" + plain.getPort() + "/";
    }

    /**
     * Dispatcher's own peek answers with KEEP_OPEN. This one asks for UPGRADE_TO_SSL_AT_END, so a
     * tunnel connection switches to TLS once its CONNECT is answered.
     */
    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        // A CONNECT gets the same response as peek: status 200, then TLS with the leaf
        // certificate. The requests sent inside the tunnel come back through this dispatcher.
        if (request.getMethod().equals("CONNECT")) {
            return peek();
        }
        // The app sends some query values encoded and some raw, spaces too, so the target is read from the whole
        // request line and each value decoded.
        String line = request.getRequestLine();
        String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
        requests.add(request.getHeader("Host") + target);
        int at = target.indexOf('?');
        String path = at < 0 ? target : target.substring(0, at);
        String query = at < 0 ? "" : target.substring(at + 1);
        // A repeated name keeps its last value (SearchActivity appends count and page to get_tvshow's own).
        Map<String, String> q = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        try {
            // Poster and banner addresses: one plain placeholder picture.
            if (path.startsWith("/img/")) {
                return new MockResponse().setHeader("Content-Type", "image/png")
                        .setBody(new Buffer().write(placeholder));
            }
            String body = answer(request, path, query, q);
            return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(e.toString());
        }
    }

    private String answer(RecordedRequest request, String path, String query, Map<String, String> q) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (name) {
            case "remoteconfig":
                return new JSONObject(config).toString();
            case "posts":
                return wrap(page(find(q), q.get("count"), q.get("page"), true));
            case "get_post":
                for (JSONObject p : posts) {
                    if (p.getString("id").equals(q.get("id"))) {
                        return wrap(new JSONObject().put("post", post(p, false)).toString());
                    }
                }
                return null;
            case "get_episode":
                return wrap(episode(q.get("slug")));
            case "get_myfav":
                return page(new ArrayList<>(favourites(q.get("device")).values()), q.get("limit"), q.get("page"), false);
            case "check_fav":
                // The device id ends the request, after a parameter name that the code hides.
                boolean saved = favourites(query.substring(query.lastIndexOf('=') + 1)).containsKey(q.get("postid"));
                return result(saved ? "exited" : "not exited");
            case "device_share.php":
                return result(shares.add(q.get("device") + "/" + q.get("postid")) ? "inserted" : "exists");
            case "ip2long.php":
                long ip = 0;
                for (byte b : InetAddress.getByName(request.getRequestUrl().host()).getAddress()) {
                    ip = ip << 8 | b & 255;
                }
                return String.valueOf(ip);
            case "get-max.php":
                return "https://media.example/stream/" + q.get("id") + ".mp4?key=" + q.get("key");
        }
        String host = request.getHeader("Host");
        if (host.equals("subs.example")) {
            if (path.startsWith("/subtitles/")) {
                return "1\n00:00:00,000 --> 00:00:05,000\n" + name.replace(".srt", "") + "\n";
            }
            JSONObject sub = new JSONObject().put("file", "https://subs.example/subtitles/" + q.get("data") + ".srt").put("label", q.get("data"));
            return new JSONArray().put(sub).toString();
        }
        if (host.equals("testapi.example")) {
            return enc(aes.getString("test"), new JSONObject(q).put("result", "ok").toString());
        }
        // Favourite add and remove reach a host the code hides: a toggle on what the request carries.
        return q.containsKey("postid") ? toggle(query, q) : null;
    }

    private List<JSONObject> find(Map<String, String> q) {
        String type = q.get("type");
        String cat = q.containsKey("cat") ? q.get("cat").toLowerCase() : null;
        String text = q.containsKey("s") ? q.get("s").toLowerCase() : null;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : posts) {
            String title = p.optString("title").toLowerCase();
            if ((type == null || type.equals(p.optString("type")))
                    && (cat == null || ("," + p.optString("cats") + ",").contains("," + cat + ",") || title.contains(cat))
                    && (text == null || title.contains(text))) {
                found.add(p);
            }
        }
        return found;
    }

    // Page 0 (the refresh) is the first page.
    private String page(List<JSONObject> items, String count, String page, boolean catalogue) throws Exception {
        int size = number(count, 20);
        int from = (Math.max(number(page, 1), 1) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = from; i < Math.min(from + size, items.size()); i++) {
            out.put(catalogue ? post(items.get(i), true) : items.get(i));
        }
        return new JSONObject().put("count", out.length()).put("pages", (items.size() + size - 1) / size).put("posts", out).toString();
    }

    // Each field in the form its PostParser reader undoes: parsePost (list) or parseSinglePost.
    private JSONObject post(JSONObject p, boolean list) throws Exception {
        JSONObject fields = new JSONObject()
                .put("featureds_img", e(p.optString("banner")))
                .put("poster_url", e(p.optString("poster")))
                .put("youtube_id", e(list ? array(p.optString("trailer")) : p.optString("trailer")))
                .put("player_0_quality_player", e(list ? array(p.optString("quality")) : p.optString("quality")));
        for (String[] f : new String[][] {{"views", "release"}, {"imdbRating", "rating"}, {"Country", "country"}, {"Runtime", "runtime"}}) {
            String value = array(p.optString(f[1]));
            fields.put(f[0], list ? e(value) : value);
        }
        JSONArray embeds = p.has("embeds") ? p.getJSONArray("embeds") : new JSONArray();
        String players = String.valueOf(embeds.length());
        fields.put("player", list ? array(players) : e(players));
        for (int i = 0; i < embeds.length(); i++) {
            // The list reader takes an embed as a one-element array, the scheme's slashes escaped too.
            fields.put("player_" + i + "_embed_player", list ? e(e("[\"" + embeds.getString(i).replace("://", ":\\/\\/") + "\"]")) : e(embeds.getString(i)));
        }
        JSONArray episodes = p.optJSONArray("episodes");
        if (episodes != null) {
            String count = String.valueOf(episodes.length());
            fields.put("temporadas_0_episodios", e(list ? array(count) : count)).put("tv_eps_num", e(list ? array(count) : count));
            for (int j = 0; j < episodes.length(); j++) {
                fields.put("temporadas_0_episodios_" + j + "_slug", e(episodes.getJSONObject(j).getString("slug")));
                fields.put("temporadas_0_episodios_" + j + "_titlee", e(episodes.getJSONObject(j).getString("title")));
            }
        }
        return new JSONObject().put("id", p.getString("id")).put("title", p.optString("title")).put("type", p.optString("type"))
                .put("content", p.optString("content")).put("custom_fields", fields);
    }

    // LinkParser undoes episode links with keys that the code hides, so they are served plain.
    private String episode(String slug) throws Exception {
        for (JSONObject p : posts) {
            JSONArray episodes = p.optJSONArray("episodes");
            for (int j = 0; episodes != null && j < episodes.length(); j++) {
                JSONObject episode = episodes.getJSONObject(j);
                if (episode.getString("slug").equals(slug)) {
                    JSONObject fields = new JSONObject();
                    JSONArray embeds = episode.getJSONArray("embeds");
                    for (int i = 0; i < embeds.length(); i++) {
                        fields.put("player_" + i + "_embed_player", embeds.getString(i));
                    }
                    return new JSONObject().put("post", new JSONObject().put("id", slug).put("title", episode.getString("title"))
                            .put("custom_fields", fields)).toString();
                }
            }
        }
        return null;
    }

    // The device id comes just before "&postid="; the movie's fields follow it when adding.
    private String toggle(String query, Map<String, String> q) throws Exception {
        String head = query.substring(0, query.indexOf("&postid="));
        Map<String, JSONObject> saved = favourites(head.substring(head.lastIndexOf('=') + 1));
        if (saved.remove(q.get("postid")) != null) {
            return result("deleted");
        }
        JSONObject favourite = new JSONObject();
        for (String key : new String[] {"postid", "title", "type", "banner", "poster", "quality"}) {
            favourite.put(key, q.getOrDefault(key, ""));
        }
        saved.put(q.get("postid"), favourite);
        return result("inserted");
    }

    private Map<String, JSONObject> favourites(String device) {
        return favourites.computeIfAbsent(device, d -> new LinkedHashMap<>());
    }

    private static String result(String result) throws Exception {
        return new JSONObject().put("result", result).toString();
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // A one-element JSON array with escaped slashes, as the list reader strips it: a/b -> ["a\/b"].
    private static String array(String value) {
        return "[\"" + value.replace("/", "\\/") + "\"]";
    }

    private String key(int n) throws Exception {
        return aes.getString("key_" + n);
    }

    // A field value: encrypted with the key behind key_2, then with the key behind key_4.
    private String e(String value) throws Exception {
        return enc(key(4), enc(key(2), value));
    }

    // With "encode" = "1" the whole answer is encrypted with the key behind key_6, then the one behind key_8.
    private String wrap(String json) throws Exception {
        return json == null || !"1".equals(config.get("encode")) ? json : enc(key(8), enc(key(6), json));
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(UTF_8));
    }

    // CipherResult.encrypt's layout: AES/CBC/PKCS5Padding, the IV is 16 hex characters, Base64 of IV + ciphertext.
    static String enc(String key, String text) throws Exception {
        byte[] iv = String.format("%016X", RANDOM.nextLong()).getBytes(UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(text.getBytes(UTF_8));
        byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }
}

/*
 * Parses a JSON response whose "post" field holds JSON containing a "custom_fields" object. For
 * player indexes 0 to 2 it reads player_N_embed_player and decrypts it twice with
 * CipherResult.decrypt. The two keys come from embedded Base64 constants: one, once decoded,
 * decrypts a fixed cipher text into passKey; the other, decoded twice, decrypts a third constant
 * into the key for the first round. Links are added in index order. Errors outside the loop return
 * null.
 */
package app.network;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONObject;

public class LinkParser {

    public ArrayList<String> parseLinks(String json) {
        try {
            ArrayList<String> links = new ArrayList<>();
            JSONObject root = new JSONObject(json);
            JSONObject post = new JSONObject(root.getString("post"));
            // A post of length 0 returns an empty list; a missing custom_fields makes getString
            // throw, which reaches the outer catch and returns null.
            if (post.length() > 0 && post.getString("custom_fields") != null) {
                JSONObject customFields = new JSONObject(post.getString("custom_fields"));
                // Indexes 0, 1 and 2 are tried in turn; a missing player field throws inside the
                // per-index try, so that index is skipped while the others still run.
                for (int i = 0; i <= 2; i++) {
                    try {
                        String link = customFields.getString("player_" + i + "_embed_player");
                        String decoded = "";
                        try {
                            byte[] decode = Base64.decode("bm4yWklwVjVqN2YyYWJXcg==", Base64.DEFAULT);
                            try {
                                decoded = new String(decode, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                decoded = null;
                            }
                        } catch (Exception ignored) { // ignore
                        }
                        String passKey = "NmQ5MmY2NTE4YzQ0ZTBjYzxyc3SMOcHdBwZzska1H1+Q8bg5catEkRH6QQizwkFV";
                        try {
                            // decrypt reports failure as a result whose value is null rather than
                            // by throwing, so passKey can end up null here.
                            passKey = CipherResult.decrypt(decoded, "NmQ5MmY2NTE4YzQ0ZTBjYzxyc3SMOcHdBwZzska1H1+Q8bg5catEkRH6QQizwkFV").value;
                        } catch (Exception ignored) { // ignore
                        }
                        decoded = "";
                        try {
                            byte[] decode2 = Base64.decode("VVcxQ1QyOUlNMWgzVDAxUFlqUmthQT09", Base64.DEFAULT);
                            try {
                                decoded = new String(decode2, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                decoded = null;
                            }
                        } catch (Exception ignored) { // ignore
                        }
                        String innerSecret = "";
                        try {
                            // This value is Base64-decoded a second time, on top of the decode
                            // just above.
                            byte[] decode3 = Base64.decode(decoded, Base64.DEFAULT);
                            try {
                                innerSecret = new String(decode3, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                innerSecret = null;
                            }
                        } catch (Exception ignored) { // ignore
                        }
                        decoded = "";
                        try {
                            byte[] decode4 = Base64.decode("TkdWaE16YzVabVE0TldNNE5tWXpaWXo0eHpibVRCTmUyQjRVTnR6bVFtRUhJSFBOQk9HbWxGalBkeDV3STVqRg==", Base64.DEFAULT);
                            try {
                                decoded = new String(decode4, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                decoded = null;
                            }
                        } catch (Exception ignored) { // ignore
                        }
                        try {
                            // The third constant is decrypted with innerSecret, and its plain text
                            // becomes the key for the link's first round.
                            decoded = CipherResult.decrypt(innerSecret, decoded).value;
                        } catch (Exception ignored) { // ignore
                        }
                        try {
                            // The order matters: the link is decrypted with the derived key first
                            // and then with passKey. A null from either round carries through,
                            // because decrypt turns a null key or text into a null value, and that
                            // null is still added to the list.
                            link = CipherResult.decrypt(decoded, link).value;
                        } catch (Exception ignored) { // ignore
                        }
                        try {
                            link = CipherResult.decrypt(passKey, link).value;
                        } catch (Exception ignored) { // ignore
                        }
                        links.add(link);
                    } catch (Exception ignored) { // ignore
                    }
                }
                return links;
            }
            return links;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

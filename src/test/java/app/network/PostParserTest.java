/*
 * Feeds answers from the test server into PostParser and compares the posts it builds. The list
 * reader and the single-post reader must agree on the ten scalar fields of the same post. Series
 * must carry episode titles, slugs and servers. Posts missing a needed field are dropped from a
 * list. Some answers are edited as JSON before parsing, so one fixture covers several cases.
 */
package app.network;

import app.model.MovieDetails;

import com.hd.moviespro.AppTest;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

public class PostParserTest extends AppTest {
    /**
     * The first embed of post 101 as the list reader returns it, with the path's slash unescaped,
     * unlike the single-post reader below.
     */
    private static final String EMBED = "https://player.mediahost.example/embed?id=v101a&sub=English|French";

    /**
     * Reads the whole body at this path under the server's base URL as one UTF-8 string, the same
     * text a parser is given.
     */
    private String fetch(String path) throws Exception {
        return new String(new URL(server.base() + path).openStream().readAllBytes(), UTF_8);
    }

    /**
     * Ten scalar fields in a fixed order, so that one assertEquals compares a whole post.
     */
    private static List<Object> fields(MovieDetails m) {
        return Arrays.asList(m.id, m.title, m.type, m.overview, m.banner, m.poster, m.views, m.rate, m.rating, m.quality);
    }

    @Test
    public void decryptsEveryFieldOfListPosts() throws Exception {
        List<MovieDetails> posts = new PostParser(fetch("api/posts?type=movies&count=6&page=1"), app).parsePosts();
        assertEquals(6, posts.size());
        // Image URLs are built on the server's base, so the expected values are derived from it
        // rather than written out.
        String img = server.base() + "img/101-";
        assertEquals(Arrays.asList("101", "Steel Horizon", "movies", "A test pilot's last flight turns into a race across the sky.",
                img + "banner.jpg", img + "poster.jpg", "12/05/2021", "7.4", "HD", "trailer101"), fields(posts.get(0)));
        assertEquals(Arrays.asList(EMBED, "https://player.mediahost.example/embed?id=v101b&sub=English"), posts.get(0).servers);
    }

    @Test
    public void dropsPostsMissingAField() throws Exception {
        JSONObject answer = new JSONObject(fetch("api/posts?type=movies&count=6&page=1"));
        JSONArray posts = answer.getJSONArray("posts");
        // Removing content from post 0 and the first embed from post 1 drops exactly those two: 6
        // − 2 leaves 4.
        posts.getJSONObject(0).remove("content");
        posts.getJSONObject(1).getJSONObject("custom_fields").remove("player_0_embed_player");
        List<MovieDetails> parsed = new PostParser(answer.toString(), app).parsePosts();
        assertEquals(4, parsed.size());
        // The first post kept, the third of the page, reads back with id "-1".
        assertEquals("-1", parsed.get(0).id);
    }

    @Test
    public void addsEpisodesAndEmbedsOfSeries() throws Exception {
        // The movie is read only to borrow a valid embed value for the series.
        JSONObject movie = new JSONObject(fetch("api/posts?type=movies&count=1&page=1")).getJSONArray("posts").getJSONObject(0);
        JSONObject answer = new JSONObject(fetch("api/posts?type=tvshows&count=1&page=1"));
        JSONObject fields = answer.getJSONArray("posts").getJSONObject(0).getJSONObject("custom_fields");
        // With player set to a one-entry array and player_0_embed_player set to the movie's embed,
        // the series ends with that single server.
        fields.put("player", "[\"1\"]").put("player_0_embed_player", movie.getJSONObject("custom_fields").getString("player_0_embed_player"));
        MovieDetails series = new PostParser(answer.toString(), app).parsePosts().get(0);
        assertEquals("Harbor Lights", series.title);
        assertEquals(Arrays.asList("Episode 1", "Episode 2", "Episode 3"), series.episodeTitles);
        assertEquals(Arrays.asList("harbor-lights-1x1", "harbor-lights-1x2", "harbor-lights-1x3"), series.episodeSlugs);
        // rating matches the episode count here: three episodes give "3", as post 202's two give
        // "2" below.
        assertEquals("3", series.rating);
        assertEquals(Arrays.asList(EMBED), series.servers);
    }

    @Test
    public void readsSinglePosts() throws Exception {
        // The single reader must give the same ten fields as the list reader for post 101.
        MovieDetails movie = new PostParser(fetch("api/get_post?id=101"), app).parseSinglePost();
        String img = server.base() + "img/101-";
        assertEquals(Arrays.asList("101", "Steel Horizon", "movies", "A test pilot's last flight turns into a race across the sky.",
                img + "banner.jpg", img + "poster.jpg", "12/05/2021", "7.4", "HD", "trailer101"), fields(movie));
        // The single reader keeps embeds as the movie API does, the path's slash escaped.
        String escaped = "https://player.mediahost.example\\/embed?id=v101";
        assertEquals(escaped + "a&sub=English|French", movie.link);
        assertEquals(Arrays.asList(escaped + "a&sub=English|French", escaped + "b&sub=English"), movie.servers);
        // Post 202 is a series, so the single reader must also fill episode titles, slugs and
        // rating.
        MovieDetails series = new PostParser(fetch("api/get_post?id=202"), app).parseSinglePost();
        assertEquals(Arrays.asList("Episode 1", "Episode 2"), series.episodeTitles);
        assertEquals(Arrays.asList("star-cadets-1x1", "star-cadets-1x2"), series.episodeSlugs);
        assertEquals("2", series.rating);
    }
}

package app.network;

import com.hd.moviespro.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LinkParserTest extends AppTest {
    @Test
    public void nullForUnreadableAnswersEmptyForNoLinks() {
        LinkParser parser = new LinkParser();
        // An answer that is not JSON gives null, and so does a post that has an id but no
        // custom_fields.
        assertNull(parser.parseLinks("Not found"));
        assertNull(parser.parseLinks("{\"post\":{\"id\":\"1\"}}"));
        // A post that reads but has no links gives an empty list, not null: the post is empty
        // here, or its custom fields hold only a title.
        assertEquals(0, parser.parseLinks("{\"post\":{}}").size());
        assertEquals(0, parser.parseLinks("{\"post\":{\"custom_fields\":{\"title\":\"x\"}}}").size());
    }
}

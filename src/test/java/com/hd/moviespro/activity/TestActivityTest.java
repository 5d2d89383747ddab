/*
 * Opens TestActivity and reads what it prints to System.out. It must print the encrypted answer
 * and then the decrypted JSON, and it must have requested the test API with json=1.
 */
package com.hd.moviespro.activity;

import com.hd.moviespro.AppTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class TestActivityTest extends AppTest {
    @Test
    public void printsTheAnswerBeforeAndAfterDecryption() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer so the prints can be read, and the finally block
        // restores it even when the wait times out.
        System.setOut(new PrintStream(printed, true));
        try {
            Robolectric.buildActivity(TestActivity.class).setup();
            waitFor("the decrypted answer", () -> printed.toString().contains("#data da decode "));
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        // (?s) lets .* cross newlines; the encrypted print must be Base64 text and the decoded
        // print a JSON object with result "ok".
        assertTrue(text, text.matches("(?s).*#data chua encode [A-Za-z0-9+/=\\s]+#data da decode \\{.*\"result\":\"ok\".*"));
        // The request is recorded without its scheme and must carry json=1.
        assertTrue(server.requests.contains("testapi.example/?json=1"));
    }
}

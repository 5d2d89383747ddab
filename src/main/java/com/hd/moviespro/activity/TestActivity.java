/*
 * Fetches a fixed test endpoint once on creation. On the UI thread it prints the raw response and
 * then the result of decrypting it with a literal key. A failed request does nothing, and
 * decryption errors are only printed.
 */
package com.hd.moviespro.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.network.CipherResult;
import app.network.HttpClient;

import com.cooktail.hd.movies.R;

public class TestActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        HttpClient client = new HttpClient();
        client.fetch("https://testapi.example/?json=1", new HttpClient.FetchCallback() {
            @Override
            public void onSuccess(final String data) {
                TestActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            System.out.println("#data chua encode " + data);
                            // Decryption errors are caught and printed, so a response that fails
                            // to decode leaves the screen as it is.
                            CipherResult decoded = CipherResult.decrypt("YOUR_16_CHAR_KEY", data);

                            // The CipherResult object itself is printed, not its value field.
                            System.out.println("#data da decode " + decoded);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void onFailure() {
                TestActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }
}

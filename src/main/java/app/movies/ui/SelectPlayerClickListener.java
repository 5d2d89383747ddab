package app.movies.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;

import com.hd.moviespro.activity.SelectPlayerActivity;
import com.hd.moviespro.activity.WebviewActivity;

import java.io.UnsupportedEncodingException;

public class SelectPlayerClickListener implements View.OnClickListener {
    private final SelectPlayerActivity activity;

    public SelectPlayerClickListener(SelectPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // For a stored value "a.b,a.b.Main", the first field is the package and the second the
        // activity class of the explicit component.
        if (activity.openValue.equals("1") && activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("player", "").contains(",")) {
            //Choose default player use then go to activity
            Intent getIntent = activity.getIntent();
            SharedPreferences emt = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
            String pkgPlay = emt.getString("player","");
            String[] player = pkgPlay.split(",");

            Intent playerIntent = new Intent(Intent.ACTION_MAIN);
            playerIntent.setComponent(new ComponentName(player[0], player[1]));

            //Link player
            String action = "";
            // The extra name comes from Base64-decoding a literal and then decoding the result
            // again; if either step fails, the name ends up empty.
            try {
                byte[] data = Base64.decode("YkdsdWF3PT0=", Base64.DEFAULT);
                try {
                    action = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    action = null;
                }
            } catch (Exception e) {
            }
            String link = null;
            try {
                byte[] data = Base64.decode(action, Base64.DEFAULT);
                try {
                    link = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                link = "";
            }
            String valEmt = getIntent.getStringExtra(link);
            link = "https://" + valEmt.replace("http:\\/\\/", "").replace("\\/", "\\").replace("|&","&").replace("/","").replace("\\?", "?").replace("https:","");
            playerIntent.putExtra("link",link);
            // The external player always receives vip "0" and starts in a new task.
            playerIntent.putExtra("vip","0");
            playerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(playerIntent);
        } else {
            // This branch also runs when openValue is "1" but the stored "player" value has no
            // comma.
            Intent getIntent = activity.getIntent();
            String linkStr = "";
            try {
                byte[] data = Base64.decode("YkdsdWF3PT0=", Base64.DEFAULT);
                try {
                    linkStr = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    linkStr = null;
                }
            } catch (Exception e) {
            }
            String link = "";
            try {
                byte[] data = Base64.decode(linkStr, Base64.DEFAULT);
                try {
                    link = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    link = null;
                }
            } catch (Exception e) {
            }
            String valEmt = getIntent.getStringExtra(link);
            String time = "";
            try {
                byte[] data = Base64.decode("dGltZQ==", Base64.DEFAULT);
                try {
                    time = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    time = null;
                }
            } catch (Exception e) {
            }
            // The value is read under one decoded name and forwarded under the same name, decoded
            // again below.
            String valTime = getIntent.getStringExtra(time);
            Intent intent = new Intent(activity.getApplicationContext(), WebviewActivity.class);
            String linkUrl = "";
            try {
                byte[] data = Base64.decode("YkdsdWF3PT0=", Base64.DEFAULT);
                try {
                    linkUrl = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    linkUrl = null;
                }
            } catch (Exception e) {
            }
            // link_url comes from the same literal as link, so linkUrlPost is the same extra as
            // valEmt, passed unchanged as "player_url" while "link" carries the rewritten form.
            String link_url = "";
            try {
                byte[] data = Base64.decode(linkUrl, Base64.DEFAULT);
                try {
                    link_url = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    link_url = null;
                }
            } catch (Exception e) {
            }
            String linkUrlPost = getIntent.getStringExtra(link_url);
            // This chain matches the one in the external-player branch; changing only one would
            // send the two players different URLs.
            String linkOut = "https://" + valEmt.replace("http:\\/\\/", "").replace("\\/", "\\").replace("|&","&").replace("/","").replace("\\?", "?").replace("https:","");
            intent.putExtra("link", linkOut);
            String timeKey = "";
            try {
                byte[] data = Base64.decode("dGltZQ==", Base64.DEFAULT);
                try {
                    timeKey = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    timeKey = null;
                }
            } catch (Exception e) {
            }
            intent.putExtra(timeKey, valTime);
            intent.putExtra("player_url",linkUrlPost);
            activity.startActivity(intent);
        }
    }
}

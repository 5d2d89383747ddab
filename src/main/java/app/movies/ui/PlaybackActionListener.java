/*
 * Handles the user's choice of a stream link. It counts the selection, may ask for a rating, and
 * otherwise opens the link according to the activity's current action, with non-VIP users passing
 * through a rewarded ad first. A stored counter "watchxx" is incremented on each selection, but
 * the branching reads the activity's own watchCount field. Above five watches, a user who has not
 * rated gets a rate dialog instead of playback. VIP users launch at once. Others see WatchDialog,
 * and choosing to watch prepares and starts RewardedAds; the launch then happens on reward, or
 * when the ad fails to show. The same launch block, keyed on the action "watch", "cast" or
 * "download", appears in six places, and the copies must be changed together.
 */
package app.movies.ui;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import ads.mediation.error.AdError;
import ads.mediation.listener.RewardedAdListener;
import ads.mediation.model.AdReward;
import ads.rewarded.RewardedAds;

import app.adapter.StreamAdapter;
import app.dialog.DialogPlaceholder;
import app.dialog.DismissClickListener;
import app.dialog.RateClickListener;
import app.dialog.WatchDialog;
import app.model.MovieLink;

import com.cooktail.hd.movies.R;
import com.hd.moviespro.activity.DetailMoviesActivity;
import com.hd.moviespro.activity.SelectPlayerActivity;

/**
 * Implements the adapter's selection callback; each instance is bound to one detail activity.
 */
public class PlaybackActionListener implements StreamAdapter.StreamSelectListener {
    /**
     * Supplies action, watchCount and activeServerId, and serves as the context for dialogs,
     * toasts and launches.
     */
    public final DetailMoviesActivity activity;

    public PlaybackActionListener(DetailMoviesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStreamSelected(MovieLink link) {
        System.out.println("#i1 " + activity.watchCount);
        SharedPreferences watchPrefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // The stored counter grows on every selection, including selections that end in the rate
        // dialog. This method never reads it back; the threshold below uses watchCount.
        watchPrefs.edit().putInt("watchxx", watchPrefs.getInt("watchxx", 0) + 1).apply();
        // The test is strictly greater than five: with watchCount 5 the flow goes straight to
        // playback, and with 6 the rating check runs first.
        if (activity.watchCount > 5) {
            SharedPreferences sp1 = activity.getApplicationContext()
                    .getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
            // "rate" defaults to false. Until something stores true, every selection past the
            // threshold shows the dialog and launches no stream.
            Boolean isRate = sp1.getBoolean("rate", false);
            if (!isRate) {

                // The same placeholder object is handed to both button listeners.
                DialogPlaceholder mName = new DialogPlaceholder();
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog is not cancelable, so back and outside taps do nothing; it has to be
                // closed through its button listeners.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.rate_dialog);
                Button btnDialog = dialog.findViewById(R.id.btn_dialog);
                TextView btnClose = dialog.findViewById(R.id.btnClose);
                btnDialog.setOnClickListener(new RateClickListener(mName, activity, dialog));

                btnClose.setOnClickListener(new DismissClickListener(mName, dialog));

                dialog.show();
            } else {
                Context mCtx2 = activity.getApplicationContext();
                SharedPreferences sp2 = mCtx2.getSharedPreferences(mCtx2.getPackageName(), Context.MODE_PRIVATE);
                Boolean isVip = sp2.getBoolean("vip", false);
                if (isVip) {
                    // Both values come from the same package-named preferences file. notice_link
                    // only gates the launch, while the component names for casting come from
                    // notice.
                    String notice_link = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("notice_link", "");
                    String notice = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("notice", "");
                    Intent i;
                    if (notice_link != null) {
                        // notice is split on commas into a package and a class. For example,
                        // "a.b,a.b.Main" gives two tokens for the ComponentName. With fewer than
                        // two tokens, cast launches nothing.
                        String[] tokens = notice.split(",");
                        // action must be non-null. Any value other than the three handled ones
                        // leaves this selection without a launch.
                        if (activity.action.equals("watch")) {
                            i = new Intent(activity.getApplicationContext(), SelectPlayerActivity.class);
                            i.putExtra("link", link.url);
                            // activeServerId is sent alongside the link under the key "open".
                            i.putExtra("open", activity.activeServerId);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(i);
                        } else if (activity.action.equals("cast") && tokens.length > 1) {
                            String url = link.url.replaceAll("\\/\\/", "/");
                            i = new Intent(android.content.Intent.ACTION_MAIN);
                            // This explicitly targets the component named in notice, so nothing
                            // launches through intent resolution.
                            i.setComponent(new ComponentName(tokens[0], tokens[1]));
                            i.putExtra("extra_url", url + "&");
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(i);
                            Toast.makeText(activity.getApplicationContext(), "Cast", Toast.LENGTH_SHORT).show();
                        } else if (activity.action.equals("download")) {
                            // Only the link's "id" query parameter and its name are forwarded. A
                            // link with id=42 named "A B" produces the fixed list address followed
                            // by id=42&title=A%20B.
                            String url = "http://files.example/listDownload?id=" + Uri.parse(link.url).getQueryParameter("id") + "&title=" + Uri.encode(link.name);
                            i = new Intent(Intent.ACTION_VIEW);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // ACTION_VIEW lets the system choose an app that handles the address.
                            i.setData(Uri.parse(url));
                            activity.startActivity(i);
                        }

                    }

                } else {
                    // Non-VIP path: nothing launches until the user picks watch, and cancel is a
                    // no-op.
                    WatchDialog dialog = new WatchDialog();
                    dialog.show(activity, new WatchDialog.Callback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onWatch() {
                            Toast.makeText(activity, "Loadding AD", Toast.LENGTH_SHORT).show();
                            // RewardedAds is used through static calls. Each watch tap prepares
                            // and starts a new load, then replaces the listener.
                            RewardedAds.prepare(activity, true);
                            RewardedAds.start();
                            RewardedAds.setListener(new RewardedAdListener() {
                                @Override
                                public void onAdEnded() {

                                }

                                @Override
                                public void onLoadFailed(AdError errorCode) {

                                }

                                @Override
                                public void onRewarded(AdReward rewardItem) {
                                    String notice_link = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("notice_link", "");
                                    String notice = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("notice", "");
                                    Intent i;
                                    if (notice_link != null) {
                                        String[] tokens = notice.split(",");
                                        if (activity.action.equals("watch")) {
                                            i = new Intent(activity.getApplicationContext(), SelectPlayerActivity.class);
                                            i.putExtra("link", link.url);
                                            i.putExtra("open", activity.activeServerId);
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            activity.startActivity(i);
                                        } else if (activity.action.equals("cast") && tokens.length > 1) {
                                            String url = link.url.replaceAll("\\/\\/", "/");
                                            i = new Intent(android.content.Intent.ACTION_MAIN);
                                            i.setComponent(new ComponentName(tokens[0], tokens[1]));
                                            i.putExtra("extra_url", url + "&");
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            activity.startActivity(i);
                                            Toast.makeText(activity.getApplicationContext(), "Cast", Toast.LENGTH_SHORT).show();
                                        } else if (activity.action.equals("download")) {
                                            String url = "http://files.example/listDownload?id=" + Uri.parse(link.url).getQueryParameter("id") + "&title=" + Uri.encode(link.name);
                                            i = new Intent(Intent.ACTION_VIEW);
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            i.setData(Uri.parse(url));
                                            activity.startActivity(i);
                                        }

                                    }
                                }

                                @Override
                                public void onShowFailed(AdError error) {
                                    String notice_link = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("notice_link", "");
                                    String notice = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("notice", "");
                                    Intent i;
                                    if (notice_link != null) {
                                        String[] tokens = notice.split(",");
                                        if (activity.action.equals("watch")) {
                                            i = new Intent(activity.getApplicationContext(), SelectPlayerActivity.class);
                                            i.putExtra("link", link.url);
                                            i.putExtra("open", activity.activeServerId);
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            activity.startActivity(i);
                                        } else if (activity.action.equals("cast") && tokens.length > 1) {
                                            String url = link.url.replaceAll("\\/\\/", "/");
                                            i = new Intent(android.content.Intent.ACTION_MAIN);
                                            i.setComponent(new ComponentName(tokens[0], tokens[1]));
                                            i.putExtra("extra_url", url + "&");
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            activity.startActivity(i);
                                            Toast.makeText(activity.getApplicationContext(), "Cast", Toast.LENGTH_SHORT).show();
                                        } else if (activity.action.equals("download")) {
                                            String url = "http://files.example/listDownload?id=" + Uri.parse(link.url).getQueryParameter("id") + "&title=" + Uri.encode(link.name);
                                            i = new Intent(Intent.ACTION_VIEW);
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            i.setData(Uri.parse(url));
                                            activity.startActivity(i);
                                        }

                                    }
                                }

                                // These lifecycle events are ignored; only reward and show failure
                                // lead to a launch.
                                @Override
                                public void onAdStarted() {

                                }

                                @Override
                                public void onRewardedVideoAdOpened() {

                                }

                                @Override
                                public void onRewardedVideoAdClosed() {

                                }

                                @Override
                                public void onAvailabilityChanged(boolean isLoaded) {

                                }
                            });
                        }
                    });
                }
            }
        } else {
            // At or below the threshold, the rating check is skipped. The VIP and ad flow below
            // repeats the one above unchanged.
            Context mCtx2 = activity.getApplicationContext();
            SharedPreferences sp2 = mCtx2.getSharedPreferences(mCtx2.getPackageName(), Context.MODE_PRIVATE);
            Boolean isVip = sp2.getBoolean("vip", false);
            // VIP users open the selected link at once, with no dialog and no ad.
            if (isVip) {
                String notice_link = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("notice_link", "");
                String notice = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("notice", "");
                Intent i;
                if (notice_link != null) {
                    String[] tokens = notice.split(",");
                    if (activity.action.equals("watch")) {
                        i = new Intent(activity.getApplicationContext(), SelectPlayerActivity.class);
                        i.putExtra("link", link.url);
                        i.putExtra("open", activity.activeServerId);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(i);
                    } else if (activity.action.equals("cast") && tokens.length > 1) {
                        String url = link.url.replaceAll("\\/\\/", "/");
                        i = new Intent(Intent.ACTION_MAIN);
                        i.setComponent(new ComponentName(tokens[0], tokens[1]));
                        i.putExtra("extra_url", url + "&");
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(i);
                        Toast.makeText(activity.getApplicationContext(), "Cast", Toast.LENGTH_SHORT).show();
                    } else if (activity.action.equals("download")) {
                        String url = "http://files.example/listDownload?id=" + Uri.parse(link.url).getQueryParameter("id") + "&title=" + Uri.encode(link.name);
                        i = new Intent(Intent.ACTION_VIEW);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(Uri.parse(url));
                        activity.startActivity(i);
                    }

                }

            } else {
                // Non-VIP users must choose watch in this dialog before any ad loads.
                WatchDialog dialog = new WatchDialog();
                dialog.show(activity, new WatchDialog.Callback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onWatch() {
                        Toast.makeText(activity, "Loadding AD", Toast.LENGTH_SHORT).show();
                        // A fresh load is prepared and started on every watch tap, and the
                        // listener is attached after start.
                        RewardedAds.prepare(activity, true);
                        RewardedAds.start();
                        RewardedAds.setListener(new RewardedAdListener() {
                            @Override
                            public void onAdEnded() {

                            }

                            @Override
                            public void onLoadFailed(AdError errorCode) {

                            }

                            @Override
                            public void onRewarded(AdReward rewardItem) {
                                String notice_link = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("notice_link", "");
                                String notice = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("notice", "");
                                Intent i;
                                if (notice_link != null) {
                                    String[] tokens = notice.split(",");
                                    if (activity.action.equals("watch")) {
                                        i = new Intent(activity.getApplicationContext(), SelectPlayerActivity.class);
                                        i.putExtra("link", link.url);
                                        i.putExtra("open", activity.activeServerId);
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(i);
                                    } else if (activity.action.equals("cast") && tokens.length > 1) {
                                        String url = link.url.replaceAll("\\/\\/", "/");
                                        i = new Intent(android.content.Intent.ACTION_MAIN);
                                        i.setComponent(new ComponentName(tokens[0], tokens[1]));
                                        i.putExtra("extra_url", url + "&");
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(i);
                                        Toast.makeText(activity.getApplicationContext(), "Cast", Toast.LENGTH_SHORT).show();
                                    } else if (activity.action.equals("download")) {
                                        String url = "http://files.example/listDownload?id=" + Uri.parse(link.url).getQueryParameter("id") + "&title=" + Uri.encode(link.name);
                                        i = new Intent(Intent.ACTION_VIEW);
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        i.setData(Uri.parse(url));
                                        activity.startActivity(i);
                                    }

                                }
                            }

                            @Override
                            public void onShowFailed(AdError error) {
                                String notice_link = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("notice_link", "");
                                String notice = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("notice", "");
                                Intent i;
                                if (notice_link != null) {
                                    String[] tokens = notice.split(",");
                                    if (activity.action.equals("watch")) {
                                        i = new Intent(activity.getApplicationContext(), SelectPlayerActivity.class);
                                        i.putExtra("link", link.url);
                                        i.putExtra("open", activity.activeServerId);
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(i);
                                    } else if (activity.action.equals("cast") && tokens.length > 1) {
                                        String url = link.url.replaceAll("\\/\\/", "/");
                                        i = new Intent(android.content.Intent.ACTION_MAIN);
                                        i.setComponent(new ComponentName(tokens[0], tokens[1]));
                                        i.putExtra("extra_url", url + "&");
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(i);
                                        Toast.makeText(activity.getApplicationContext(), "Cast", Toast.LENGTH_SHORT).show();
                                    } else if (activity.action.equals("download")) {
                                        String url = "http://files.example/listDownload?id=" + Uri.parse(link.url).getQueryParameter("id") + "&title=" + Uri.encode(link.name);
                                        i = new Intent(Intent.ACTION_VIEW);
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        i.setData(Uri.parse(url));
                                        activity.startActivity(i);
                                    }

                                }
                            }

                            @Override
                            public void onAdStarted() {

                            }

                            @Override
                            public void onRewardedVideoAdOpened() {

                            }

                            @Override
                            public void onRewardedVideoAdClosed() {

                            }

                            @Override
                            public void onAvailabilityChanged(boolean isLoaded) {

                            }
                        });
                    }
                });
            }
        }
    }
}

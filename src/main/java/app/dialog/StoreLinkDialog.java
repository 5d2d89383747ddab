/*
 * Shows a non-cancelable, untitled dialog that offers to open a Play Store page for a given
 * package. The confirm button starts a view intent for the store link and then hides the dialog,
 * while the close text only hides it. Building the dialog and each click handler sit inside try
 * blocks that drop exceptions, so a failure shows no dialog and reports no error.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cooktail.hd.movies.R;

public class StoreLinkDialog {

    public void show(final Activity activity, String packageName) {
        try {
            final Dialog dialog = new Dialog(activity);
            // FEATURE_NO_TITLE must be requested before setContentView or the call throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Because cancelable is false, back presses and outside taps cannot close the dialog;
            // only the two views wired below can.
            dialog.setCancelable(false);
            // The link uses the packageName argument, not the caller's own package, so any app's
            // store listing can be shown.
            final String storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;
            dialog.setContentView(R.layout.layout_cast);
            // Both views come from layout_cast; if either id is missing, findViewById returns
            // null, setOnClickListener throws, and the outer catch ends show without a dialog.
            Button button = (Button) dialog.findViewById(R.id.btn_dialog);
            TextView textView = (TextView) dialog.findViewById(R.id.btnClose);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(storeUrl));
                    activity.startActivity(intent);
                    try {
                        dialog.hide();
                    } catch (Exception ignored) {
                    }
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dialog.hide();
                    } catch (Exception ignored) {
                    }
                }
            });
            dialog.show();
        } catch (Exception ignored) {
        }
    }
}

/*
 * Asks the user whether to watch and reports the answer through Callback. The watch button calls
 * onWatch and then hides the dialog; the cancel button calls onCancel and then dismisses it.
 * Because the callback runs before the dialog closes, an exception thrown in the callback leaves
 * the dialog open.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.cooktail.hd.movies.R;

public class WatchDialog {
    public interface Callback {
        void onCancel();

        void onWatch();
    }

    public void show(final Activity activity, final Callback callback) {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so back presses and outside taps are ignored and the answer has to
            // come from one of the two buttons.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.watch_dialog);
            Button button = (Button) dialog.findViewById(R.id.btn_dialog);
            Button cancelButton = (Button) dialog.findViewById(R.id.btnCancle);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    callback.onWatch();
                    dialog.hide();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    callback.onCancel();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception ignored) {
            // If building or showing the dialog throws, the caller still gets onCancel, so a
            // failed dialog counts as a refusal.
            callback.onCancel();
        }
    }
}

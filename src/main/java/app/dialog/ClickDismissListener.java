/*
 * Click handler that closes the given dialog on any tap; the host is kept in a field, but onClick
 * never reads it.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public class ClickDismissListener implements View.OnClickListener {
    public final DetailActions.Host holder;
    public final Dialog dialog;

    public ClickDismissListener(DetailActions detailActions, DetailActions.Host host, Dialog dialog) {
        this.holder = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

package dialog;

import android.content.DialogInterface;

/**
 * Dialog button handler that only closes the dialog. The action is kept for the caller's use.
 */
public final class DismissListener implements DialogInterface.OnClickListener {

    public final int action;

    public DismissListener(int action) {
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}

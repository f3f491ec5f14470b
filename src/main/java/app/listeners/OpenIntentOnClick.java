package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button handler. It starts the intent and, if finishActivity is set, closes the activity
 * that showed the dialog. The button index is ignored.
 */
public final class OpenIntentOnClick implements DialogInterface.OnClickListener {

    public final Intent intent;

    public final Activity activity;

    public final boolean finishActivity;

    public OpenIntentOnClick(Intent intent, Activity activity, boolean z) {
        this.intent = intent;
        this.activity = activity;
        this.finishActivity = z;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        this.activity.startActivity(this.intent);
        if (this.finishActivity) {
            this.activity.finish();
        }
    }
}

/*
 * Starts a fixed intent from an activity when a dialog button using this listener is pressed, and
 * then finishes that activity if this was requested at construction.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class OpenIntentOnClick implements DialogInterface.OnClickListener {

    public final Intent intent;

    public final Activity activity;

    public final boolean finishActivity;

    public OpenIntentOnClick(Intent intent, Activity activity, boolean finishActivity) {
        this.intent = intent;
        this.activity = activity;
        this.finishActivity = finishActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The button index is ignored, so any button this listener is attached to starts the same
        // intent.
        this.activity.startActivity(this.intent);
        if (this.finishActivity) {
            this.activity.finish();
        }
    }
}

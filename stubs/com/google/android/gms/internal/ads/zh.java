/* Stand-in for the outside colour picker dialog, which can't be had: three bars for red, green and blue. */
package com.google.android.gms.internal.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public final class zh {
    /** Gets the chosen ARGB colour when the user presses OK. */
    public interface OnColorChosen {
        void onColorChosen(int argb);
    }

    /** The dialog; it starts from the given colour, and Cancel changes nothing. */
    public final AlertDialog a;
    private final SeekBar[] bars = new SeekBar[3];

    public zh(Context context, int argb, OnColorChosen callback) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        View swatch = new View(context);
        swatch.setMinimumHeight(96);
        swatch.setBackgroundColor(argb | 0xFF000000);
        layout.addView(swatch);
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            bars[i].setProgress((argb >> (16 - 8 * i)) & 0xFF);
            bars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    swatch.setBackgroundColor(color(0xFF000000));
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            layout.addView(bars[i]);
        }
        a = new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onColorChosen(color(argb)))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** The bars' colour with the alpha of the given one. */
    private int color(int alphaFrom) {
        return (alphaFrom & 0xFF000000) | bars[0].getProgress() << 16 | bars[1].getProgress() << 8 | bars[2].getProgress();
    }
}

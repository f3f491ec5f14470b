/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package advert;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** The banner view: a plain grey bar with the word "Ad". */
public class AdBannerHolder extends TextView {
    private String adUnitId;
    private AdEventListener listener;

    public AdBannerHolder(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF404040);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    /** The placeholder is there at once, so the listener hears that it loaded. */
    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /** Nothing refreshes in the stand-in, so there is nothing to pause or resume. */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}

/* Stand-in for the ad SDK, which is not rebuilt here: no network, no real ads. */
package adsinit;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.jb;

import java.util.ArrayList;

/** The SDK's one initialiser; its state is guarded by lock. */
public final class AdsInitializer {
    private static final AdsInitializer instance = new AdsInitializer();

    public final Object lock = new Object();
    public boolean initializing;
    public volatile boolean initialized;
    public final ArrayList<InitCompleteListener> listeners = new ArrayList<>();
    public final Object settingManagerLock = new Object();
    public SettingManager settingManager;

    public static AdsInitializer getInstance() {
        return instance;
    }

    public void createSettingManager(Context context) {
        if (settingManager == null) {
            settingManager = new SettingManager();
        }
    }

    public Object getInitializationStatus() {
        return initialized ? "ready" : "not ready";
    }

    /** Completes at once and tells every queued listener. */
    public void startInitialization() {
        ArrayList<InitCompleteListener> waiting;
        synchronized (lock) {
            initialized = true;
            initializing = false;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (InitCompleteListener listener : waiting) {
            listener.onInitializationComplete(getInitializationStatus());
        }
    }

    /** Keeps what the app registers. */
    public static final class SettingManager {
        public InitCallback initCallback;
        public jb adapterCreator;

        public void registerInitListener(InitCallback callback) throws RemoteException {
            initCallback = callback;
        }

        public void setAdapterCreator(jb creator) throws RemoteException {
            adapterCreator = creator;
        }
    }
}

package tasks;

import app.listeners.CubeMesh;

import java.io.Serializable;

/**
 * Carries a code and its payload for a mesh to the executor that CubeMesh.dispatch hands it to.
 */
public final class DispatchTask implements Runnable {

    public final CubeMesh mesh;

    public final int code;

    public final Serializable payload;

    public DispatchTask(CubeMesh cubeMesh, int code, Serializable payload) {
        this.mesh = cubeMesh;
        this.code = code;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The mesh keeps the latest payload in its extra slot.
        this.mesh.extra = this.payload;
    }
}

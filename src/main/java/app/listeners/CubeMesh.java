/*
 * Draws a six-faced textured mesh with GL10 fixed-function calls, one four-vertex triangle fan per
 * face, each face with its own texture and buffers. The same class also opens asset streams,
 * dispatches tasks to an executor and fills the texture array, reusing its slots under other
 * types. Which role an instance is set up for decides what each slot must hold; a cast to the
 * wrong type throws ClassCastException.
 */
package app.listeners;

import android.content.res.AssetManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.nio.FloatBuffer;
import java.util.concurrent.Executor;

import javax.microedition.khronos.opengles.GL10;

import tasks.CompressionMonitor;
import tasks.DispatchTask;

/* Holds untyped slots that each method casts to the type it needs. */
public final class CubeMesh {

    /**
     * True selects additive blending with face culling off; false draws without blending and with
     * back-face culling on.
     */
    public boolean additiveBlend;

    /**
     * Read as a FloatBuffer array by draw and as an Executor by dispatch.
     */
    public Object vertices;

    /**
     * Read as a FloatBuffer array by draw and as a CompressionMonitor by openAsset.
     */
    public Object normals;

    public Object texCoords;

    /**
     * Read as an int array of texture names, one per face, by draw and fillTextures.
     */
    public Serializable textures;

    public Serializable extra;

    public Object[] slots;

    public Object tag;

    public final void draw(GL10 gl10) {
        gl10.glEnable(GL10.GL_TEXTURE_2D);
        if (this.additiveBlend) {
            gl10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
            gl10.glEnable(GL10.GL_BLEND);
            gl10.glDisable(GL10.GL_CULL_FACE);
        } else {
            gl10.glDisable(GL10.GL_BLEND);
            gl10.glEnable(GL10.GL_CULL_FACE);
        }
        gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl10.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // Each of the six faces binds its texture and points GL at its buffers before drawing 4
        // vertices, so every array needs at least six entries.
        for (int face = 0; face < 6; face++) {
            gl10.glBindTexture(GL10.GL_TEXTURE_2D, ((int[]) this.textures)[face]);
            gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, ((FloatBuffer[]) this.vertices)[face]);
            gl10.glNormalPointer(GL10.GL_FLOAT, 0, ((FloatBuffer[]) this.normals)[face]);
            gl10.glEnable(GL10.GL_TEXTURE_2D);
            gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ((FloatBuffer[]) this.texCoords)[face]);
            gl10.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
        }
        // Client states and texturing are turned off again so that later drawing does not inherit
        // them.
        gl10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl10.glDisableClientState(GL10.GL_NORMAL_ARRAY);
        gl10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl10.glDisable(GL10.GL_TEXTURE_2D);
    }

    /**
     * When openFd throws FileNotFoundException with a message containing "compressed", the
     * CompressionMonitor in normals is notified. Every not-found case returns null instead of a
     * stream, while other IOExceptions propagate.
     */
    public final FileInputStream openAsset(AssetManager assetManager, String path) throws IOException {
        try {
            return assetManager.openFd(path).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                ((CompressionMonitor) this.normals).onCompressedAsset();
            }
            return null;
        }
    }

    /**
     * Runs a DispatchTask carrying this mesh, the code and the payload on the Executor held in
     * vertices.
     */
    public final void dispatch(int code, Serializable payload) {
        ((Executor) this.vertices).execute(new DispatchTask(this, code, payload));
    }

    /**
     * Writes the same texture id into every entry of the array, re-reading the field on each pass;
     * an empty array is left as it is.
     */
    public final void fillTextures(int textureId) {
        int i = 0;
        while (true) {
            int[] textures = (int[]) this.textures;
            if (i >= textures.length) {
                return;
            }
            textures[i] = textureId;
            i++;
        }
    }
}

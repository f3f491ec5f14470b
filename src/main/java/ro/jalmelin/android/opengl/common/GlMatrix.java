/*
 * Holds a 4x4 float matrix in a direct buffer that native code fills; the constructor allocates
 * it, then passes it to the native identity routine.
 */
package ro.jalmelin.android.opengl.common;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlMatrix {

	static {
		// Loads the native library once per class, before any native call.
		System.loadLibrary("opengl-math");
	}

	public GlMatrix() {
		// Allocation must come first because setIdentity writes into the buffer.
		allocateBuffer();
		setIdentity();
	}

	private void allocateBuffer() {
		// 4 bytes per float
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(SIZE * 4);
		// Native byte order lets native code read the floats unconverted.
		byteBuffer.order(ByteOrder.nativeOrder());
		matrix = byteBuffer.asFloatBuffer();
	}
	
	public void setIdentity() {
		identity(matrix);
	}
	
	public FloatBuffer matrix;
	
	private static final int SIZE = 4 * 4;
	private static native void identity(FloatBuffer result);
}

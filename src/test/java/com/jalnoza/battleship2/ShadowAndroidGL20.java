package com.jalnoza.battleship2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;

/**
 * Test-tree stand-in for the phone's GPU: libGDX's native GL20 calls do nothing under Robolectric,
 * so this shadow hands out fresh object ids and reports shaders and programs as compiled and linked.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGL20", isInAndroidSdk = false)
public class ShadowAndroidGL20 {
    private static int nextId = 1;

    @Implementation
    protected int glCreateShader(int type) {
        return nextId++;
    }

    @Implementation
    protected int glCreateProgram() {
        return nextId++;
    }

    @Implementation
    protected void glGenTextures(int n, IntBuffer textures) {
        for (int i = 0; i < n; i++) textures.put(textures.position() + i, nextId++);
    }

    @Implementation
    protected void glGenBuffers(int n, IntBuffer buffers) {
        for (int i = 0; i < n; i++) buffers.put(buffers.position() + i, nextId++);
    }

    @Implementation
    protected void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(0, pname == 0x8B81 ? 1 : 0);
    }

    @Implementation
    protected void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(0, pname == 0x8B82 ? 1 : 0);
    }
}

// Stands in for AndEngine: the engine's vertex buffer manager; nothing needs managing here.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}

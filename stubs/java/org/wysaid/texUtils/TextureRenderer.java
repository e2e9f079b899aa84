// Stand-in for CGE's (org.wysaid android-gpuimage-plus) TextureRenderer, which is not served:
// only the viewport record that callers read.
package org.wysaid.texUtils;

public class TextureRenderer {
    public static class Viewport {
        public int x, y, width, height;

        public Viewport(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}

package com.otaliastudios.cameraview.size;

/**
 * Represents a size of a view or image in pixels.
 */
public class Size implements Comparable<Size> {

    private final int width;
    private final int height;

    /**
     * Initialized a new size with given dimensions.
     * @param width the width
     * @param height the height
     */
    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns a flipped version of this size (with inverted width and height).
     * @return a new size
     */
    public Size flip() {
        // Returns a new instance. This size cannot change, because its fields are final.
        return new Size(height, width);
    }

    /**
     * The height of this size.
     * @return the height
     */
    public int getHeight() {
        return height;
    }

    /**
     * The width of this size.
     * @return the width
     */
    public int getWidth() {
        return width;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof Size) {
            Size size = (Size) o;
            return width == size.width && height == size.height;
        }
        return false;
    }

    /**
     * Uses the same rotation as AspectRatio: 1920x1080 hashes to (1920 << 16) ^ 1080.
     */
    @Override
    public int hashCode() {
        // Height XOR width with its two halves swapped
        return height ^ (width >>> (Integer.SIZE / 2) | width << (Integer.SIZE / 2));
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    /**
     * Ordered by area only. 1920x1080 (2073600) sorts after 1280x720 (921600), and 100x200
     * compares as 0 to 200x100 even though equals() says they differ.
     */
    @Override
    public int compareTo(Size another) {
        return width * height - another.width * another.height;
    }
}

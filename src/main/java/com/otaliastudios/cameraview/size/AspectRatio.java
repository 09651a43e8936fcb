package com.otaliastudios.cameraview.size;

import java.util.HashMap;

/**
 * Represents the aspect ratio of an image. You can compute it for an existing size,
 * and check if that matches a given ratio (in which case you can parse a ratio from a string).
 */
public class AspectRatio implements Comparable<AspectRatio> {

    /**
     * Keyed by the reduced "w:h" string, so every equal ratio shares one instance. Entries are
     * never removed.
     */
    static final HashMap<String, AspectRatio> cache = new HashMap<>(16);

    /**
     * Returns the aspect ratio for the given size.
     * Width and height are reduced by their greatest common divisor.
     *
     * @param source a source non-null size
     * @return the aspect ratio for that size
     */
    public static AspectRatio fromSize(Size source) {
        return of(source.getWidth(), source.getHeight());
    }

    /**
     * Returns an AspectRatio for the given dimensions.
     * It's suggested to already reduce dimensions to avoid confusion, but that's not mandatory.
     *
     * @param a width or height
     * @param b width or height
     * @return an AspectRatio instance
     */
    public static AspectRatio of(int a, int b) {
        // Both values are reduced by their gcd. For 1920x1080 the gcd is 120, giving w=16, h=9 and
        // the key "16:9". If a and b are both 0, the gcd is 0 and the division throws
        // ArithmeticException.
        int gcd = gcd(a, b);
        int w = (a / gcd);
        int h = (b / gcd);
        String key = w + ":" + h;
        AspectRatio ratio = cache.get(key);
        if (ratio == null) {
            ratio = new AspectRatio(w, h);
            cache.put(key, ratio);
        }
        return ratio;
    }

    /**
     * Euclid's algorithm. gcd(a, 0) is a, so of(5, 0) becomes 1:0.
     */
    private static int gcd(int a, int b) {
        while (b != 0) {
            int newA = b;
            b = a % b;
            a = newA;
        }
        return a;
    }

    /**
     * Returns the ratio as a single floating point value.
     * @return the ratio as a single value
     */
    public float getRatio() {
        // A ratio with height 0 gives Infinity here rather than an exception.
        return (float) width / (float) height;
    }

    private final int width;
    private final int height;

    private AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof AspectRatio) {
            AspectRatio ratio = (AspectRatio) o;
            return width == ratio.width && height == ratio.height;
        }
        return false;
    }

    /**
     * For 16:9 the rotated width is 16 << 16 = 1048576, and XOR 9 gives 1048585.
     */
    @Override
    public int hashCode() {
        // Height XOR width with its two halves swapped
        return height ^ (width >>> (Integer.SIZE / 2) | width << (Integer.SIZE / 2));
    }

    @Override
    public String toString() {
        return width + ":" + height;
    }

    /**
     * Parses an AspectRatio instance from a string.
     * The string is usually in the format "x:y".
     * x and y must be int values.
     *
     * @param string the string to parse
     * @return an AspectRatio instance
     * @throws NumberFormatException if the format was not correct
     */
    public static AspectRatio parse(String string) {
        // "16:9" splits into two parts. "16" or "16:9:1" throw here, and a part that is not an int
        // makes Integer.valueOf throw NumberFormatException.
        String[] split = string.split(":");
        if (split.length != 2) {
            throw new NumberFormatException("Illegal AspectRatio string. Must be x:y");
        }
        return of(Integer.valueOf(split[0]), Integer.valueOf(split[1]));
    }

    /**
     * Returns whether the given size has the same aspect ratio of this object,
     * accepting a tolerance margin if needed.
     *
     * @param size the size to check
     * @param tolerance the tolerance allowed
     * @return true if size matches this ratio
     */
    public boolean matches(Size size, float tolerance) {
        // A size with height 0 divides to Infinity or NaN. Both make the comparison below false,
        // so such a size never matches.
        float delta = Math.abs(getRatio() - (float) size.getWidth() / size.getHeight());
        return delta <= tolerance;
    }

    @Override
    public int compareTo(AspectRatio other) {
        // Instances from of() are reduced, so 4:2 and 2:1 compare as 0. Any other pair is ordered
        // by its float ratio.
        if (equals(other)) return 0;
        return getRatio() - other.getRatio() > 0 ? 1 : -1;
    }

    /**
     * Returns the inverse of this aspect ratio, with width and height swapped.
     *
     * @return an AspectRatio instance
     */
    public AspectRatio inverse() {
        // Goes through of(), so the swapped ratio is reduced and cached too; 16:9 becomes 9:16.
        return AspectRatio.of(height, width);
    }
}

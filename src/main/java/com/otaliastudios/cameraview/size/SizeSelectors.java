package com.otaliastudios.cameraview.size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Container class for {@link SizeSelector} implementations.
 */
public class SizeSelectors {

    /**
     * Returns a {@link FilterSelector} instance using the given filter.
     * @param predicate predicate
     * @return selector
     */
    public static SizeSelector filter(final SizeFilter predicate) {
        return new FilterSelector(predicate);
    }

    /**
     * Returns a {@link FilterSelector} that will filter by maximum width.
     * @param maxWidth a max width
     * @return selector
     */
    public static SizeSelector maxWidth(final int maxWidth) {
        return filter(new SizeFilter() {
            @Override
            public boolean accept(Size size) {
                return size.getWidth() <= maxWidth;
            }
        });
    }

    /**
     * Returns a {@link FilterSelector} that will filter by minimum width.
     * @param minWidth a min width
     * @return selector
     */
    public static SizeSelector minWidth(final int minWidth) {
        return filter(new SizeFilter() {
            @Override
            public boolean accept(Size size) {
                return size.getWidth() >= minWidth;
            }
        });
    }

    /**
     * Returns a {@link FilterSelector} that will filter by maximum height.
     * @param maxHeight a max height
     * @return selector
     */
    public static SizeSelector maxHeight(final int maxHeight) {
        return filter(new SizeFilter() {
            @Override
            public boolean accept(Size size) {
                return size.getHeight() <= maxHeight;
            }
        });
    }

    /**
     * Returns a {@link FilterSelector} that will filter by minimum height.
     * @param minHeight a min height
     * @return selector
     */
    public static SizeSelector minHeight(final int minHeight) {
        return filter(new SizeFilter() {
            @Override
            public boolean accept(Size size) {
                return size.getHeight() >= minHeight;
            }
        });
    }

    /**
     * Returns a {@link FilterSelector} that will filter by maximum area.
     * @param maxArea a max area
     * @return selector
     */
    public static SizeSelector maxArea(final int maxArea) {
        return filter(new SizeFilter() {
            @Override
            public boolean accept(Size size) {
                // The bound is inclusive: 1920x1080 passes maxArea(2073600).
                return size.getWidth() * size.getHeight() <= maxArea;
            }
        });
    }

    /**
     * Returns a {@link FilterSelector} that will filter by minimum area.
     * @param minArea a min area
     * @return selector
     */
    public static SizeSelector minArea(final int minArea) {
        return filter(new SizeFilter() {
            @Override
            public boolean accept(Size size) {
                return size.getWidth() * size.getHeight() >= minArea;
            }
        });
    }

    /**
     * Returns a {@link FilterSelector} that will filter by allowed aspect ratios.
     * An optional tolerance margin is allowed to be provided.
     * @param aspectRatio allowed ratio
     * @param tolerance the tolerance error
     * @return selector
     */
    public static SizeSelector matchAspectRatio(final AspectRatio aspectRatio, final float tolerance) {
        // The reference is computed once, when the selector is built. The band is inclusive: 16:9
        // (about 1.778) with tolerance 0.1 accepts 1.678 to 1.878, so 1920x1080 passes and a 4:3
        // size (1.333) does not.
        final float reference = aspectRatio.getRatio();
        return filter(new SizeFilter() {
            @Override
            public boolean accept(Size size) {
                // Each size passes through AspectRatio.of, which adds it to the cache and throws
                // for a 0x0 size.
                AspectRatio other = AspectRatio.of(size.getWidth(), size.getHeight());
                float ratio = other.getRatio();
                return ratio >= reference - tolerance && ratio <= reference + tolerance;
            }
        });
    }

    /**
     * Returns a {@link SizeSelector} that will sort sizes in ascending size order.
     * You can then use this selector with others, e.g. {@link #chain(SizeSelector...)}
     * or in {@link #firstNonEmpty(SizeSelector...)}.
     * @return a selector
     */
    public static SizeSelector sortAscending() {
        return new SizeSelector() {
            @Override
            public List<Size> select(List<Size> source) {
                // Sorts the caller's list in place by area and returns that same list, so the
                // input order is changed.
                Collections.sort(source);
                return source;
            }
        };
    }

    /**
     * Returns a {@link SizeSelector} that will sort sizes in descending size order.
     * You can then use this selector with others, e.g. {@link #chain(SizeSelector...)}
     * or in {@link #firstNonEmpty(SizeSelector...)}.
     * @return a selector
     */
    public static SizeSelector sortDescending() {
        return new SizeSelector() {
            @Override
            public List<Size> select(List<Size> source) {
                // Sorts ascending by area, then reverses. Like sortAscending, it mutates and
                // returns the caller's list.
                Collections.sort(source);
                Collections.reverse(source);
                return source;
            }
        };
    }

    /**
     * Returns a {@link FirstNonEmptySelector} given the ordered list of fallbacks.
     * The order is important here, since the first selector that works will be used!
     *
     * @param selectors fallback selectors
     * @return a fallback selector
     */
    public static SizeSelector firstNonEmpty(SizeSelector... selectors) {
        return new FirstNonEmptySelector(selectors);
    }

    /**
     * Returns a {@link ChainedSelector} given the ordered list of selectors.
     * The order is important since the output of a selector is used as input
     * of the next one!
     * @param selectors selectors
     * @return a chained selector
     */
    public static SizeSelector chain(SizeSelector... selectors) {
        return new ChainedSelector(selectors);
    }

    //region Default implementations

    private static class FirstNonEmptySelector implements SizeSelector {
        private SizeSelector[] selectors;

        private FirstNonEmptySelector(SizeSelector... selectors) {
            this.selectors = selectors;
        }

        @Override
        public List<Size> select(List<Size> source) {
            // Every fallback gets the original source, not the previous result. A sorting fallback
            // reorders that shared list for the fallbacks after it.
            List<Size> result = null;
            for (SizeSelector selector : selectors) {
                result = selector.select(source);
                // If every selector returns an empty list, the last empty result is returned.
                // result stays null only when no selectors were given.
                if (!result.isEmpty()) {
                    break;
                }
            }
            if (result == null) result = new ArrayList<>();
            return result;
        }
    }

    /**
     * Each selector receives the previous selector's output. With no selectors, the source comes
     * back unchanged.
     */
    private static class ChainedSelector implements SizeSelector {
        private SizeSelector[] selectors;

        private ChainedSelector(SizeSelector... selectors) {
            this.selectors = selectors;
        }

        @Override
        public List<Size> select(List<Size> source) {
            for (SizeSelector selector : selectors) {
                source = selector.select(source);
            }
            return source;
        }
    }

    private static class FilterSelector implements SizeSelector {
        private SizeFilter predicate;

        private FilterSelector(SizeFilter predicate) {
            this.predicate = predicate;
        }

        @Override
        public List<Size> select(List<Size> source) {
            // Always builds a new list in source order, so filtering never alters the input. An
            // empty source yields an empty list.
            List<Size> result = new ArrayList<>();
            for (Size size : source) {
                if (predicate.accept(size)) {
                    result.add(size);
                }
            }
            return result;
        }
    }

    public interface SizeFilter {
        /**
         * Should return true if the given size matches a condition.
         * @param size size to check
         * @return true if it matches
         */
        boolean accept(Size size);
    }

    //endregion
}

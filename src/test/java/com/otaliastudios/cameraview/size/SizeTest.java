/*
 * Tests the camera library's size helpers: sorting and filtering lists of Size through
 * SizeSelectors, and how AspectRatio reduces, shares, parses and compares ratios.
 */
package com.otaliastudios.cameraview.size;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SizeTest {
    private final Size hd = new Size(1920, 1080);
    private final Size vga = new Size(640, 480);
    private final Size tall = new Size(1080, 1920);

    @Test
    public void pictureSizeSelectorPutsTheBiggestFirst() {
        // CameraController picks the picture size with SizeSelectors.sortDescending().
        List<Size> sizes = new ArrayList<>(List.of(vga, new Size(4000, 3000), hd));
        // Sizes are sorted by area: 12,000,000 for 4000x3000, 2,073,600 for hd and 307,200 for
        // vga. Ascending reverses the order.
        assertEquals(List.of(new Size(4000, 3000), hd, vga), SizeSelectors.sortDescending().select(sizes));
        assertEquals(List.of(vga, hd, new Size(4000, 3000)), SizeSelectors.sortAscending().select(sizes));
    }

    @Test
    public void aspectRatiosAreReducedSharedParsedAndMatched() {
        AspectRatio wide = AspectRatio.of(1920, 1080);
        // 1920:1080 reduces to 16:9, and equal reduced ratios come back as the same instance.
        assertSame(wide, AspectRatio.parse("16:9"));
        assertSame(wide, AspectRatio.fromSize(new Size(3840, 2160)));
        assertEquals("9:16", wide.inverse().toString());
        assertEquals(tall, hd.flip());
        assertTrue(wide.matches(new Size(1280, 720), 0f));
        // 640x480 is 4:3, about 1.33 against 1.78, which is outside a 0.1 tolerance.
        assertFalse(wide.matches(vga, 0.1f));
        assertTrue(wide.compareTo(AspectRatio.of(4, 3)) > 0);
        assertThrows(NumberFormatException.class, () -> AspectRatio.parse("16"));
        assertThrows(NumberFormatException.class, () -> AspectRatio.parse("16:x"));
    }

    @Test
    public void selectorsFilterChainAndFallBack() {
        List<Size> sizes = List.of(hd, vga, tall);
        // chain applies its selectors in order. The 16:9 match keeps only hd, since tall is 9:16,
        // and minHeight 720 keeps it.
        assertEquals(List.of(hd), SizeSelectors.chain(
                SizeSelectors.matchAspectRatio(AspectRatio.of(16, 9), 0.1f), SizeSelectors.minHeight(720)).select(sizes));
        assertEquals(List.of(tall), SizeSelectors.chain(SizeSelectors.maxWidth(1080), SizeSelectors.minWidth(1000)).select(sizes));
        // firstNonEmpty returns the first non-empty result. No size reaches 10,000,000, maxArea
        // 307,200 keeps only vga, and maxHeight is never used.
        assertEquals(List.of(vga), SizeSelectors.firstNonEmpty(
                SizeSelectors.minArea(10_000_000), SizeSelectors.maxArea(640 * 480), SizeSelectors.maxHeight(2000)).select(sizes));
    }
}

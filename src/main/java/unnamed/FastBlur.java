/*
 * Applies a stack blur to a Bitmap's RGB channels. Each pixel becomes a triangle-weighted average
 * of its 2·radius+1 neighbours: first along rows into separate red, green and blue arrays, then
 * along columns back into the pixel array, with alpha kept from the source. Both passes slide a
 * circular stack of window entries along a line. Running sums are adjusted by the pixels that
 * leave and enter the window instead of being summed again, so the work per pixel does not grow
 * with radius. Pixels beyond an edge repeat the edge pixel.
 */
package unnamed;

import android.graphics.Bitmap;

public class FastBlur
{
    /**
     * Returns the input bitmap itself when reuse is true and a mutable copy otherwise. Because
     * setPixels needs a mutable bitmap, a reused input must be mutable.
     */
    public static Bitmap blur(final Bitmap bitmap, int radius, final boolean reuse) {
        Bitmap target;
        if (reuse) {
            target = bitmap;
        }
        else {
            target = bitmap.copy(bitmap.getConfig(), true);
        }
        // Radius must be at least 1; smaller values give null.
        if (radius < 1) {
            return null;
        }
        final int width = target.getWidth();
        final int height = target.getHeight();
        final int pixelCount = width * height;
        final int[] pixels = new int[pixelCount];
        target.getPixels(pixels, 0, width, 0, 0, width, height);
        final int maxX = width - 1;
        final int maxY = height - 1;
        // The window is diameter+1 pixels wide. For example, radius 2 gives a 5-entry stack with
        // weights 1,2,3,2,1.
        final int diameter = radius + radius;
        final int stackSize = diameter + 1;
        final int[] reds = new int[pixelCount];
        final int[] greens = new int[pixelCount];
        final int[] blues = new int[pixelCount];
        final int[] offsets = new int[Math.max(width, height)];
        // half equals radius+1, and the triangle weights add up to half*half. For radius 2 that is
        // 3*3 = 9 = 1+2+3+2+1, so dividing a weighted sum by divisor gives the average.
        final int half = diameter + 2 >> 1;
        final int divisor = half * half;
        // A weighted channel sum never exceeds 255*divisor, so a table of 256*divisor entries
        // turns every sum into its average by lookup. For radius 2, entry 2295 (255*9) is 255.
        final int tableSize = divisor * 256;
        final int[] divideTable = new int[tableSize];
        for (int i = 0; i < tableSize; ++i) {
            divideTable[i] = i / divisor;
        }
        // Circular buffer of the window's RGB triples; stackPointer marks the centre pixel's slot.
        final int[][] stack = new int[stackSize][3];
        // The weight for offset k from the centre is radius+1-|k|.
        final int weightBase = radius + 1;
        int index = 0;
        int rowStart = 0;
        // horizontal pass: blur each row into the separate channel arrays
        for (int y = 0; y < height; ++y) {
            // sum holds the weighted window total. out holds the plain sum of the centre and the
            // pixels before it, whose weights drop by one on each step. in holds the pixels after
            // the centre, whose weights rise by one on each step.
            int sumRed = 0;
            int sumGreen = 0;
            int sumBlue = 0;
            int outRed = 0;
            int outGreen = 0;
            int outBlue = 0;
            int inRed = 0;
            int inGreen = 0;
            int inBlue = 0;
            for (int k = -radius; k <= radius; ++k) {
                // Clamps the sample to columns 0..maxX, so the left half of the first window
                // repeats the row's first pixel, and narrow rows repeat their last pixel.
                final int pixel = pixels[index + Math.min(maxX, Math.max(k, 0))];
                final int[] entry = stack[k + radius];
                // Only red, green and blue are taken; the alpha bits are dropped here.
                entry[0] = (pixel & 0xFF0000) >> 16;
                entry[1] = (pixel & 0xFF00) >> 8;
                entry[2] = (pixel & 0xFF);
                final int weight = weightBase - Math.abs(k);
                final int red = entry[0];
                sumRed += red * weight;
                final int green = entry[1];
                sumGreen += green * weight;
                final int blue = entry[2];
                sumBlue += weight * blue;
                if (k > 0) {
                    inRed += red;
                    inGreen += green;
                    inBlue += blue;
                }
                else {
                    outRed += red;
                    outGreen += green;
                    outBlue += blue;
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < width; ++x) {
                // Writes the average for column x before the window moves one step right.
                reds[index] = divideTable[sumRed];
                greens[index] = divideTable[sumGreen];
                blues[index] = divideTable[sumBlue];
                // Moving right lowers the weight of every pixel in out by one.
                sumRed -= outRed;
                sumGreen -= outGreen;
                sumBlue -= outBlue;
                // The slot radius behind the centre holds the leftmost pixel, which leaves the
                // window. Since stackSize is 2·radius+1, this same slot becomes the new rightmost
                // entry, so it is refilled with the entering pixel.
                int[] entry = stack[(stackPointer - radius + stackSize) % stackSize];
                outRed -= entry[0];
                outGreen -= entry[1];
                outBlue -= entry[2];
                // The entering column x+radius+1, clamped to maxX, is the same for every row, so
                // it is cached on the first row. offsets is overwritten by the vertical pass, so
                // the two passes must run in this order.
                if (y == 0) {
                    offsets[x] = Math.min(x + radius + 1, maxX);
                }
                final int pixel = pixels[rowStart + offsets[x]];
                entry[0] = (pixel & 0xFF0000) >> 16;
                entry[1] = (pixel & 0xFF00) >> 8;
                entry[2] = (pixel & 0xFF);
                inRed += entry[0];
                inGreen += entry[1];
                inBlue += entry[2];
                sumRed += inRed;
                sumGreen += inGreen;
                sumBlue += inBlue;
                // Advancing the pointer makes the old right neighbour the new centre, which moves
                // from in to out.
                stackPointer = (stackPointer + 1) % stackSize;
                entry = stack[stackPointer % stackSize];
                outRed += entry[0];
                outGreen += entry[1];
                outBlue += entry[2];
                inRed -= entry[0];
                inGreen -= entry[1];
                inBlue -= entry[2];
                ++index;
            }
            rowStart += width;
        }
        // vertical pass: blur each column back into the pixels, keeping alpha
        for (int x = 0; x < width; ++x) {
            int k = -radius;
            int sumBlue = 0;
            int outRed = 0;
            int outGreen = 0;
            int outBlue = 0;
            int inRed = 0;
            int inGreen = 0;
            int inBlue = 0;
            int rowOffset = k * width;
            int sumRed = 0;
            int sumGreen = 0;
            for (; k <= radius; ++k) {
                // rowOffset starts at -radius*width, and Math.max clamps it to 0, so rows above
                // the top repeat row 0.
                final int position = Math.max(0, rowOffset) + x;
                final int[] entry = stack[k + radius];
                entry[0] = reds[position];
                entry[1] = greens[position];
                entry[2] = blues[position];
                final int weight = weightBase - Math.abs(k);
                sumRed += reds[position] * weight;
                sumGreen += greens[position] * weight;
                sumBlue += blues[position] * weight;
                if (k > 0) {
                    inRed += entry[0];
                    inGreen += entry[1];
                    inBlue += entry[2];
                }
                else {
                    outRed += entry[0];
                    outGreen += entry[1];
                    outBlue += entry[2];
                }
                // rowOffset stops at maxY*width, so in images shorter than the window the lower
                // samples repeat the last row.
                if (k < maxY) {
                    rowOffset += width;
                }
            }
            int stackPointer = radius;
            int position = x;
            for (int y = 0; y < height; ++y) {
                // ~0xFFFFFF keeps the original alpha byte; the low 24 bits get the averaged red,
                // green and blue.
                pixels[position] = pixels[position] & ~0xFFFFFF | divideTable[sumRed] << 16 | divideTable[sumGreen] << 8 | divideTable[sumBlue];
                sumRed -= outRed;
                sumGreen -= outGreen;
                sumBlue -= outBlue;
                int[] entry = stack[(stackPointer - radius + stackSize) % stackSize];
                outRed -= entry[0];
                outGreen -= entry[1];
                outBlue -= entry[2];
                if (x == 0) {
                    // The entering row is y+radius+1, clamped to maxY and stored multiplied by
                    // width so it can be used directly as a flat index.
                    offsets[y] = Math.min(y + weightBase, maxY) * width;
                }
                final int source = offsets[y] + x;
                entry[0] = reds[source];
                entry[1] = greens[source];
                entry[2] = blues[source];
                inRed += entry[0];
                inGreen += entry[1];
                inBlue += entry[2];
                sumRed += inRed;
                sumGreen += inGreen;
                sumBlue += inBlue;
                stackPointer = (stackPointer + 1) % stackSize;
                entry = stack[stackPointer];
                outRed += entry[0];
                outGreen += entry[1];
                outBlue += entry[2];
                inRed -= entry[0];
                inGreen -= entry[1];
                inBlue -= entry[2];
                position += width;
            }
        }
        target.setPixels(pixels, 0, width, 0, 0, width, height);
        return target;
    }
}

/*
 * Models one animated character position. advance prepares a change from currentChar to nextChar,
 * GlyphLayout.applyProgress fills in the interpolated index, offset and width for each frame, and
 * drawGlyph paints one character by its position in the shared character list. Characters missing
 * from that list get index -1 when current or -2 when next, and drawGlyph draws them directly.
 * Widths come from the shared PaintMetrics cache.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Map;

public final class Glyph {
    public final char[] characterList;
    public char currentChar = '\0';
    public char nextChar = '\0';
    public float lineHeight;
    public float baseWidth;
    public float partialOffset;
    public int charIndex;
    public float currentWidth;
    final PaintMetrics metrics;
    float targetWidth;
    float prevWidth;
    int currentIndex;
    int nextIndex;
    public float pendingOffset;
    float previousOffset;
    int direction;
    private final Map<Character, Integer> indexMap;

    public Glyph(char[] characterList, Map<Character, Integer> indexMap, PaintMetrics metrics) {
        this.characterList = characterList;
        this.indexMap = indexMap;
        this.metrics = metrics;
    }

    public final void advance(char character) {
        nextChar = character;

        prevWidth = currentWidth;

        // width of the new character, cached per character
        float width;
        // '\0' stands for an empty slot and is 0 wide; any other character is measured once per
        // PaintMetrics and then read from its cache.
        if (character == '\0') {
            width = 0.0F;
        } else {
            Float cachedWidth = metrics.widthCache.get(character);
            if (cachedWidth != null) {
                width = cachedWidth;
            } else {
                width = metrics.paint.measureText(Character.toString(character));
                metrics.widthCache.put(character, width);
            }
        }
        targetWidth = width;
        // Holds the wider of the old and new widths, so 12 and 8 give 12, until
        // GlyphLayout.syncBaseWidths resets it.
        baseWidth = Math.max(prevWidth, targetWidth);

        // currentChar is not changed here; it becomes nextChar only when applyProgress reaches 1.
        // The values -1 and -2 differ so that drawGlyph can tell which unknown character an index
        // refers to.
        currentIndex = indexMap.containsKey(currentChar) ? indexMap.get(currentChar) : -1;
        nextIndex = indexMap.containsKey(nextChar) ? indexMap.get(nextChar) : -2;

        // An unknown next character (-2) is below every known index, so the move runs downward.
        direction = nextIndex >= currentIndex ? 1 : -1;

        // The offset left over from the previous change carries over and fades out in
        // applyProgress.
        previousOffset = pendingOffset;
        pendingOffset = 0;
    }

    /**
     * Draws at x 0. Returns false when index is outside the list and is not the sentinel that
     * matches an unknown character.
     */
    public final boolean drawGlyph(Canvas canvas, Paint paint, char[] characters, int index, float y) {
        boolean success = false;
        if (index >= 0 && index < characters.length) {
            canvas.drawText(characters, index, 1, 0, y, paint);
            success = true;
        } else if (currentIndex == -1 && index == -1) {
            canvas.drawText(Character.toString(currentChar), 0, 1, 0, y, paint);
            success = true;
        } else if (nextIndex == -2 && index == -2) {
            canvas.drawText(Character.toString(nextChar), 0, 1, 0, y, paint);
            success = true;
        }

        return success;
    }
}

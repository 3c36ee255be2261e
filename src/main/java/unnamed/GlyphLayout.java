/*
 * Holds the ordered Glyph slots of one text and the character list they roll through.
 * setCharacterList builds the map from character to position, applyProgress moves every glyph to a
 * point in its current change, and totalWidth and getCurrentChars read the result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GlyphLayout {

    public Map<Character, Integer> indexMap;
    public final ArrayList<Glyph> glyphs = new ArrayList<>();
    public char[] characterList;
    public final PaintMetrics metrics;

    public GlyphLayout(PaintMetrics metrics) {
        this.metrics = metrics;
    }

    public final void setCharacterList(char[] characterList) {
        this.characterList = characterList;

        // A repeated character keeps its last position. Each Glyph keeps the map it was
        // constructed with, so glyphs built before a later call here still use the old map.
        indexMap = new HashMap<>(this.characterList.length);
        for (int i = 0; i < this.characterList.length; i++) {
            indexMap.put(this.characterList[i], i);
        }
    }

    public final void syncBaseWidths() {
        int count = glyphs.size();
        for (int i = 0; i < count; i++) {
            Glyph glyph = glyphs.get(i);
            glyph.baseWidth = glyph.currentWidth;
        }
    }

    public final void applyProgress(float progress) {
        int count = glyphs.size();
        for (int i = 0; i < count; i++) {
            Glyph glyph = glyphs.get(i);
            // At progress 1 the change is committed: currentChar takes nextChar and the offsets
            // clear. Because indexDelta then equals the full distance, charIndex lands exactly on
            // nextIndex.
            if (progress == 1.0f) {
                glyph.currentChar = glyph.nextChar;
                glyph.pendingOffset = 0;
                glyph.previousOffset = 0;
            }

            float lineDelta = glyph.metrics.lineHeight;

            float characterDelta = Math.abs(glyph.nextIndex - glyph.currentIndex);

            // lineDelta cancels out, leaving distance times progress. Going from index 2 to 7 at
            // progress 0.5 gives 2.5, so charIndex is 4 and partialOffset is half a line plus half
            // the carried offset.
            float indexDelta = characterDelta * lineDelta * progress / lineDelta;

            float indexOffset = indexDelta - (int) indexDelta;

            float previousOffset = glyph.previousOffset * (1f - progress);

            glyph.partialOffset = previousOffset + indexOffset * lineDelta * glyph.direction;

            glyph.charIndex = glyph.currentIndex + (int) indexDelta * glyph.direction;

            glyph.lineHeight = lineDelta;

            // Width eases linearly; 8 to 12 at progress 0.25 gives 9.
            glyph.currentWidth = glyph.prevWidth + (glyph.targetWidth - glyph.prevWidth) * progress;
        }
    }

    public final float totalWidth() {
        int size = glyphs.size();
        float totalWidth = 0;
        for (int i = 0; i < size; i++) {
            totalWidth += glyphs.get(i).currentWidth;
        }
        return totalWidth;
    }

    public final char[] getCurrentChars() {
        int count = glyphs.size();
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = glyphs.get(i).currentChar;
        }
        return chars;
    }
}

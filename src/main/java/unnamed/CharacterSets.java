/*
 * Returns a new 11-char list with '\0' at index 0, then '0' to '9' at indexes 1 to 10.
 */
package unnamed;

public final class CharacterSets {
    public static char[] getNumericChars() {
        char[] characters = new char[11];
        characters[0] = '\0';
        for (int i = 0; i < 10; i++) {
            characters[i + 1] = (char) ('0' + i);
        }
        return characters;
    }
}

/*
 * Callback the host activity implements to receive the English or Arabic choice from
 * LanguageDialog.
 */
package unnamed;

public interface OnLanguageSelectedListener {

    public void onEnglishSelected();

    public void onArabicSelected();
}

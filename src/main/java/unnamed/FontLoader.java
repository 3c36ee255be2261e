/*
 * Turns an integer font id into a Typeface built from a .ttf file in the app's assets. Ids 1 to 14
 * each name one face of Open Sans, Raleway, Roboto, Exo 2 or Aladin. Any other id returns null
 * without touching the context. Every case has the same shape: it returns the face's private
 * static field if that is non-null, and otherwise creates the face from its asset file.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

public final class FontLoader {

    /**
     * Ids run in sequence from 1. Callers such as AppUtils.showSnackbar pass these constants, and
     * 0 or anything above 14 reaches the default case.
     */
    public static final int Open_Sans_Bold = 1;
    public static final int Open_Sans_ExtraBold = 2;
    public static final int Open_Sans_Regular = 3;
    public static final int Open_Sans_Semibold = 4;
    public static final int Raleway_Bold = 5;
    public static final int Raleway_Medium = 6;
    public static final int Raleway_Regular = 7;
    public static final int Roboto_Bold = 8;
    public static final int Roboto_Italic = 9;
    public static final int Roboto_Light = 10;
    public static final int Roboto_Medium = 11;
    public static final int Roboto_Regular = 12;
    public static final int Exo2_Bold = 13;
    public static final int Aladin_Regular = 14;

    /**
     * Nothing in this class assigns these private fields, so they stay null and every getTypeface
     * call loads a new Typeface from its asset.
     */
    private static Typeface openSansBold = null;
    private static Typeface openSansExtraBold = null;
    private static Typeface openSansRegular = null;
    private static Typeface openSansSemibold = null;
    private static Typeface ralewayBold = null;
    private static Typeface ralewayMedium = null;
    private static Typeface ralewayRegular = null;
    private static Typeface robotoBold = null;
    private static Typeface robotoItalic = null;
    private static Typeface robotoLight = null;
    private static Typeface robotoMedium = null;
    private static Typeface robotoRegular = null;
    private static Typeface exo2Bold = null;
    private static Typeface aladinRegular = null;

    /**
     * context is used only for its AssetManager and only when a face is loaded. A name with no
     * matching asset makes createFromAsset throw a RuntimeException instead of returning null.
     */
    public static Typeface getTypeface(Context context, int fontType) {
        Typeface typeface = null;
        switch (fontType) {
            case Open_Sans_Bold:
                if (openSansBold != null) {
                    typeface = openSansBold;
                } else {
                    // The asset path has no folder, so each file must sit directly in the assets
                    // root under exactly this name, since lookups are case-sensitive.
                    typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Bold.ttf");
                }
                break;
            case Open_Sans_ExtraBold:
                if (openSansExtraBold != null) {
                    typeface = openSansExtraBold;
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-ExtraBold.ttf");
                }
                break;
            case Open_Sans_Regular:
                if (openSansRegular != null) {
                    typeface = openSansRegular;
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
                }
                break;
            case Open_Sans_Semibold:
                if (openSansSemibold != null) {
                    typeface = openSansSemibold;
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
                }
                break;
            case Raleway_Bold:
                if (ralewayBold != null) {
                    typeface = ralewayBold;
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "Raleway-Bold.ttf");
                }
                break;
            case Raleway_Medium:
                if (ralewayMedium != null) {
                    typeface = ralewayMedium;
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "Raleway-Medium.ttf");
                }
                break;
            case Raleway_Regular:
                if (ralewayRegular != null) {
                    typeface = ralewayRegular;
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "Raleway-Regular.ttf");
                }
                break;
            case Roboto_Bold:
                if (robotoBold != null) {
                    typeface = robotoBold;
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
                }
                break;
            case Roboto_Italic:
                // Qualified with the class name, but this reads the same private field the other
                // cases use.
                if (FontLoader.robotoItalic != null) {
                    typeface = FontLoader.robotoItalic;
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Italic.ttf");
                }
                break;
            case Roboto_Light:
                if (robotoLight != null) {
                    typeface = robotoLight;
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
                }
                break;
            case Roboto_Medium:
                if (robotoMedium != null) {
                    typeface = robotoMedium;
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
                }
                break;
            case Roboto_Regular:
                if (robotoRegular != null) {
                    typeface = robotoRegular;
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
                }
                break;
            case Exo2_Bold:
                if (exo2Bold != null) {
                    typeface = exo2Bold;
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "Exo2-Bold.ttf");
                }
                break;
            case Aladin_Regular:
                if (aladinRegular != null) {
                    typeface = aladinRegular;
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "Aladin-Regular.ttf");
                }
                break;
            // Unknown ids return null here; TextView.setTypeface accepts null and falls back to
            // the default face.
            default:
                typeface = null;
                break;
        }
        return typeface;
    }
}

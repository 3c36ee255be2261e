package unnamed;

/**
 * The size an image is wanted at; zero or less means "the image's own".
 */
public interface SizeSpec {

    int getWidth();

    int getHeight();
}

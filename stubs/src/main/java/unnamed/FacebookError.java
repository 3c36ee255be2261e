// STAND-IN for the Facebook SDK's FacebookException (no Facebook here).
package unnamed;

public class FacebookError extends RuntimeException {

    public FacebookError(String message) {
        super(message);
    }
}

// STAND-IN for the Facebook SDK's HttpMethod (no Facebook here).
package unnamed;

public enum GraphHttpMethod {
    GET, POST, DELETE
}

/*
 * Single callback for a request's response; callers parse its toString().
 */
package unnamed;

/**
 * Receives the raw response text of an ApiRequest on the main thread.
 */
public interface ResponseListener {
    void onResponse(Object response);
}

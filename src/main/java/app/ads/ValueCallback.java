/*
 * Untyped callback taking any Object; the click listeners here pass it a Preview.
 */
package app.ads;

public interface ValueCallback {
    void onValue(Object value);
}

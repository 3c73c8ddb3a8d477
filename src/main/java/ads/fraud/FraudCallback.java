/*
 * A listener with one method, onAction, that takes no arguments and returns nothing.
 */
package ads.fraud;

public interface FraudCallback {
    void onAction();
}

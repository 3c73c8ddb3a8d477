/*
 * One-method hook for passing a single result of type DTO back to a caller.
 */
package app.callback;

public interface Callback<DTO> {
    void onResult(DTO data);
}

// Stand-in for the Play billing client that answers unpaid: billing results.
package e.a.a.a;

public final class z {
    /** Error result (response code 6), reported when consuming a purchase fails. */
    public static final z l = new z(6);

    public final int a;

    public z(int responseCode) {
        this.a = responseCode;
    }
}

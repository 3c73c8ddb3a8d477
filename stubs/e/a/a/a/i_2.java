// Stand-in for the Play billing client that answers unpaid: the consume listener.
package e.a.a.a;

public interface i_2 {
    void a(z result, String purchaseToken);
}

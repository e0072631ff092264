// Stand-in for Peko (not served): the requester interface PekoActivity implements, under its shrunken name.
package g.e.a;

public interface h {
    /** Requests the permissions; the result arrives on m(). */
    void i(String[] permissions);

    x.a.d2.k<k> m();
}

// Stand-in for the ad SDK's native-ad request builder I1.e_2.
package I1;

public final class e_2 {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }
}

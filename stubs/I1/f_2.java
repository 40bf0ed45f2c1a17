// Stand-in for the ad SDK's native-ad request I1.f_2, built from a request builder.
package I1;

public final class f_2 {
    public final e_2 builder;

    public f_2(e_2 builder) {
        this.builder = builder;
    }
}

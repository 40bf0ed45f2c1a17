// Stand-in for the ad SDK's native-ad listener I1.b_2: b is told a native load error.
package I1;

public abstract class b_2 {
    public void b(l_2 error) {
    }
}

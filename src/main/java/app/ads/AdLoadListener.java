package app.ads;

/**
 * Load errors reported to b are ignored, and nothing is shown.
 */
public final class AdLoadListener extends I1.b_2 {
    @Override // I1.b_2
    public final void b(I1.l_2 loadError) {
    }
}

// Stand-in for the menu library's path curve kinds: a line, six parabolas, a random pick of
// those, and an unknown kind.
package animation;

public enum Curve {
    LINE, PARABOLA_1, PARABOLA_2, PARABOLA_3, PARABOLA_4, PARABOLA_5, PARABOLA_6, RANDOM, UNKNOWN
}

// Stand-in for the menu library's order of pieces: ascending, descending or random.
package animation;

public enum Order {
    DEFAULT, REVERSE, RANDOM
}

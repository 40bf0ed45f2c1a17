// Stand-in for the menu library's animated button.
package buttons;

public interface AnimTarget {
}

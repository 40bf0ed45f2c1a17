// Stand-in for the menu library's button shapes.
package menu;

public enum Shape {
    Circle, Ham
}

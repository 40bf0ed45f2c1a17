// Stand-in for the Material library's window insets value: the left, top and right insets in px.
package app.view;

public final class ViewInsets {
    public final int left;
    public final int top;
    public final int right;

    public ViewInsets(int left, int top, int right) {
        this.left = left;
        this.top = top;
        this.right = right;
    }

    public int getInsetLeft() {
        return left;
    }

    public int getInsetTop() {
        return top;
    }

    public int getInsetRight() {
        return right;
    }
}

// Stand-in for the encoders library's field descriptor: the name a field is written under.
package encoding;

public final class FieldInfo {
    public final String name;

    public FieldInfo(String name) {
        this.name = name;
    }
}

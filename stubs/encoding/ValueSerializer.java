// Stand-in for the encoders library's value encoder: writes one value.
package encoding;

public interface ValueSerializer extends Serializer<ValueContext> {
}

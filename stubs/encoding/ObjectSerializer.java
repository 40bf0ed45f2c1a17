// Stand-in for the encoders library's object encoder: writes an object's fields.
package encoding;

public interface ObjectSerializer extends Serializer<ObjectContext> {
}

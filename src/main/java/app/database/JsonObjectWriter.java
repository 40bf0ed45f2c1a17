/*
 * Streams Java values as JSON through android.util.JsonWriter on the given BufferedWriter.
 * writeValue picks an encoding from the runtime type: null, numbers, arrays with byte[] as Base64,
 * collections, String-keyed maps, registered object serializers, registered value serializers,
 * enum names, and finally the default serializer. Serializers write back into this same instance
 * through addObject, addInt, addLong, writeString and writeBoolean, which add members to the
 * object writeValue has opened. writeField and addObject follow skipNulls, while the primitive
 * adders always write.
 */
package app.database;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import encoding.ValueContext;

public final class JsonObjectWriter implements encoding.ObjectContext, ValueContext {
    /**
     * Fixed at true, so every checkActive call here passes.
     */
    public final boolean active = true;
    /**
     * When true, a null named field is left out entirely. When false, it is written as null.
     */
    public final boolean skipNulls;
    public final JsonWriter writer;
    /**
     * Keyed by exact Class from value.getClass(), so a subclass does not find its parent's
     * serializer.
     */
    public final Map objectSerializers;
    public final Map typeSerializers;
    public final encoding.ObjectSerializer defaultSerializer;

    public JsonObjectWriter(BufferedWriter bufferedWriter, HashMap objectSerializers, HashMap typeSerializers, DefaultSerializer defaultSerializer, boolean skipNulls) {
        // The JsonWriter wraps the caller's writer and is not closed here. AppStore.writeJson
        // flushes the underlying writer after writing.
        this.writer = new JsonWriter(bufferedWriter);
        this.objectSerializers = objectSerializers;
        this.typeSerializers = typeSerializers;
        this.defaultSerializer = defaultSerializer;
        this.skipNulls = skipNulls;
    }

    @Override // encoding.ObjectContext
    public final encoding.ObjectContext addObject(encoding.FieldInfo field, Object value) throws IOException {
        // Unlike addInt and addLong, object fields go through writeField, so a null value follows
        // skipNulls.
        writeField(value, field.name);
        return this;
    }

    @Override // encoding.ValueContext
    public final ValueContext writeString(String value) throws IOException {
        checkActive();
        writer.value(value);
        return this;
    }

    @Override // encoding.ValueContext
    public final ValueContext writeBoolean(boolean value) throws IOException {
        checkActive();
        writer.value(value);
        return this;
    }

    @Override // encoding.ObjectContext
    public final encoding.ObjectContext addLong(encoding.FieldInfo field, long value) throws IOException {
        // A primitive long always gets its name and value written, since it can never be null.
        String name = field.name;
        checkActive();
        writer.name(name);
        checkActive();
        writer.value(value);
        return this;
    }

    @Override // encoding.ObjectContext
    public final encoding.ObjectContext addInt(encoding.FieldInfo field, int value) throws IOException {
        String name = field.name;
        checkActive();
        writer.name(name);
        checkActive();
        writer.value(value);
        return this;
    }

    public final void checkActive() {
        if (!active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    public final JsonObjectWriter writeValue(Object value) throws IOException {
        JsonWriter jsonWriter = writer;
        // Nulls at the top level or inside arrays are always written as null, because skipNulls
        // applies only to named fields.
        if (value == null) {
            jsonWriter.nullValue();
            return this;
        }
        // Boxed numbers, including ones inside Number[], are written as JSON numbers before any
        // serializer lookup.
        if (value instanceof Number) {
            jsonWriter.value((Number) value);
            return this;
        }
        if (value.getClass().isArray()) {
            // For example, the bytes {1, 2, 3} become the string "AQID".
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                checkActive();
                // A byte array becomes a single unwrapped Base64 string, so no line
                // breaks end up inside the JSON string.
                jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
                return this;
            }
            // int, long, double and boolean arrays are written element by element, so int[]{1, 2}
            // gives [1,2].
            jsonWriter.beginArray();
            if (value instanceof int[]) {
                for (int item : (int[]) value) {
                    jsonWriter.value(item);
                }
            } else if (value instanceof long[]) {
                for (long item : (long[]) value) {
                    checkActive();
                    jsonWriter.value(item);
                }
            } else if (value instanceof double[]) {
                for (double item : (double[]) value) {
                    jsonWriter.value(item);
                }
            } else if (value instanceof boolean[]) {
                for (boolean item : (boolean[]) value) {
                    jsonWriter.value(item);
                }
            } else if (value instanceof Number[]) {
                for (Number number : (Number[]) value) {
                    writeValue(number);
                }
            } else {
                for (Object item : (Object[]) value) {
                    writeValue(item);
                }
            }
            jsonWriter.endArray();
            return this;
        }
        if (value instanceof Collection) {
            jsonWriter.beginArray();
            Iterator it = ((Collection) value).iterator();
            while (it.hasNext()) {
                writeValue(it.next());
            }
            jsonWriter.endArray();
            return this;
        }
        // Entries are written as object members through writeField, so skipNulls also drops null
        // map values. A key that is not a String, such as Integer 1, raises SerializationException
        // naming the key and its class.
        if (value instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                Object key = entry.getKey();
                try {
                    String name = (String) key;
                    writeField(entry.getValue(), name);
                } catch (ClassCastException e) {
                    String message = String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass());
                    throw new encoding.SerializationException(message, e);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        Class<?> type = value.getClass();
        // An object serializer only emits members, so the braces are added here. A value
        // serializer, tried next, writes the whole value itself.
        encoding.Serializer serializer = (encoding.ObjectSerializer) this.objectSerializers.get(type);
        if (serializer != null) {
            jsonWriter.beginObject();
            serializer.serialize(value, this);
            jsonWriter.endObject();
            return this;
        }
        Class<?> valueType = value.getClass();
        encoding.Serializer valueSerializer = (encoding.ValueSerializer) this.typeSerializers.get(valueType);
        if (valueSerializer != null) {
            valueSerializer.serialize(value, this);
            return this;
        }
        // Enums are checked after both serializer maps, so a registered serializer wins. Otherwise
        // a constant is written as its name, e.g. RED as "RED".
        if (value instanceof Enum) {
            String name = ((Enum) value).name();
            checkActive();
            jsonWriter.value(name);
            return this;
        }
        // Anything unmatched goes to the default serializer inside its own object braces.
        jsonWriter.beginObject();
        this.defaultSerializer.serialize(value, this);
        jsonWriter.endObject();
        return this;
    }

    public final JsonObjectWriter writeField(Object value, String name) throws IOException {
        JsonWriter jsonWriter = writer;
        // With skipNulls, a null value writes nothing, not even the name, so a map {a=null} comes
        // out as {} instead of {"a":null}.
        if (this.skipNulls) {
            if (value != null) {
                checkActive();
                jsonWriter.name(name);
                writeValue(value);
            }
        } else {
            checkActive();
            jsonWriter.name(name);
            if (value == null) {
                jsonWriter.nullValue();
            } else {
                writeValue(value);
            }
        }
        return this;
    }
}

// Stand-in for the push SDK's trigger model: a key and its value.
package app.triggers;

public class TriggerModel {
    public String key;
    public Object value;
}

// Stand-in for the messaging SDK's event payload that AppStore.writeJson encodes.
package payload;

public interface Payload {
}

// Stand-in for the transport runtime's backend: where events of one backend name are sent.
package app.transport;

public interface TransportBackend {
}

/*
 * A value object pairing an int-coded status with a wait time in milliseconds before the next
 * request. Equality, hashing and the text form all use both fields.
 */
package app.transport;

import app.enums.EnumSupport;
import app.names.EnumNames;

public final class BackendResponse {
    public final int status;
    public final long nextRequestWaitMillis;

    public BackendResponse(int status, long nextRequestWaitMillis) {
        // A status of 0 stands for an unset enum value.
        if (status == 0) {
            throw new NullPointerException("Null status");
        }
        this.status = status;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BackendResponse) {
            BackendResponse backendResponse = (BackendResponse) obj;
            // Responses are equal only when both the status and the wait time match.
            if (EnumSupport.areEqual(this.status, backendResponse.status) && this.nextRequestWaitMillis == backendResponse.nextRequestWaitMillis) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = this.status;
        // Mixes the status hash with the prime 1000003 before the wait time is folded in, so the
        // two fields do not simply cancel out.
        int hash = (EnumSupport.hashOf(i) ^ 1000003) * 1000003;
        long waitMillis = this.nextRequestWaitMillis;
        // Folds the 64-bit wait into 32 bits by XOR-ing its high and low halves. For example, 2^32
        // + 5 gives 1 ^ (2^32 + 5) = 2^32 + 4, which casts to 4.
        return hash ^ ((int) ((waitMillis >>> 32) ^ waitMillis));
    }

    @Override
    public final String toString() {
        return "BackendResponse{status=" + EnumNames.statusName(this.status) + ", nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }
}

// Stand-in for the consent SDK's form error: errorCode is its code, message its message.
package consentstatus;

public final class FormError {
    public final int errorCode;
    public final String message;

    public FormError(int code, String message) {
        this.errorCode = code;
        this.message = message;
    }
}

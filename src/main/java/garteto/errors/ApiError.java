/*
 * An error code and its message, which getMessage joins as, for example, "Bad request (400)".
 */
package garteto.errors;

public class ApiError {
    private final int code;
    private final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message + " (" + code + ")";
    }
}

/*
 * A checked exception with an optional message; neither constructor sets a cause.
 */
package garteto.errors;

public class ApiException extends Exception {

    public ApiException() {
    }
    
    public ApiException(String message) {
        super(message);
    }

}

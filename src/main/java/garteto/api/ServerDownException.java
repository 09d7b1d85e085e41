/*
 * A checked exception the worker throws for HTTP status 500 or above, with the code in its
 * message.
 */
package garteto.api;

class ServerDownException extends Exception {
    public ServerDownException(String message) {
        super(message);
    }
}

package garteto.api;

/**
 * Use this when only onSuccess() is needed and errors can be ignored.
 */
abstract public class NoOpCallback implements ResponseListener {

    /**
     * The body and the exception are both dropped; body may be null.
     */
    @Override
    public void onError(String body, Exception exception) {
        // no implementation
    }
}

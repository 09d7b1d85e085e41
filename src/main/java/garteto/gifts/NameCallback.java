/*
 * Listener interface NameInputDialog uses to report a failed or a successful name change.
 */
package garteto.gifts;

public interface NameCallback
{
    void onError(final String message);
    
    void onNameChanged(final String name);
}

/*
 * Tells the dialog's nameListener about the saved name; DialogNameCallback queues it on the UI
 * thread only after checking that the listener is non-null.
 */
package garteto.gifts;

class DialogNameChangedNotifier implements Runnable
{
    final DialogNameCallback callback;
    
    private final String name;
    
    DialogNameChangedNotifier(final DialogNameCallback callback, final String name) {
        this.callback = callback;
        this.name = name;
    }
    
    @Override
    public void run() {
        this.callback.dialog.nameListener.onNameChanged(this.name);
    }
}

/*
 * Passes the saved name to the dialog's nameListener on the UI thread; EditorNameCallback creates
 * it only after checking that the listener is non-null.
 */
package garteto.gifts;

class EditorNameChangedNotifier implements Runnable
{
    final EditorNameCallback callback;
    
    private final String name;
    
    EditorNameChangedNotifier(final EditorNameCallback callback, final String name) {
        this.callback = callback;
        this.name = name;
    }
    
    @Override
    public void run() {
        this.callback.editor.dialog.nameListener.onNameChanged(this.name);
    }
}

/*
 * Disposes its TimedTask when run; TimedTask posts it once a one-shot interval has passed.
 */
package garteto.util;

class TimedTaskTickRunnable implements Runnable {
    final TimedTask outer;

    TimedTaskTickRunnable(final TimedTask outer) {
        this.outer = outer;
    }
	
	@Override
    public void run() {
        this.outer.dispose();
    }
}

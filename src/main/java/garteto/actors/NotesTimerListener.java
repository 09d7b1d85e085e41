/*
 * Emits notes on each tick of the emitter's timer, but only while the item is switched on.
 */
package garteto.actors;

import garteto.util.TimedTask;
import garteto.util.TimerListener;

class NotesTimerListener implements TimerListener {
    final NotesEmitter owner;

    NotesTimerListener(NotesEmitter emitter) {
        owner = emitter;
    }

    @Override
    public void onTick(TimedTask timedTask) {
        if (owner.item.on) {
            owner.emitNotes();
        }
    }
}

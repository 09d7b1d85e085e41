/*
 * Runnable that calls showFourthDialog on the given screen and prints any Exception it throws.
 */
package garteto.birdland.screens;

class FourthDialogTask implements Runnable {
final GameScreen loader;

FourthDialogTask(GameScreen loader) {
	this.loader = loader;
}

@Override
public void run() {
	try {
		loader.showFourthDialog();
	}
	catch (Exception e) {
		e.printStackTrace();
	}
}
}

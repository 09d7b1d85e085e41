/*
 * Click listener that ends the loading flow through finishLoading, ignoring which button reported
 * the click.
 */
package garteto.birdland.screens;

import garteto.ui.ClickListener;
import garteto.ui.FacebookLikeButton;

class GameButtonListener implements ClickListener{
	
final LoadingScreen flow;
	
	GameButtonListener(LoadingScreen flow){
		this.flow = flow;
	}

	@Override
	public void onClick(FacebookLikeButton fbLike) {
		flow.finishLoading();
	}
}

/*
 * Click handler for the tutorial's skip button. A click ends the tutorial through finish, which
 * has no effect once the tutorial is completed or disposed.
 */
package garteto.shop;

import garteto.ui.ClickListener;
import garteto.ui.FacebookLikeButton;

class SkipListener implements ClickListener {
    final TutorialController controller;

    SkipListener(TutorialController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(FacebookLikeButton button) {
        controller.finish();
    }
}

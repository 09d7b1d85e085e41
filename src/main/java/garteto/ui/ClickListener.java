package garteto.ui;

/** Told when a button is clicked. */
public interface ClickListener {
	void onClick(FacebookLikeButton button);
}

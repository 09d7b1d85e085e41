package garteto.scene;

/** Told once when the action it is attached to has finished. */
public interface ActionListener {
	void onAction(ActionEvent action);
}

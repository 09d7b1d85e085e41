package garteto.gifts;

/**
 * What opens the cage picker: the bird card's switch button, the cage button (dialog 13).
 */
public interface SlotDialogHost {
}

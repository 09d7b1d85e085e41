package garteto.gifts;

/**
 * What opens the cage picker (the bird card's switch button).
 */
interface SlotDialogHost {
}

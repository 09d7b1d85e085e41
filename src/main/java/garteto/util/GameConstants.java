/*
 * Holds fixed lookup data: bird name lists by sex, screen sizes, language codes and a list of
 * accepted ids.
 */
package garteto.util;

import java.util.Arrays;
import java.util.List;

public interface GameConstants
{
    /**
     * Each entry is one name as shown; hyphenated names such as "Chi-Chi" are single entries.
     */
    public static final String[] MALE_NAMES = { "Addie", "Aponi", "Arturo", "Ayo", "Bangles", "Banjo", "Bingo", "Bongo", "Bowie", "Bravo", "Brodie", "Brutus", "Buzz", "Caesar", "Captain", "Carlos", "Chaos", "Chi-Chi", "Chico", "Coco", "Copernicus", "Cowboy", "Cracker", "Crunch", "Cubby", "Dali", "Dandy", "Dante", "Dinky", "Disco", "Ducky", "Duke", "Dusty", "Einstein", "Elan", "Elmo", "Elvis", "Ewok", "Fargo", "Flapper", "Flintstone", "Flip", "Flipper", "Fluff", "Fly", "Gabriel", "Ghost", "Gizmo", "Grumpy", "Gusto", "Hagar", "Hamlet", "Hammer", "Harley", "Hobbit", "Hopper", "Howdy", "Hummer", "Hurley", "Indigo", "Irwin", "Pachua", "Pip", "Pitter", "Pocco", "Polo", "Poppy", "Puddin", "Rambo", "Ranger", "Reebok", "Rico", "Rio", "Rocket", "Rocko", "Rocky", "Talky", "Tickles", "Tiki", "Tippy", "Tito", "Tiva", "Tomi", "Tongo", "Tonto", "Topper", "Trigger", "Tugger", "Twinkle", "Twinkles", "Twister", "Yacko", "Yapper", "Zack", "Zipper" };
    public static final String[] FEMALE_NAMES = { "Amara", "Amina", "Anaya", "Bella", "Bibi", "Carma", "Cha-Cha", "Cherry", "Chita", "Daisy", "Doli", "Fala", "Fana", "Fanta", "Foxy", "Gia", "Ginger", "Gracie", "Penny", "Pepita" };
    /**
     * Each row is a pair of dimensions with the smaller value first, as in {320, 480}.
     */
    public static final int[][] SCREEN_SIZES = { { 320, 480 }, { 480, 800 } };
    /**
     * Two-letter ISO 639-1 language codes.
     */
    public static final String[] LANGUAGE_CODES = { "en", "fr", "es", "it", "zh", "ru" };
    /**
     * A raw List from Arrays.asList, so it is fixed-size: add or remove throws. Membership is
     * tested against the strings "20" and "43", not against ints.
     */
    public static final List SUPPORTED_IDS = Arrays.asList("20", "43");
}

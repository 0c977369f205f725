// Stand-in for the host's string decoder: the code's hidden strings are not decoded here,
// so each is returned as given.
package com.xmiles.game.commongamenew;

public class StringDecoder {

    public static String decode(String text) {
        return text;
    }
}

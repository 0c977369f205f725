// Stand-in for the host's hidden-string call: hands on to StringDecoder, which decodes nothing.
package com.xmiles.game.commongamenew;

public class leiting {

    public static String huren(String text) {
        return StringDecoder.decode(text);
    }
}

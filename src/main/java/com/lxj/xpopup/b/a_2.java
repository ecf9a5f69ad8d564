package com.lxj.xpopup.b;

/**
 * Adds nothing. The base no-arg constructor leaves both a and b null.
 */
public class a_2 extends b_2 {
    
    public a_2() {
    }
}

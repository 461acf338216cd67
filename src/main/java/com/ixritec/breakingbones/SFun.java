/*
 * Holds no state and does nothing; its constructor ignores the activity.
 */
package com.ixritec.breakingbones;

/** Made by MainActivity in onCreate; the activity calls nothing else on it. */
public class SFun {

    public SFun(MainActivity activity) {
    }
}

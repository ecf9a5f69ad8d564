/*
 * Lazily created shared instance that builds an AnimatorSet on construction and holds two further
 * Animator references.
 */
package com.syderio.mybaby.widget.photoselect;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

public class SelectionManager {
    private Animator primaryConfig;

    private Animator secondaryConfig;

    private AnimatorSet helper;

    public static SelectionManager instance;

    private SelectionManager() {
        helper = new AnimatorSet();
    }

    /**
     * Checks instance once without the lock and again inside a lock on the class, so the lock is
     * only taken while no instance has been made yet.
     */
    public static SelectionManager getInstance() {
        if (instance == null) {
            synchronized (SelectionManager.class) {
                if (instance == null) {
                    instance = new SelectionManager();
                }
            }
        }
        return instance;
    }


    public boolean isReady() {
        if (this.primaryConfig != null && this.secondaryConfig != null && this.helper != null) {
            throw null;
        }
        return false;
    }
}

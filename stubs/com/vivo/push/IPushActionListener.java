// Plain stand-in for the vivo push SDK's IPushActionListener (com.vivo.push, not served): the
// state code of a push action (0 = done).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}

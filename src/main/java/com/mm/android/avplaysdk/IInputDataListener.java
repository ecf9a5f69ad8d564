package com.mm.android.avplaysdk;

/**
 * Asked for more data by a play-back stream; nRemainTime is the time still buffered.
 */
public interface IInputDataListener {
    /**
     * Called when the stream wants input; a lower nRemainTime means less is still buffered.
     */
    void notifyInputData(int nRemainTime);
}

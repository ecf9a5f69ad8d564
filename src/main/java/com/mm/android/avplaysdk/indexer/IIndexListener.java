package com.mm.android.avplaysdk.indexer;

/**
 * Told by an index builder of each I-frame it finds; returns whether the entry was taken.
 */
public interface IIndexListener {
    /**
     * Called once for each I-frame found; info holds that frame's time and file offset.
     */
    boolean onAddOneIndex(IndexInfo info);
}

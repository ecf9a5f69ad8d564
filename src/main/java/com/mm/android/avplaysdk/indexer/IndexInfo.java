package com.mm.android.avplaysdk.indexer;

/**
 * One index entry: the time of an I-frame and its offset in the file (negative when it has
 * none).
 */
public class IndexInfo {
    public int nDateTime;
    /**
     * This is a long so offsets past the int range fit; a negative value means there is no offset.
     */
    public long nFilePos;
}

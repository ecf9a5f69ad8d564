package com.mm.android.avplaysdk.indexer;

/**
 * The indexer a data source feeds for play-back: it takes the stream without a file header.
 */
public class PlayBackIndex extends Indexer {
    /**
     * There is no setup of its own; everything comes from Indexer's constructor.
     */
    public PlayBackIndex() {
        super();
    }
}

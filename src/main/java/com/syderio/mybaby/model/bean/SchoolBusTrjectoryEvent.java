package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * A bus record picked in the record list: its type (which trip), the bus terminal and the
 * record state (0 only boarded, 1 boarded and alighted).
 */
public class SchoolBusTrjectoryEvent implements Serializable {
    private int type;
    private String terminalId;
    private int state;

    /**
     * All three values are fixed here. LocationModeSourceActivity passes them on as terminal id,
     * type, state, which is a different order from this constructor.
     */
    public SchoolBusTrjectoryEvent(int type, String terminalId, int state) {
        this.type = type;
        this.terminalId = terminalId;
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public int getState() {
        return state;
    }
}

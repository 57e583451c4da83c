/*
 * Holds six FlukeHermesReading slots, three named L1n, L2n and L3n and three results named L1l2,
 * L2l3 and L3l1, each set and read on its own with no computation linking them.
 */
package com.syrirel.device;

public class FlukeHermesPhaseToPhaseReading {

    private FlukeHermesReading mL1nReading;
    private FlukeHermesReading mL2nReading;
    private FlukeHermesReading mL3nReading;
    private FlukeHermesReading mL1l2Result;
    private FlukeHermesReading mL2l3Result;
    private FlukeHermesReading mL3l1Result;

    public FlukeHermesPhaseToPhaseReading() { }

    /**
     * Each getter returns null until its setter has run, and again after reset.
     */
    public FlukeHermesReading getL1nReading() {
        return mL1nReading;
    }

    public void setL1nReading(FlukeHermesReading inReading) {
        mL1nReading = inReading;
    }

    public FlukeHermesReading getL2nReading() {
        return mL2nReading;
    }

    public void setL2nReading(FlukeHermesReading inReading) {
        mL2nReading = inReading;
    }

    public FlukeHermesReading getL3nReading() {
        return mL3nReading;
    }

    public void setL3nReading(FlukeHermesReading inReading) {
        mL3nReading = inReading;
    }

    public FlukeHermesReading getL1l2Result() {
        return mL1l2Result;
    }

    public void setL1l2Result(FlukeHermesReading inReading) {
        mL1l2Result = inReading;
    }

    public FlukeHermesReading getL2l3Result() {
        return mL2l3Result;
    }

    public void setL2l3Result(FlukeHermesReading inReading) {
        mL2l3Result = inReading;
    }

    public FlukeHermesReading getL3l1Result() {
        return mL3l1Result;
    }

    public void setL3l1Result(FlukeHermesReading inReading) {
        mL3l1Result = inReading;
    }

    /**
     * Nulls all six slots so the same holder can be refilled from scratch.
     */
    public void reset(){
        mL1nReading=null;
        mL2nReading=null;
        mL3nReading=null;
        mL1l2Result=null;
        mL2l3Result=null;
        mL3l1Result=null;
    }
}

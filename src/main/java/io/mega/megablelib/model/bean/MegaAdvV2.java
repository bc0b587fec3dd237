/*
 * Carries the values of one V2 advertisement, set once through the constructor. With no getters or
 * setters, toString is the only way the shown code exposes them.
 */
package io.mega.megablelib.model.bean;

/**
 * What a V2 advertisement carries.
 */
public class MegaAdvV2 {
    private String name;
    private String sn;
    private int hr;
    private int systolic;
    private boolean isWearing;
    /**
     * charging is an int rather than a boolean, so it can hold more than two states.
     */
    private int charging;

    public MegaAdvV2(String name, String sn, int hr, int systolic, boolean isWearing, int charging) {
        this.name = name;
        this.sn = sn;
        this.hr = hr;
        this.systolic = systolic;
        this.isWearing = isWearing;
        this.charging = charging;
    }

    @Override
    public String toString() {
        return "MegaAdvV2{name='" + name + "', sn='" + sn + "', hr=" + hr + ", systolic=" + systolic
                + ", isWearing=" + isWearing + ", charging=" + charging + '}';
    }
}

package com.welrolin.convert.model;

/**
 * Holds one string per carrier under the keys CM, CT and CU. The getter comments mark them as
 * Mobile, Telecom and Unicom.
 */
public class ComOperator {

    private String CM;

    private String CT;

    private String CU;

    /**
     * 移动
     *
     * @return CM
     */
    public String getCM() {
        return this.CM;
    }

    /**
     * 移动
     *
     * @param CM
     */
    public void setCM(final String CM) {
        this.CM = CM;
    }

    /**
     * 电信
     *
     * @return CT
     */
    public String getCT() {
        return this.CT;
    }

    /**
     * 电信
     *
     * @param CT
     */
    public void setCT(final String CT) {
        this.CT = CT;
    }

    /**
     * 联通
     *
     * @return CU
     */
    public String getCU() {
        return this.CU;
    }

    /**
     * 联通
     *
     * @param CU
     */
    public void setCU(final String CU) {
        this.CU = CU;
    }

}

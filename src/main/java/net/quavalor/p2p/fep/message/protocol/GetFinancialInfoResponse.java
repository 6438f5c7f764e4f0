/*
 * Reply to getFinancialInfo describing assets and obligations: housing area and status, car brand,
 * value and status, monthly income with pay type and pay day, bond value and status, and monthly
 * car and house loan payments. Every figure, including money amounts and days, is held as a
 * String, so callers must parse it and handle nulls themselves. The constructor stamps the message
 * id, and each field is then filled on its own through its setter.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetFinancialInfoResponse extends ResponseSupport {
    /**
     * Each asset has a value or area field and a separate status field; they are set
     * independently, so a status may be present without its value, or the reverse.
     */
    private String housingarea;
    private String housestatus;
    private String carbrand;
    private String carvalue;
    private String carstatus;
    private String monthlyincome;
    private String paytype;
    private String payday;
    private String bondvalue;
    private String bondstatus;
    private String monthlycarloan;
    private String monthlyhouseloan;
    
    public GetFinancialInfoResponse() {
        setMessageId("getFinancialInfo");
    }

    /**
     * Accessors are ordered alphabetically by field rather than in declaration order, so look up a
     * getter by its name.
     */
    public String getBondstatus() {
        return bondstatus;
    }

    public void setBondstatus(String bondstatus) {
        this.bondstatus = bondstatus;
    }

    public String getBondvalue() {
        return bondvalue;
    }

    public void setBondvalue(String bondvalue) {
        this.bondvalue = bondvalue;
    }

    public String getCarbrand() {
        return carbrand;
    }

    public void setCarbrand(String carbrand) {
        this.carbrand = carbrand;
    }

    public String getCarstatus() {
        return carstatus;
    }

    public void setCarstatus(String carstatus) {
        this.carstatus = carstatus;
    }

    public String getCarvalue() {
        return carvalue;
    }

    public void setCarvalue(String carvalue) {
        this.carvalue = carvalue;
    }

    public String getHousestatus() {
        return housestatus;
    }

    public void setHousestatus(String housestatus) {
        this.housestatus = housestatus;
    }

    public String getHousingarea() {
        return housingarea;
    }

    public void setHousingarea(String housingarea) {
        this.housingarea = housingarea;
    }

    public String getMonthlycarloan() {
        return monthlycarloan;
    }

    public void setMonthlycarloan(String monthlycarloan) {
        this.monthlycarloan = monthlycarloan;
    }

    public String getMonthlyhouseloan() {
        return monthlyhouseloan;
    }

    public void setMonthlyhouseloan(String monthlyhouseloan) {
        this.monthlyhouseloan = monthlyhouseloan;
    }

    public String getMonthlyincome() {
        return monthlyincome;
    }

    public void setMonthlyincome(String monthlyincome) {
        this.monthlyincome = monthlyincome;
    }

    public String getPayday() {
        return payday;
    }

    public void setPayday(String payday) {
        this.payday = payday;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

}

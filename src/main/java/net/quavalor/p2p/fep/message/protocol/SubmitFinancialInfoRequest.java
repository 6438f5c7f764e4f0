/*
 * Request tagged "submitFinancialInfo" carrying twelve strings about income, housing, car, bond
 * and pay. Every value has a setter; only housestatus, carstatus, carvalue and bondstatus also
 * have getters, so these four are the only ones other code can read back from a filled request.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitFinancialInfoRequest extends RequestSupport {
    /**
     * Amounts such as monthlyincome, carvalue and the monthly loans are strings, so their text is
     * stored as given, with no numeric check in this class.
     */
    private String monthlyincome;
    private String housestatus;
    private String housingarea;
    private String monthlyhouseloan;
    private String carstatus;
    private String carbrand;
    private String carvalue;
    private String monthlycarloan;
    private String bondstatus;
    private String bondvalue;
    /**
     * paytype and payday close the list; like the other fields they stay null until set.
     */
    private String paytype;
    private String payday;

    public SubmitFinancialInfoRequest() {
        setMessageId("submitFinancialInfo");
    }

    public void setMonthlyincome(String monthlyincome) {
        this.monthlyincome = monthlyincome;
    }

    public String getHousestatus() {
        return housestatus;
    }

    public void setHousestatus(String housestatus) {
        this.housestatus = housestatus;
    }

    public void setHousingarea(String housingarea) {
        this.housingarea = housingarea;
    }

    public void setMonthlyhouseloan(String monthlyhouseloan) {
        this.monthlyhouseloan = monthlyhouseloan;
    }

    public String getCarstatus() {
        return carstatus;
    }

    public void setCarstatus(String carstatus) {
        this.carstatus = carstatus;
    }

    public void setCarbrand(String carbrand) {
        this.carbrand = carbrand;
    }

    public String getCarvalue() {
        return carvalue;
    }

    public void setCarvalue(String carvalue) {
        this.carvalue = carvalue;
    }

    public void setMonthlycarloan(String monthlycarloan) {
        this.monthlycarloan = monthlycarloan;
    }

    public String getBondstatus() {
        return bondstatus;
    }

    public void setBondstatus(String bondstatus) {
        this.bondstatus = bondstatus;
    }

    public void setBondvalue(String bondvalue) {
        this.bondvalue = bondvalue;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setPayday(String payday) {
        this.payday = payday;
    }
}

/*
 * Carries the reply to the getAutoInvest message: an enable flag, a per-bid amount, min and max
 * bounds for annual rate, term and credit level, two reserve figures and a list of credit-level
 * entries. The constructor stamps the message id through the inherited setMessageId. Every other
 * member is a plain field with a getter and setter, so the object is filled field by field after
 * construction. All values are kept as Strings with no parsing or checking, so numbers and flags
 * arrive exactly as written and callers must convert them.
 */
package net.quavalor.p2p.fep.message.protocol;

import java.util.List;

public class GetAutoInvestResponse extends ResponseSupport {
    /**
     * Each min/max pair below is stored independently, so nothing here checks that a min is at or
     * below its max or that either one is set; an unset field stays null.
     */
    private String autoinvestenablestatus;// 自动投标是否开启
    private String amountPerInvest;// 每次投标金额
    private String annualinterestratemin;// 年化利息最小值
    private String annualinterestratemax;// 年化利息最大值
    private String repaytermmin;// 借款期限最小值
    private String repaytermmax;// 借款期限最大值
    private String creditlevelmin;// 信用等级最小值
    private String creditlevelmax;// 信用等级最大值
    private String creditlevel;// 信用等级 
    private String reservenetprofit;// 保留净收益
    private String reservedcash;// 保留现金
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * later edits to the list show up here; it is null until set.
     */
    private List<ElementAllcreditlevelList> allcreditlevelList;

    /**
     * Fixing the id here means a freshly built object is already labelled getAutoInvest before any
     * field is filled.
     */
    public GetAutoInvestResponse() {
        setMessageId("getAutoInvest");
    }

    public String getAutoinvestenablestatus() {
        return autoinvestenablestatus;
    }

    public void setAutoinvestenablestatus(String autoinvestenablestatus) {
        this.autoinvestenablestatus = autoinvestenablestatus;
    }

    public String getAmountPerInvest() {
        return amountPerInvest;
    }

    public void setAmountPerInvest(String amountPerInvest) {
        this.amountPerInvest = amountPerInvest;
    }


    public String getAnnualinterestratemin() {
        return annualinterestratemin;
    }

    public void setAnnualinterestratemin(String annualinterestratemin) {
        this.annualinterestratemin = annualinterestratemin;
    }

    public String getAnnualinterestratemax() {
        return annualinterestratemax;
    }

    public void setAnnualinterestratemax(String annualinterestratemax) {
        this.annualinterestratemax = annualinterestratemax;
    }

    public String getRepaytermmin() {
        return repaytermmin;
    }

    public void setRepaytermmin(String repaytermmin) {
        this.repaytermmin = repaytermmin;
    }

    public String getRepaytermmax() {
        return repaytermmax;
    }

    public void setRepaytermmax(String repaytermmax) {
        this.repaytermmax = repaytermmax;
    }

    public String getCreditlevelmin() {
        return creditlevelmin;
    }

    public void setCreditlevelmin(String creditlevelmin) {
        this.creditlevelmin = creditlevelmin;
    }

    public String getCreditlevelmax() {
        return creditlevelmax;
    }

    public void setCreditlevelmax(String creditlevelmax) {
        this.creditlevelmax = creditlevelmax;
    }

    public String getCreditlevel() {
        return creditlevel;
    }

    public void setCreditlevel(String creditlevel) {
        this.creditlevel = creditlevel;
    }

    public String getReservenetprofit() {
        return reservenetprofit;
    }

    public void setReservenetprofit(String reservenetprofit) {
        this.reservenetprofit = reservenetprofit;
    }

    public String getReservedcash() {
        return reservedcash;
    }

    public void setReservedcash(String reservedcash) {
        this.reservedcash = reservedcash;
    }

    public List<ElementAllcreditlevelList> getAllcreditlevelList() {
        return allcreditlevelList;
    }

    public void setAllcreditlevelList(List<ElementAllcreditlevelList> allcreditlevelList) {
        this.allcreditlevelList = allcreditlevelList;
    }
    
    /**
     * Static nested, so entries can be created without an outer response; each holds creditName
     * and creditNameDiff, and nothing here links the two.
     */
    public static class ElementAllcreditlevelList {
        private String creditNameDiff;
        private String creditName;
        public String getCreditNameDiff() {
            return creditNameDiff;
        }
        public void setCreditNameDiff(String creditNameDiff) {
            this.creditNameDiff = creditNameDiff;
        }
        public String getCreditName() {
            return creditName;
        }

        public void setCreditName(String creditName) {
            this.creditName = creditName;
        }

    }

}

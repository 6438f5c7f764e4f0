/*
 * Request message tagged at construction with the "getstatdata" id that also holds five statistic
 * values. Every accessor is declared private, so code outside this class cannot read or write
 * these values through them.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetStatDataRequest extends RequestSupport {
    /**
     * All five values are kept as strings, so amounts and counts are stored unparsed and stay null
     * until set.
     */
    private String statusCode;  //状态码
    private String turnoverMoney;   //交易总金额
    private String totalRevenue;    //总收益
    private String investorCount;   //投资人数
    private String totalTurnoverNumber; //总成交笔数

    /**
     * The id is all lowercase, matching GetStatDataResponse, unlike the camel-case ids of the
     * other messages here.
     */
    public GetStatDataRequest(){
        setMessageId("getstatdata");
    }

    private String getStatusCode() {
        return statusCode;
    }

    private void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    private String getTurnoverMoney() {
        return turnoverMoney;
    }

    private void setTurnoverMoney(String turnoverMoney) {
        this.turnoverMoney = turnoverMoney;
    }

    private String getTotalRevenue() {
        return totalRevenue;
    }

    private void setTotalRevenue(String totalRevenue) {
        this.totalRevenue = totalRevenue;
    }

    private String getInvestorCount() {
        return investorCount;
    }

    private void setInvestorCount(String investorCount) {
        this.investorCount = investorCount;
    }

    private String getTotalTurnoverNumber() {
        return totalTurnoverNumber;
    }

    private void setTotalTurnoverNumber(String totalTurnoverNumber) {
        this.totalTurnoverNumber = totalTurnoverNumber;
    }
}

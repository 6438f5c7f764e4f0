/*
 * Request tagged "searchInvestRedMoneyList"; it has no paging, and all five values, the amount
 * included, are strings set by the caller, so the amount goes out exactly as the caller formatted
 * it.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SearchInvestRedMoneyListRequest extends RequestSupport {
    private String amount;
    private String searchtype;
    private String type;
    private String isWay;
    private String isexperience;

    public SearchInvestRedMoneyListRequest() {
        setMessageId("searchInvestRedMoneyList");
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setSearchtype(String searchtype) {
        this.searchtype = searchtype;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsWay(String isWay) {
        this.isWay = isWay;
    }

    public void setIsexperience(String isexperience) {
        this.isexperience = isexperience;
    }
}

/*
 * Request for getLoanForENT carrying one loan id as a boxed Integer, so an unset id stays null
 * rather than 0.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetLoanForENTRequest extends RequestSupport{
    public GetLoanForENTRequest() {
        setMessageId("getLoanForENT");
    }

    /**
     * 借款ID
     */
    private Integer loanid;

    public Integer getLoanid() {
        return loanid;
    }

    public void setLoanid(Integer loanid) {
        this.loanid = loanid;
    }


}

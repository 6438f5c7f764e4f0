/*
 * Request for getBorrower holding two identifiers: loanid as a String and borrowid as a boxed
 * Integer.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetBorrowerRequest extends RequestSupport {
    private String loanid;
    /**
     * Boxed, so an unset id stays null instead of defaulting to 0.
     */
    private Integer borrowid;
    
    public GetBorrowerRequest() {
        setMessageId("getBorrower");
    }

    public String getLoanid() {
        return loanid;
    }

    public void setLoanid(String loanid) {
        this.loanid = loanid;
    }

    public Integer getBorrowid() {
        return borrowid;
    }

    public void setBorrowid(Integer borrowid) {
        this.borrowid = borrowid;
    }
    

    
}

/*
 * Loan application request tagged "submitBorrow", filled through setters only.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitBorrowRequest extends RequestSupport {
    private String borrowtype;
    private String title;
    /**
     * amount and annualinterestrate are boxed Double, so they stay null until set rather than
     * defaulting to 0 like the int fields of other requests.
     */
    private Double amount;
    /**
     * termcount and termunit are strings, so the term's length and its unit are set apart, as
     * text.
     */
    private String termcount;
    private String termunit;
    private Double annualinterestrate;
    private String producttype;
    private String description;

    public SubmitBorrowRequest() {
        setMessageId("submitBorrow");
    }

    public void setBorrowtype(String borrowtype) {
        this.borrowtype = borrowtype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setTermcount(String termcount) {
        this.termcount = termcount;
    }

    public void setTermunit(String termunit) {
        this.termunit = termunit;
    }

    public void setAnnualinterestrate(Double annualinterestrate) {
        this.annualinterestrate = annualinterestrate;
    }

    public void setProducttype(String producttype) {
        this.producttype = producttype;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

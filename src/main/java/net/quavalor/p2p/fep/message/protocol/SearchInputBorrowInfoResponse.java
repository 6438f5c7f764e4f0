/*
 * Read-only reply with eleven string fields about the employer and the borrower's post and
 * housing, exposed through getters and never set in this class. Being Serializable through
 * ResponseSupport lets a filled instance be passed whole to the next screen, so every field added
 * here must itself be Serializable.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
 * The borrower's stored work details; travels between screens as a Serializable extra.
 */
public class SearchInputBorrowInfoResponse extends ResponseSupport {
    private String corpname;
    private String corpkind;
    private String corpprovice;
    private String corpcity;
    private String corpcounty;
    private String corpaddress;
    private String corptel;
    private String department;
    private String title;
    /**
     * Kept as the raw string from the reply; a caller that needs a date parses it itself.
     */
    private String officejoindate;
    private String housestatus;

    public SearchInputBorrowInfoResponse() {
        setMessageId("searchInputBorrowInfo");
    }

    public String getCorpname() {
        return corpname;
    }

    public String getCorpkind() {
        return corpkind;
    }

    public String getCorpprovice() {
        return corpprovice;
    }

    public String getCorpcity() {
        return corpcity;
    }

    public String getCorpcounty() {
        return corpcounty;
    }

    public String getCorpaddress() {
        return corpaddress;
    }

    public String getCorptel() {
        return corptel;
    }

    public String getDepartment() {
        return department;
    }

    public String getTitle() {
        return title;
    }

    public String getOfficejoindate() {
        return officejoindate;
    }

    public String getHousestatus() {
        return housestatus;
    }
}

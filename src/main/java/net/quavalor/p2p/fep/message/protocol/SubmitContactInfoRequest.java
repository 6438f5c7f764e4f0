/*
 * Request tagged "submitContactInfo" carrying three contacts, each as a name, relation and tel
 * string with suffixes 1 to 3; it has setters only, and any contact slot left unset stays null.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitContactInfoRequest extends RequestSupport {
    /**
     * Slot 1: the three fields with suffix 1 belong together and are set by their own three
     * setters.
     */
    private String contactname1;
    private String contactrelation1;
    private String contacttel1;
    private String contactname2;
    private String contactrelation2;
    private String contacttel2;
    /**
     * Slot 3 is not enforced here: nothing in this class requires it or any other slot to be set.
     */
    private String contactname3;
    private String contactrelation3;
    private String contacttel3;

    public SubmitContactInfoRequest() {
        setMessageId("submitContactInfo");
    }

    public void setContactname1(String contactname1) {
        this.contactname1 = contactname1;
    }

    public void setContactrelation1(String contactrelation1) {
        this.contactrelation1 = contactrelation1;
    }

    public void setContacttel1(String contacttel1) {
        this.contacttel1 = contacttel1;
    }

    public void setContactname2(String contactname2) {
        this.contactname2 = contactname2;
    }

    public void setContactrelation2(String contactrelation2) {
        this.contactrelation2 = contactrelation2;
    }

    public void setContacttel2(String contacttel2) {
        this.contacttel2 = contacttel2;
    }

    public void setContactname3(String contactname3) {
        this.contactname3 = contactname3;
    }

    public void setContactrelation3(String contactrelation3) {
        this.contactrelation3 = contactrelation3;
    }

    public void setContacttel3(String contacttel3) {
        this.contacttel3 = contacttel3;
    }
}

/*
 * Reply to getConectInfo holding up to three contacts, each a name, relation and telephone String.
 * Every field starts null and is set on its own, so nothing here ensures a contact is complete or
 * that slot 2 is used only when slot 1 is. Its fields match GetContactInfoResponse, but its
 * message id differs, so the two label different messages.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetConectInfoResponse extends ResponseSupport {
    /**
     * Fields are grouped by contact: the same digit across name, relation and tel belongs to one
     * person.
     */
    private String contactname1;
    private String contactrelation1;
    private String contacttel1;
    private String contactname2;
    private String contactrelation2;
    private String contacttel2;
    private String contactname3;
    private String contactrelation3;
    private String contacttel3;
    
    /**
     * The id getConectInfo is a different string from getContactInfo, so this class and the
     * similar one are not interchangeable.
     */
    public GetConectInfoResponse() {
        setMessageId("getConectInfo");
    }

    public String getContactname1() {
        return contactname1;
    }

    public void setContactname1(String contactname1) {
        this.contactname1 = contactname1;
    }

    public String getContactrelation1() {
        return contactrelation1;
    }

    public void setContactrelation1(String contactrelation1) {
        this.contactrelation1 = contactrelation1;
    }

    public String getContacttel1() {
        return contacttel1;
    }

    public void setContacttel1(String contacttel1) {
        this.contacttel1 = contacttel1;
    }

    public String getContactname2() {
        return contactname2;
    }

    public void setContactname2(String contactname2) {
        this.contactname2 = contactname2;
    }

    public String getContactrelation2() {
        return contactrelation2;
    }

    public void setContactrelation2(String contactrelation2) {
        this.contactrelation2 = contactrelation2;
    }

    public String getContacttel2() {
        return contacttel2;
    }

    public void setContacttel2(String contacttel2) {
        this.contacttel2 = contacttel2;
    }

    public String getContactname3() {
        return contactname3;
    }

    public void setContactname3(String contactname3) {
        this.contactname3 = contactname3;
    }

    public String getContactrelation3() {
        return contactrelation3;
    }

    public void setContactrelation3(String contactrelation3) {
        this.contactrelation3 = contactrelation3;
    }

    public String getContacttel3() {
        return contacttel3;
    }

    public void setContacttel3(String contacttel3) {
        this.contacttel3 = contacttel3;
    }

    

}

/*
 * Request for the submitWorkInfo message, tagged with that id by its constructor, carrying an
 * employer's name, kind, province, city, county, street address and telephone, plus the
 * department, title and office join date. All ten fields are Strings and go in as given; nothing
 * here checks a format such as that of the join date.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitWorkInfoRequest extends RequestSupport {
    private String corpname;
    private String corpkind;
    private String corpprovice;
    private String corpcity;
    private String corpcounty;
    private String corpaddress;
    private String corptel;
    private String department;
    private String title;
    private String officejoindate;

    public SubmitWorkInfoRequest() {
        setMessageId("submitWorkInfo");
    }

    public void setCorpname(String corpname) {
        this.corpname = corpname;
    }

    public void setCorpkind(String corpkind) {
        this.corpkind = corpkind;
    }

    /**
     * Only corpprovice, corpcity and corpcounty have getters; the other seven fields can be set
     * but not read back through this class.
     */
    public String getCorpprovice() {
        return corpprovice;
    }

    public void setCorpprovice(String corpprovice) {
        this.corpprovice = corpprovice;
    }

    public String getCorpcity() {
        return corpcity;
    }

    public void setCorpcity(String corpcity) {
        this.corpcity = corpcity;
    }

    public String getCorpcounty() {
        return corpcounty;
    }

    public void setCorpcounty(String corpcounty) {
        this.corpcounty = corpcounty;
    }

    public void setCorpaddress(String corpaddress) {
        this.corpaddress = corpaddress;
    }

    public void setCorptel(String corptel) {
        this.corptel = corptel;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOfficejoindate(String officejoindate) {
        this.officejoindate = officejoindate;
    }
}

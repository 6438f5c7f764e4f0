/*
 * Request for the submitLoanForENT message, tagged with that id by its constructor, carrying a
 * loan application. The applicant is named by name, registration code, representative, ID card
 * number, phone and city, and the application gives the product, amount, rate, term, use and
 * source of repayment. Every field is a String, so amount, rate and term pass on as the text
 * given, with no number or range check here. The fields have setters only.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitLoanForENTRequest extends RequestSupport {
    private String amount;
    private String city;
    private String idcardno;
    private String interestrate;
    private String name;
    private String phonenumber;
    private String productid;
    private String regcode;
    private String repayfrom;
    private String representative;
    private String term;
    private String use;

    public SubmitLoanForENTRequest() {
        setMessageId("submitLoanForENT");
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIdcardno(String idcardno) {
        this.idcardno = idcardno;
    }

    public void setInterestrate(String interestrate) {
        this.interestrate = interestrate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setRegcode(String regcode) {
        this.regcode = regcode;
    }

    public void setRepayfrom(String repayfrom) {
        this.repayfrom = repayfrom;
    }

    public void setRepresentative(String representative) {
        this.representative = representative;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setUse(String use) {
        this.use = use;
    }
}

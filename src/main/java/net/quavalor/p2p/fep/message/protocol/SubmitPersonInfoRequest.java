/*
 * Request for the submitPersonInfo message, tagged with that id by its constructor, carrying a
 * person's name, phone, education, marital status, QQ number and two addresses. Each address is
 * split into province, city, a county field (nowcountry and hometowncounty as named) and a street
 * line. All thirteen fields are Strings with setters, and values go in unchanged, with no format
 * check.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitPersonInfoRequest extends RequestSupport {
    private String name;
    private String phonenumber;
    private String education;
    private String maritalstatus;
    private String nowprovice;
    private String nowcity;
    private String nowcountry;
    private String nowaddress;
    private String hometownprovice;
    private String hometowncity;
    private String hometowncounty;
    private String hometownaddress;
    private String qq;

    public SubmitPersonInfoRequest() {
        setMessageId("submitPersonInfo");
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setMaritalstatus(String maritalstatus) {
        this.maritalstatus = maritalstatus;
    }

    /**
     * Only the six region fields of the two addresses have getters, so the name, phone, education,
     * marital status, street lines and QQ can be set but not read back through this class.
     */
    public String getNowprovice() {
        return nowprovice;
    }

    public void setNowprovice(String nowprovice) {
        this.nowprovice = nowprovice;
    }

    public String getNowcity() {
        return nowcity;
    }

    public void setNowcity(String nowcity) {
        this.nowcity = nowcity;
    }

    public String getNowcountry() {
        return nowcountry;
    }

    public void setNowcountry(String nowcountry) {
        this.nowcountry = nowcountry;
    }

    public void setNowaddress(String nowaddress) {
        this.nowaddress = nowaddress;
    }

    public String getHometownprovice() {
        return hometownprovice;
    }

    public void setHometownprovice(String hometownprovice) {
        this.hometownprovice = hometownprovice;
    }

    public String getHometowncity() {
        return hometowncity;
    }

    public void setHometowncity(String hometowncity) {
        this.hometowncity = hometowncity;
    }

    public String getHometowncounty() {
        return hometowncounty;
    }

    public void setHometowncounty(String hometowncounty) {
        this.hometowncounty = hometowncounty;
    }

    public void setHometownaddress(String hometownaddress) {
        this.hometownaddress = hometownaddress;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
}

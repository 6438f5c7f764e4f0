/*
 * Read-only holder for a company loan's descriptive texts and two picture lists. Its fields have
 * getters only; Gson fills the private fields by reflection, including the envelope fields
 * inherited from ResponseSupport. The constructor presets messageId, and a messageId present in
 * the reply replaces that preset value.
 */
package net.quavalor.p2p.fep.message.protocol;

import java.util.List;

/**
 * The company loan details, parsed by Gson from the whole "getLoanForENT" reply.
 */
public class GetLoanForENTResponse extends ResponseSupport {
    /**
     * Null when the reply has no such list; each element holds one picture string in entpic.
     */
    private List<ElementEntpicList> entpicList;
    private List<ElementAssurepicList> assurepicList;
    private String assureopinion;
    private String assuredescr;
    private String assurename;
    private String entdescr;
    private String entscope;
    private String entstatus;
    private String loandescr;
    private String pawndescr;
    private String repayfrom;
    private String riskmeasures;
    private String use;

    public GetLoanForENTResponse() {
        setMessageId("getLoanForENT");
    }

    public List<ElementEntpicList> getEntpicList() {
        return entpicList;
    }

    public List<ElementAssurepicList> getAssurepicList() {
        return assurepicList;
    }

    public String getAssureopinion() {
        return assureopinion;
    }

    public String getAssuredescr() {
        return assuredescr;
    }

    public String getAssurename() {
        return assurename;
    }

    public String getEntdescr() {
        return entdescr;
    }

    public String getEntscope() {
        return entscope;
    }

    public String getEntstatus() {
        return entstatus;
    }

    public String getLoandescr() {
        return loandescr;
    }

    public String getPawndescr() {
        return pawndescr;
    }

    public String getRepayfrom() {
        return repayfrom;
    }

    public String getRiskmeasures() {
        return riskmeasures;
    }

    public String getUse() {
        return use;
    }

    /**
     * One element of entpicList, with a single picture string read through getEntpic.
     */
    public static class ElementEntpicList {
        private String entpic;

        public String getEntpic() {
            return entpic;
        }
    }

    /**
     * One element of assurepicList; Gson fills assurepic from the reply.
     */
    public static class ElementAssurepicList {
        private String assurepic;
    }
}

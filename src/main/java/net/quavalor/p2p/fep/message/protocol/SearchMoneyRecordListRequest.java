/*
 * Paged request tagged "searchMoneyRecordList" with recordtype and timetype strings beside pageno
 * and pagesize; its fields have setters only and keep null or 0 until set.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SearchMoneyRecordListRequest extends RequestSupport {
    private String recordtype;
    private String timetype;
    private int pageno;
    private int pagesize;

    public SearchMoneyRecordListRequest() {
        setMessageId("searchMoneyRecordList");
    }

    public void setRecordtype(String recordtype) {
        this.recordtype = recordtype;
    }

    public void setTimetype(String timetype) {
        this.timetype = timetype;
    }

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}

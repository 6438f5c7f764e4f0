/*
 * Paged request tagged "getScoreGoodsList"; the caller sets pageno and pagesize, which otherwise
 * stay 0.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetScoreGoodsListRequest extends RequestSupport {
    private int pageno;
    private int pagesize;

    public GetScoreGoodsListRequest() {
        setMessageId("getScoreGoodsList");
    }

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}

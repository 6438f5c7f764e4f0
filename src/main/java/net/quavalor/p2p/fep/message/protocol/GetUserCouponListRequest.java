/*
 * Request tagged "getUserCouponList" at construction that also carries a type string, passed
 * through unchanged by its accessors.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetUserCouponListRequest extends RequestSupport {
    private String type;
    public GetUserCouponListRequest(){
        setMessageId("getUserCouponList");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

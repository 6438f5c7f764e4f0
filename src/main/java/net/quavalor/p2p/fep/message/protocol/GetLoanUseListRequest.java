/*
 * Request message whose constructor tags it with the "getLoanUseList" message id.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetLoanUseListRequest extends RequestSupport {
    public GetLoanUseListRequest(){
        setMessageId("getLoanUseList");
    }
}

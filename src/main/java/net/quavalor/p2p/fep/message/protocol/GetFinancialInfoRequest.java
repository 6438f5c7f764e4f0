/*
 * Request for getFinancialInfo with no payload beyond its message id.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
 * 获取资产信息
 */
public class GetFinancialInfoRequest extends RequestSupport{
    public GetFinancialInfoRequest() {
        setMessageId("getFinancialInfo");
    }
	
}

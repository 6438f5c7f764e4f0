/*
 * Request for getContactInfo, carrying nothing beyond its message id.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
 * 获取联系方式信息
 */
public class GetContactInfoRequest extends RequestSupport{
    public GetContactInfoRequest() {
        setMessageId("getContactInfo");
    }
	
}
